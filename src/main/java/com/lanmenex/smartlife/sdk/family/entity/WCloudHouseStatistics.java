/*
 * Summary counts for one house, read from JSON through Gson: the device, room and user totals,
 * plus the house id, name and owner id. Only the owner id and house name have setters, so the
 * counts and the id are filled in only by deserialization.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;

public class WCloudHouseStatistics {

    @SerializedName("device_num")
    private int devicesNum;

    @SerializedName("house_id")
    private int houseId;

    @SerializedName("house_name")
    private String houseName;

    @SerializedName("owner_id")
    private String ownerId;

    @SerializedName("room_num")
    private int roomsNum;

    @SerializedName("user_num")
    private int usersNum;

    public int getDevicesNum() {
        return devicesNum;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getRoomsNum() {
        return roomsNum;
    }

    public int getUsersNum() {
        return usersNum;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
