/*
 * Response entity that Gson fills from the JSON keys update_time and download_url, using
 * @SerializedName. The setters allow local changes. toString prints both fields for logging.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

public class WCloudNasFile {
    /**
     * Stored as an int, so Gson rejects a JSON number outside the int range with a parse error.
     */
    @SerializedName("update_time")
    private int updateTime;
    @SerializedName("download_url")
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "WCloudNasFile{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
