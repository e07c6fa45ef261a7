/*
 * A shared device group, with its owner house and the accounts it is shared with. Each of those
 * accounts can carry its own group list, so the two types nest inside each other.
 */
package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分享的设备组
 */
public class WCloudGroupShareInfo {
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("group_name")
    private String groupName;
    @SerializedName("product_icon")
    private String productIcon;
    @SerializedName("owner_house_id")
    private int ownerHouseId;
    @SerializedName("shared_user_list")
    private List<WCloudSharedAccountInfo> sharedUserList;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public int getOwnerHouseId() {
        return ownerHouseId;
    }

    public List<WCloudSharedAccountInfo> getSharedUserList() {
        return sharedUserList;
    }
}
