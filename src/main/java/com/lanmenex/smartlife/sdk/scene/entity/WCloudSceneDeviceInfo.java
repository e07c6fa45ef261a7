/*
 * Serializable holder for the device details shown beside a scene action or condition, read and
 * written only through plain accessors.
 */
package com.lanmenex.smartlife.sdk.scene.entity;

import java.io.Serializable;

/**
 * 获取场景列表返回的设备信息，所以比设备实体类多一个房间信息
 */
public class WCloudSceneDeviceInfo implements Serializable {

    private String device_name;
    private String device_icon;
    private String device_id;
    private String room_name;
    /**
     * Online state is a String, not a boolean, so it is stored exactly as received, with no
     * parsing to a flag.
     */
    private String online;

    /**
     * The only camelCase field here, unlike the snake_case names of the other fields.
     */
    private String productKey;
    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_icon() {
        return device_icon;
    }

    public void setDevice_icon(String device_icon) {
        this.device_icon = device_icon;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }


    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
