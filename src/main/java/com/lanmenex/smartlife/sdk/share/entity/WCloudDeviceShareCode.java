/*
 * Holds the share code, mapped from share_code; it is read-only after deserialization.
 */
package com.lanmenex.smartlife.sdk.share.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 分享码
 */
public class WCloudDeviceShareCode {
    @SerializedName("share_code")
    private String shareCode;

    public String getShareCode() {
        return shareCode;
    }
}
