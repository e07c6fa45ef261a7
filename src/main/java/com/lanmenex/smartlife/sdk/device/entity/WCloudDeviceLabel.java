/*
 * Holds one product label string read from label_value; it is null when the key is absent.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 产品标签值（OTA 类型）
 */
public class WCloudDeviceLabel {
    @SerializedName("label_value")
    private String labelValue;

    public String getLabelValue() {
        return labelValue;
    }
}
