/*
 * Each instance is one region's record, read by Gson with snake_case keys mapped through
 * @SerializedName. A missing key leaves serverField at 0 and the strings null. Every field also
 * has a plain setter, so entries can be built or changed in code as well as parsed.
 */
package com.lanmenex.smartlife.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 一个服务区的应用配置，来自 assets/app_server.json：serverField 为 WCloudSystemSettings.ServiceLocation
 * 的值，serverName 为 CN/US/EUR/INDIA/CN_TEST/CN_DEV
 */
public class ServerAppInfo {

    /**
     * Read as an int, so the JSON value must be numeric; a missing key gives 0.
     */
    @SerializedName("server_field")
    private int serverField;
    /**
     * A free string; nothing here restricts it to the listed names.
     */
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("app_secret")
    private String appSecret;

    public int getServerField() {
        return serverField;
    }

    public void setServerField(int serverField) {
        this.serverField = serverField;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
