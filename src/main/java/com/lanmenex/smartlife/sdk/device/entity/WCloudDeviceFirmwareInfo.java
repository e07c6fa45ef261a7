/*
 * Firmware state of one device, mixing annotated camel-case fields with snake_case fields read
 * under their own names. version, current_version, update_status and updateAvailable are writable,
 * so the local copy can differ from the server until the next fetch.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 设备固件信息；update_status 1 升级中，updateAvailable 1 有新版本 2 无
 */
public class WCloudDeviceFirmwareInfo {
    /** 固件 id, 升级时作为路径参数 */
    private int id;
    @SerializedName("device_id")
    private String deviceId;
    private String product_key;
    private String version;
    private String current_version;
    /**
     * A plain int, so a missing key reads as 0, which is neither of the states in the class
     * comment.
     */
    private int update_status;
    /**
     * Defaults to 0 when absent, so test for 1 explicitly rather than for anything other than 2.
     */
    @SerializedName("update_available")
    private int updateAvailable;
    private String attachment_https_url;

    public int getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProduct_key() {
        return product_key;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public int getUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(int updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public String getAttachment_https_url() {
        return attachment_https_url;
    }
}
