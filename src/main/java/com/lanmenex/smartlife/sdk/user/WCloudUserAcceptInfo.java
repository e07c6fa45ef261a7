/*
 * Groups the devices received from one sharer: the sharer's uid and nickname, plus a device list
 * of id, name and icon entries. All fields are named exactly as their JSON keys.
 */
package com.lanmenex.smartlife.sdk.user;

import java.util.List;

/**
 * 分享给我的设备，按分享者分组
 */
public class WCloudUserAcceptInfo {
    private String uid;
    private String nickname;
    /**
     * Null when the JSON lacks device_list.
     */
    private List<DeviceListBean> device_list;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public List<DeviceListBean> getDevice_list() {
        return device_list;
    }

    public static class DeviceListBean {
        private String device_id;
        private String name;
        private String icon;

        public String getDevice_id() {
            return device_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
