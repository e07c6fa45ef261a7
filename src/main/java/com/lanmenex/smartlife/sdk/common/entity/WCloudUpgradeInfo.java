/*
 * Read-only upgrade record parsed by Gson: version_code and version_name map onto camel-case
 * fields by annotation, while message and url are read under their own names; there are no
 * setters.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * App 升级信息
 */
public class WCloudUpgradeInfo {
    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("version_name")
    private String versionName;
    private String message;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
