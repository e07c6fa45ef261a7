/*
 * Room list entry. room_id fills the field named id, so getId returns the room id, and order_num
 * is kept as an int that defaults to 0.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 房间列表项（/api/v1/house/{id}/list?thing_type=room）
 */
public class WCloudRoomInfo {
    @SerializedName("room_id")
    private int id;
    private String name;
    @SerializedName("house_id")
    private int houseId;
    @SerializedName("order_num")
    private int orderNum;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
