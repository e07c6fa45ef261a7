/*
 * Wraps a list of device groups in one list field, matching a response object whose list key holds
 * the group array.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;

import java.util.List;

public class WCloudGroupList {
    private List<WCloudGroupInfo> list;

    public void setList(List<WCloudGroupInfo> list) {
        this.list = list;
    }

    public List<WCloudGroupInfo> getList() {
        return list;
    }
}
