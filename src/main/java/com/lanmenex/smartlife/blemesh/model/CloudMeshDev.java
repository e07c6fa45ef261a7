/*
 * Serializable holder describing one mesh device: device key, info text, UUID, unicast address,
 * protocol version and lists of net and app key indices. The constructor fills the scalar fields,
 * and the key lists start empty until their setters replace them. It has no logic beyond reading
 * and writing these values.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 云端设备描述
 */
public class CloudMeshDev implements Serializable {

    private String deviceKey;

    private String devInfo;

    /**
     * Filled from the constructor's projectVer and read or written through the ProjectVersion
     * accessors, despite the different field name.
     */
    private Integer protocolVersion;

    private String UUID;

    private String unicastAddress;

    /**
     * Starts as an empty list, so the getter returns a list until a setter stores something else.
     * The getters hand out the live list, so a caller's edits change this object.
     */
    private List<KeyIndex> netKeys = new ArrayList<>();

    private List<KeyIndex> appKeys = new ArrayList<>();

    public CloudMeshDev(String key, String info, String uuid, String address, Integer projectVer) {
        this.deviceKey = key;
        this.devInfo = info;
        this.UUID = uuid;
        this.unicastAddress = address;
        this.protocolVersion = projectVer;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(String devInfo) {
        this.devInfo = devInfo;
    }

    public void setProjectVersion(Integer ver) {
        this.protocolVersion = ver;
    }

    public Integer getProjectVersion() {
        return protocolVersion;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getUnicastAddress() {
        return unicastAddress;
    }

    public void setUnicastAddress(String unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public List<KeyIndex> getNetKeys() {
        return netKeys;
    }

    public void setNetKeys(List<KeyIndex> netKeys) {
        this.netKeys = netKeys;
    }

    public List<KeyIndex> getAppKeys() {
        return appKeys;
    }

    public void setAppKeys(List<KeyIndex> appKeys) {
        this.appKeys = appKeys;
    }
}
