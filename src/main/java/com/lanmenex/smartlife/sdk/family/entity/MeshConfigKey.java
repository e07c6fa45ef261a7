/*
 * Holds a mesh network key and its application keys, read from JSON where Gson maps net_key to
 * netKey and the app_keys array to appKeys.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.google.gson.annotations.SerializedName;

public class MeshConfigKey {
    @SerializedName("net_key")
    private String netKey;

    @SerializedName("app_keys")
    private String[] appKeys;

    public String getNetKey() {
        return netKey;
    }

    public void setNetKey(String netKey) {
        this.netKey = netKey;
    }

    public String[] getAppKeys() {
        return appKeys;
    }

    public void setAppKeys(String[] appKeys) {
        this.appKeys = appKeys;
    }
}
