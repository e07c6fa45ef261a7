/*
 * State of one link to a device: the device id fixed at creation, a handle and result listener
 * that can be replaced later, the LINKING or SUCCESS stage, and a direct-or-relay flag. It holds
 * no logic; whoever drives the link updates these fields.
 */
package com.galsania.avlib.bean;

import com.galsania.avlib.listener.ValueCallBack;

/**
 * P2P连接信息：设备id、连接句柄、连接状态及结果回调
 */
public class LinkInfo {
    public enum LinkType {
        LINKING,    //连接中
        SUCCESS     //连接成功
    }

    private final String deviceId;
    private long linkHandler;
    private ValueCallBack<LinkInfo> listener;
    /**
     * Every new LinkInfo starts as LINKING until setLinkType moves it on.
     */
    private LinkType linkType = LinkType.LINKING;
    private boolean direct;   //是否直连（否则走中转）

    public LinkInfo(String deviceId, long linkHandler, ValueCallBack<LinkInfo> listener) {
        this.deviceId = deviceId;
        this.linkHandler = linkHandler;
        this.listener = listener;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getLinkHandler() {
        return linkHandler;
    }

    public void setLinkHandler(long linkHandler) {
        this.linkHandler = linkHandler;
    }

    public ValueCallBack<LinkInfo> getListener() {
        return listener;
    }

    public void setListener(ValueCallBack<LinkInfo> listener) {
        this.listener = listener;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }
}
