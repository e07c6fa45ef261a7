/*
 * Groups two lists of WCloudDeviceFeatureInfo, one under trigger and one under implement, behind
 * plain getters and setters. Neither list is created or checked here, so each stays null until its
 * setter runs, and a getter returns exactly the reference that was stored.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.List;

/**
 * 设备特征父类
 */
public class WCloudDeviceFeatureParentInfo {

    private List<WCloudDeviceFeatureInfo> trigger;

    private List<WCloudDeviceFeatureInfo> implement;

    public List<WCloudDeviceFeatureInfo> getTrigger() {
        return trigger;
    }

    public void setTrigger(List<WCloudDeviceFeatureInfo> trigger) {
        this.trigger = trigger;
    }

    public List<WCloudDeviceFeatureInfo> getImplement() {
        return implement;
    }

    public void setImplement(List<WCloudDeviceFeatureInfo> implement) {
        this.implement = implement;
    }
}
