/*
 * bind_status is an int, so a missing key reads as 0; compare with 1 rather than testing for
 * non-zero.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设备绑定状态，1 已绑定
 */
public class WCloudDeviceStatus {
    @SerializedName("bind_status")
    private int bindStatus;

    public int getBindStatus() {
        return bindStatus;
    }
}
