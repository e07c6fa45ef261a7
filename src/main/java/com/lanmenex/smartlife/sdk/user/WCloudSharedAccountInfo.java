/*
 * Account record used on both sides of sharing. groupList points back to WCloudGroupShareInfo,
 * whose shared user lists hold this type, which lets the JSON nest groups and accounts.
 */
package com.lanmenex.smartlife.sdk.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分享对象账号（接受分享时为分享者账号）
 */
public class WCloudSharedAccountInfo {
    private String uid;
    private String nickname;
    private String username;
    private String icon;
    @SerializedName("group_list")
    private List<WCloudGroupShareInfo> groupList;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }

    public List<WCloudGroupShareInfo> getGroupList() {
        return groupList;
    }
}
