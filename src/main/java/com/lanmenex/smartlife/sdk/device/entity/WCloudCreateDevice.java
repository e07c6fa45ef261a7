/*
 * Request model for creating a device. Snake_case fields map to JSON keys of the same name.
 * nodeAddress and deviceInfo are renamed by @SerializedName to mesh_addr and mesh_json. house_id,
 * room_id and nodeAddress are boxed Integers, so they can be left null; Gson's default
 * serialization then leaves those keys out.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 后台返回创建设备时所需要的参数
 */
public class WCloudCreateDevice {
    /**
     * 设备名
     */
    private String device_name;
    /**
     * 设备ID
     */
    private String device_id;
    /**
     * 所属家庭ID
     */
    private Integer house_id;
    /**
     * 设备产品密钥
     */
    private String product_key;
    /**
     * 房间ID
     */
    private Integer room_id;
    /**
     * 时区id
     */
    private String time_zone_id;

    /**
     * 子设备节点地址
     */
    @SerializedName("mesh_addr")
    private Integer nodeAddress;
    /**
     * MeshJson信息
     */
    @SerializedName("mesh_json")
    private String deviceInfo;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * May return null; unboxing it into an int would throw a NullPointerException.
     */
    public Integer getHouse_id() {
        return house_id;
    }

    public void setHouse_id(Integer house_id) {
        this.house_id = house_id;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public Integer getRoom_id() {
        return room_id;
    }

    public void setRoom_id(Integer room_id) {
        this.room_id = room_id;
    }

    public String getTime_zone_id() {
        return time_zone_id;
    }

    public void setTime_zone_id(String time_zone_id) {
        this.time_zone_id = time_zone_id;
    }

    /**
     * The getter and setter names follow the Java field, while the JSON key is mesh_addr. Renaming
     * the field is safe only while the annotation stays.
     */
    public Integer getNodeAddress() {
        return nodeAddress;
    }

    public void setNodeAddress(Integer nodeAddress) {
        this.nodeAddress = nodeAddress;
    }

    /**
     * Holds the raw mesh_json text as one string, not a parsed object.
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
