/*
 * Outgoing device topic message, serialized to JSON by toJson. The constructor stamps the current
 * time and derives msg_id from it, while method and data stay null until they are set.
 */
package com.lanmenex.smartlife.data.event;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 设备 Topic 消息：{command, timestamp, msg_id, device_id, method, data}
 */
public class DeviceTopicMessage<T> {
    private int command;
    private String timestamp;
    /** 毫秒时间戳加五位随机数 */
    @SerializedName("msg_id")
    private String msgId;
    @SerializedName("device_id")
    private String deviceId;
    private String method;
    private T data;

    public DeviceTopicMessage(int command) {
        this.command = command;
        this.timestamp = String.valueOf(System.currentTimeMillis());
        // This is string concatenation. The factor lies in [1, 10), so the cast gives 10000 to
        // 99999, always five digits. For example, a random value of 0.5 gives 55000, and msg_id
        // becomes the timestamp followed by "55000".
        this.msgId = timestamp + (int) ((Math.random() * 9 + 1) * 10000);
    }

    public DeviceTopicMessage(int command, String deviceId) {
        this(command);
        this.deviceId = deviceId;
    }

    public int getCommand() {
        return command;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns this so that construction and data can be chained before toJson.
     */
    public DeviceTopicMessage<T> setData(T data) {
        this.data = data;
        return this;
    }

    public String toJson() {
        return GsonUtils.toJson(this);
    }
}
