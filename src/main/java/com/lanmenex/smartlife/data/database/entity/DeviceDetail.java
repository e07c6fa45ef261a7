/*
 * Describes one row of the device table and fills it from two kinds of cloud device record.
 * convert(WCloudHomeDevice) copies the full set of cloud-side fields. convert(WCloudDevice) copies
 * only id, product key, name, icon, type and online state. Both leave the local row id, houseId,
 * switchStatus and isVisible as they were, and the first also leaves online untouched, so callers
 * set those separately. equals and hashCode use deviceId alone, matching the unique device_id
 * index, and the small predicates read the string codes documented on the fields.
 */
package com.lanmenex.smartlife.data.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudHomeDevice;

import java.io.Serializable;
import java.util.Objects;

/**
 * 设备表：云端设备、本地蓝牙设备（device_type = local_ble）和分组（device_type = zdk_group）共用
 */
// A device's rows are replaced by device_id (the cloud sync inserts with REPLACE).
@Entity(tableName = "device", indices = {@Index(value = {"device_id"}, unique = true)})
public class DeviceDetail implements Serializable, Cloneable {
    // Stays 0 until Room stores the row and autoincrement assigns a value; equals ignores it.
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "bind_time")
    private long bindTime;
    private String category;
    @ColumnInfo(name = "device_id")
    private String deviceId;
    /** "4" 蓝牙Mesh, "5" 单蓝牙, "local_ble", "zdk_group" */
    @ColumnInfo(name = "device_type")
    private String deviceType;
    @ColumnInfo(name = "mesh_type")
    private String meshType;
    @ColumnInfo(name = "project_version")
    private String projectVersion;
    private String icon;
    /** "master" 自有, "share" 分享 */
    private String label;
    private String model;
    private String name;
    /** "1" 在线, "0" 离线, "-1" 未知 */
    private String online;
    @ColumnInfo(name = "house_id")
    private int houseId;
    @ColumnInfo(name = "owner_id")
    private String ownerId;
    @ColumnInfo(name = "product_key")
    private String productKey;
    @ColumnInfo(name = "product_name")
    private String productName;
    @ColumnInfo(name = "room_name")
    private String roomName;
    @ColumnInfo(name = "room_id")
    private int roomId;
    /** -1 未知 */
    @ColumnInfo(name = "switch_status")
    private int switchStatus = -1;
    @ColumnInfo(name = "is_support_group", defaultValue = "0")
    private int isSupportGroup;
    /** 1 = 云端已删除的本地 Mesh 节点 */
    @ColumnInfo(name = "visible", defaultValue = "0")
    private int isVisible;
    // The column is named sort after the field; the schema default 0 fills it when an insert omits
    // it.
    @ColumnInfo(defaultValue = "0")
    private long sort;
    private String ip;
    private String mac;
    private String version;
    @ColumnInfo(name = "node_json")
    private String nodeJson;
    @ColumnInfo(name = "wifi_mac")
    private String wifiMac;
    @ColumnInfo(name = "ble_token")
    private String bleToken;

    // Returns this for chaining; for example, new DeviceDetail().convert(device) still has houseId
    // 0 and switchStatus -1 until they are set.
    public DeviceDetail convert(WCloudHomeDevice device) {
        deviceId = device.getDeviceId();
        name = device.getName();
        icon = device.getIcon();
        productKey = device.getProductKey();
        productName = device.getProductName();
        deviceType = device.getDeviceType();
        meshType = device.getMeshType();
        projectVersion = device.getProjectVersion();
        category = device.getCategory();
        model = device.getModel();
        label = device.getLabel();
        ownerId = device.getOwnerId();
        roomId = device.getRoomId();
        roomName = device.getRoomName();
        bindTime = device.getBindTime();
        ip = device.getIp();
        mac = device.getMac();
        wifiMac = device.getWifiMac();
        version = device.getVersion();
        nodeJson = device.getNodeJson();
        bleToken = device.getBleToken();
        isSupportGroup = device.getIsSupportGroup();
        sort = device.getSort();
        return this;
    }

    // Only six fields change; every other field, including a previously set houseId or roomId,
    // keeps its value.
    public DeviceDetail convert(WCloudDevice device) {
        deviceId = device.getDeviceId();
        productKey = device.getProductKey();
        name = device.getName();
        icon = device.getIcon();
        deviceType = device.getDeviceType();
        online = device.getOnline();
        return this;
    }

    /**
     * 蓝牙地址统一为大写冒号格式 AA:BB:CC:DD:EE:FF，不是 12 位十六进制时返回 null
     */
    public static String formatBleAddress(String address) {
        if (address == null) return null;
        // Example: "aa-bb-cc-dd-ee-ff" becomes "AABBCCDDEEFF" and passes the 12-digit check. The
        // replace then inserts a colon after each pair that has a character following it, giving
        // "AA:BB:CC:DD:EE:FF" with no trailing colon. Input with 10 digits, or with a letter past
        // F, returns null.
        String hex = address.replace(":", "").replace("-", "").toUpperCase();
        if (!hex.matches("[0-9A-F]{12}")) return null;
        return hex.replaceAll(".{2}(?=.)", "$0:");
    }

    public boolean isOnline() {
        // Only "1" counts, so "0", "-1" and null all read as offline.
        return "1".equals(online);
    }

    public boolean isMaster() {
        // Calling equals on the constant makes a null label give false instead of throwing.
        return "master".equals(label);
    }

    public boolean isShare() {
        return "share".equals(label);
    }

    public boolean isGroup() {
        return "zdk_group".equals(deviceType);
    }

    /**
     * 云端已删除、本地仅做隐藏的 Mesh 节点
     */
    public boolean isDelete() {
        return isVisible == 1;
    }

    @NonNull
    @Override
    public DeviceDetail clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly. All fields are primitives or immutable Strings, so
        // the copy shares nothing that can change.
        return (DeviceDetail) super.clone();
    }

    /**
     * 以 deviceId 判断是否同一设备
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceDetail)) return false;
        // Two devices with null deviceId are equal, and the row id plays no part. A freshly
        // converted object and a stored row with the same deviceId are therefore treated as one
        // device in lists and sets.
        return Objects.equals(deviceId, ((DeviceDetail) o).deviceId);
    }

    @Override
    public int hashCode() {
        // Based on deviceId alone so that it agrees with equals in hash-based collections.
        return Objects.hashCode(deviceId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMeshType() {
        return meshType;
    }

    public void setMeshType(String meshType) {
        this.meshType = meshType;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getIsSupportGroup() {
        return isSupportGroup;
    }

    public void setIsSupportGroup(int isSupportGroup) {
        this.isSupportGroup = isSupportGroup;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(int isVisible) {
        this.isVisible = isVisible;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNodeJson() {
        return nodeJson;
    }

    public void setNodeJson(String nodeJson) {
        this.nodeJson = nodeJson;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getBleToken() {
        return bleToken;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }
}
