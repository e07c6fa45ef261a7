/*
 * Wraps a list of home devices in one list field, matching a response object whose list key holds
 * the device array.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.lanmenex.smartlife.sdk.device.entity.WCloudHomeDevice;

import java.util.List;

public class WCloudDevList {
    private List<WCloudHomeDevice> list;

    public WCloudDevList() {
    }

    public void setList(List<WCloudHomeDevice> list) {
        this.list = list;
    }

    public List<WCloudHomeDevice> getList() {
        return list;
    }
}
