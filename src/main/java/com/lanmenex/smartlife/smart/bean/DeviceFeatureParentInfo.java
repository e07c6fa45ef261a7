/*
 * Groups a device's functions into two lists of DeviceFeatureInfo, implement and trigger, each
 * with a plain getter and setter and null until set.
 */
package com.lanmenex.smartlife.smart.bean;

import java.util.List;

/**
 * 设备功能信息
 */
public class DeviceFeatureParentInfo {
    private List<DeviceFeatureInfo> implement;
    private List<DeviceFeatureInfo> trigger;

    public List<DeviceFeatureInfo> getTrigger() {
        return trigger;
    }

    public void setTrigger(List<DeviceFeatureInfo> trigger) {
        this.trigger = trigger;
    }

    public List<DeviceFeatureInfo> getImplement() {
        return implement;
    }

    public void setImplement(List<DeviceFeatureInfo> implement) {
        this.implement = implement;
    }
}
