/*
 * Serializable value object describing one device in a scene: its name, icon URL, id, room name,
 * online status and product key, all held as Strings with plain getters and setters.
 */
package com.lanmenex.smartlife.smart.bean;

import java.io.Serializable;

/**
 * Serializable lets instances go into a Bundle through putSerializable; every field is a String,
 * which is itself serializable.
 */
public class SceneDeviceInfo implements Serializable {

    private String device_name;//设备名称
    private String device_icon;//图片，url 地址
    private String device_id;//设备id
    private String room_name;//区域名称
    /**
     * Kept as a String, not a boolean; this class does not interpret its value.
     */
    private String online;// 在线状态
    private String productKey;// 产品key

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
