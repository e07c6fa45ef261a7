/*
 * Mutable holder that pairs a ServiceLocation from the cloud SDK settings with an optional
 * ServerAppInfo, a description string and a selection flag. It has no logic of its own beyond its
 * accessors.
 */
package com.lanmenex.smartlife.login.data;

import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

public class ServerInfo {
    private WCloudSystemSettings.ServiceLocation type;
    private ServerAppInfo          serverAppInfo;
    private String                 desp;
    /**
     * Starts as false under both constructors; only setSelected changes it.
     */
    private boolean                isSelected;

    /**
     * This constructor leaves serverAppInfo null, so readers of getServerAppInfo must allow for
     * null.
     */
    public ServerInfo(WCloudSystemSettings.ServiceLocation type, String desp) {
        this.type = type;
        this.desp = desp;
    }

    public ServerInfo(WCloudSystemSettings.ServiceLocation type, ServerAppInfo serverAppInfo, String desp) {
        this.type = type;
        this.serverAppInfo = serverAppInfo;
        this.desp = desp;
    }

    public WCloudSystemSettings.ServiceLocation getType() {
        return type;
    }

    public void setType(WCloudSystemSettings.ServiceLocation type) {
        this.type = type;
    }

    public ServerAppInfo getServerAppInfo() {
        return serverAppInfo;
    }

    public void setServerAppInfo(ServerAppInfo serverAppInfo) {
        this.serverAppInfo = serverAppInfo;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
