/*
 * Read-only display data for a speaker guide entry. Only appName is renamed from its snake-case
 * JSON key.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 智能音箱指引
 */
public class WCloudSpeaker {
    private String title;
    private String desc;
    private String icon;
    @SerializedName("app_name")
    private String appName;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }
}
