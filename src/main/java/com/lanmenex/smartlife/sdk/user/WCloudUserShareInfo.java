package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我分享的设备（或设备组）
 */
public class WCloudUserShareInfo {
    private String name;
    private String device_id;
    private String icon;
    private String device_type;
    /**
     * Each entry is a WCloudSharedAccountInfo, which may itself carry a group list.
     */
    private List<WCloudSharedAccountInfo> shared_user_list;
    /**
     * house_id keeps its JSON name, while ownerHouseId is mapped from owner_house_id; the two are
     * separate values.
     */
    private int house_id;
    @SerializedName("owner_house_id")
    private int ownerHouseId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public List<WCloudSharedAccountInfo> getShared_user_list() {
        return shared_user_list;
    }

    public void setShared_user_list(List<WCloudSharedAccountInfo> shared_user_list) {
        this.shared_user_list = shared_user_list;
    }

    public int getHouse_id() {
        return house_id;
    }

    public int getOwnerHouseId() {
        return ownerHouseId;
    }
}
