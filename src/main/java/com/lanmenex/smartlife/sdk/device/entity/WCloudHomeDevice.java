/*
 * Read-only record of one device in a house list, with a wire name fixed by @SerializedName
 * wherever it differs from the Java name. It carries network identity, mesh and BLE data, room
 * placement and ordering. Numeric fields are primitives, so absent keys read as 0 rather than
 * null: a roomId or bindTime of 0 cannot be told apart from a real zero.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 家庭设备列表项（/api/v1/house/{id}/list?thing_type=device），字段与本地设备表对应
 */
public class WCloudHomeDevice {
    @SerializedName("device_id")
    private String deviceId;
    private String name;
    private String icon;
    @SerializedName("product_key")
    private String productKey;
    @SerializedName("product_name")
    private String productName;
    @SerializedName("device_type")
    private String deviceType;
    @SerializedName("mesh_type")
    private String meshType;
    @SerializedName("project_version")
    private String projectVersion;
    private String category;
    private String model;
    private String label;
    @SerializedName("owner_id")
    private String ownerId;
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("room_name")
    private String roomName;
    /**
     * A raw long as sent by the server; no unit conversion happens here.
     */
    @SerializedName("bind_time")
    private long bindTime;
    private String ip;
    private String mac;
    @SerializedName("wifi_mac")
    private String wifiMac;
    private String version;
    /**
     * Delivered as one string; any structure inside it is left for the caller to parse.
     */
    @SerializedName("node_json")
    private String nodeJson;
    @SerializedName("ble_token")
    private String bleToken;
    /**
     * An int flag, not a boolean; a missing key gives 0.
     */
    @SerializedName("is_support_group")
    private int isSupportGroup;
    /**
     * Unannotated and a long, so it is read under the key sort and large ordering values fit.
     */
    private long sort;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMeshType() {
        return meshType;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public String getCategory() {
        return category;
    }

    public String getModel() {
        return model;
    }

    public String getLabel() {
        return label;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public String getVersion() {
        return version;
    }

    public String getNodeJson() {
        return nodeJson;
    }

    public String getBleToken() {
        return bleToken;
    }

    public int getIsSupportGroup() {
        return isSupportGroup;
    }

    public long getSort() {
        return sort;
    }
}
