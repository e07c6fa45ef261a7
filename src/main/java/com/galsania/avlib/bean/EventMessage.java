/*
 * Mutable holder for one event handed to listeners: an int code, the device and play window it
 * concerns, and an untyped payload the receiver must cast. Nothing is checked, so unset fields
 * stay 0 or null.
 */
package com.galsania.avlib.bean;

/**
 * 底层回调转成的消息：事件码、设备id、播放窗口id及附带对象
 */
public class EventMessage {
    private int messageCode;
    private String deviceId;
    private String playId;
    private Object object;

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        // Ids are printed in single quotes, so a null id shows as 'null'; the payload prints
        // through its own toString.
        return "EventMessage{messageCode=" + messageCode + ", deviceId='" + deviceId + "', playId='" + playId + "', object=" + object + '}';
    }
}
