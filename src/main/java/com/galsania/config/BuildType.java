/*
 * An immutable appId holder plus one shared default instance, which starts from the library's
 * build-time APPID and is swapped wholesale.
 */
package com.galsania.config;

import com.galsania.BuildConfig;

/**
 * SDK 接入配置；默认取库的 APPID，initSdk 时换成应用的 appId
 */
public class BuildType {
    /**
     * volatile, so a default replaced on one thread is seen by readers on others.
     */
    private static volatile BuildType sDefault = new BuildType(BuildConfig.APPID);

    private final String appId;

    public BuildType(String appId) {
        this.appId = appId;
    }

    public static BuildType getDefault() {
        return sDefault;
    }

    public static void setDefault(BuildType buildType) {
        sDefault = buildType;
    }

    public String getAppId() {
        return appId;
    }
}
