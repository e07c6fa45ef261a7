/*
 * Summary of one house, with its keys mapped by annotation where they differ from the field names.
 * It bundles the net_key and app_key strings with ownership data and an optional statistics list.
 * houseId and roomNum are ints that default to 0 when absent.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 家庭信息；统计接口的结果在 list 中
 */
public class WCloudHouseInfo {
    @SerializedName("house_id")
    private int houseId;
    private String name;
    private String address;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("owner_id")
    private String ownerId;
    private String label;
    @SerializedName("room_num")
    private int roomNum;
    @SerializedName("net_key")
    private String netKey;
    @SerializedName("app_key")
    private String appKey;
    /**
     * role is a String here, while the member classes in WCloudFamilyDetail use int.
     */
    private String role;
    private List<WCloudHouseStatistics> list;

    public int getHouseId() {
        return houseId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getUserId() {
        return userId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getLabel() {
        return label;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public String getNetKey() {
        return netKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRole() {
        return role;
    }

    public List<WCloudHouseStatistics> getList() {
        return list;
    }
}
