/*
 * Carries a refresh type and an optional device id from push handling to the screens that
 * subscribe to it.
 */
package com.lanmenex.smartlife.common.ws;

/**
 * 推送后通知界面刷新（EventBus）。type：1 设备，2/3 群组，4 群组列表，5 设备列表，6 蓝牙设备，7 设备上下线
 */
public class WebsocketRefreshEvent {

    private int type;
    private String deviceId;

    /**
     * The no-argument form leaves type 0 and deviceId null until the setters fill them.
     */
    public WebsocketRefreshEvent() {
    }

    public WebsocketRefreshEvent(int type, String deviceId) {
        this.type = type;
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
