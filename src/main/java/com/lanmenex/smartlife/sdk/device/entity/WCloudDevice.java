/*
 * Cloud device record parsed by Gson whose identity is its deviceId alone. equals and hashCode
 * both use only that field, so two instances that differ in name, icon or online state count as
 * the same device in sets and maps. deviceId, productKey and online have setters, so a record can
 * be patched after parsing.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 云端设备
 */
public class WCloudDevice {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("product_key")
    private String productKey;
    private String name;
    private String icon;
    @SerializedName("device_type")
    private String deviceType;
    /**
     * online is a String, not a boolean, so checks must compare text.
     */
    private String online;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Changing deviceId while the object is a HashSet member or HashMap key leaves it stored under
     * the old hash, where lookups miss it.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * 以 deviceId 判断是否同一设备
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WCloudDevice)) return false;
        // Objects.equals treats two null ids as equal, so all devices without an id collapse to
        // one entry in a HashSet.
        return Objects.equals(deviceId, ((WCloudDevice) o).deviceId);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only deviceId; a null id hashes to 0.
        return Objects.hashCode(deviceId);
    }
}
