/*
 * Gson target for a firmware upgrade report. The four fields map to snake_case JSON keys through
 * @SerializedName, so renaming the Java fields does not change parsing.
 */
package com.lanmenex.smartlife.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 固件升级上报（DeviceTopicMessage 的 data）：update_status 1..100 升级中、0 完成、-1 失败；
 * upgrade_status 为升级进度（100 = 完成）
 */
public class FirmwareUpdateInfo {

    @SerializedName("current_version")
    private String currentVersion;
    @SerializedName("update_version")
    private String updateVersion;
    /**
     * Carries both progress and outcome in one number, so check for -1 before reading it as a
     * percentage. When the key is absent the int stays 0, which reads the same as a finished
     * upgrade.
     */
    @SerializedName("update_status")
    private int updateStatus;
    /**
     * Also 0 when the key is absent.
     */
    @SerializedName("upgrade_status")
    private int upgradeStatus;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }
}
