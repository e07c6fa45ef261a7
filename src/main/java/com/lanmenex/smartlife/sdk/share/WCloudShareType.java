/*
 * Three share scopes, each with a fixed int code from getValue: house 1, room 2, device 3.
 */
package com.lanmenex.smartlife.sdk.share;

/**
 * 分享类型
 */

public enum WCloudShareType {
    /**
     * 分享整个房屋
     */
    HOUSE_SHARE(1),

    /**
     * 分享整个房间
     */
    ROOM_SHARE(2),

    /**
     * 分享设备
     */
    DEVICE_SHARE(3);

    private int value;

    WCloudShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
