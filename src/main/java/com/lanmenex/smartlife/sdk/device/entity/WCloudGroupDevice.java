/*
 * One member of a device group, with its device_id and product_key plus display names for the
 * device and its room. The id and key have setters, but the names do not. Unlike WCloudDevice, it
 * defines no equals, so list lookups compare references.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设备组成员
 */
public class WCloudGroupDevice {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("product_key")
    private String productKey;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("room_name")
    private String roomName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRoomName() {
        return roomName;
    }
}
