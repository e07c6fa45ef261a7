/*
 * Wraps a list of room records in one list field, matching a response object whose list key holds
 * them.
 */
package com.lanmenex.smartlife.sdk.family.entity;

import java.util.List;

public class WCloudRoomList {
    private List<WCloudRoomInfo> list;

    public WCloudRoomList() {
    }

    public void setList(List<WCloudRoomInfo> list) {
        this.list = list;
    }

    public List<WCloudRoomInfo> getList() {
        return list;
    }

}
