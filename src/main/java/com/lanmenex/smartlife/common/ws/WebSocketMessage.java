/*
 * Holds one pushed message as read by Gson and exposes its fields and single entries of its data
 * object.
 */
package com.lanmenex.smartlife.common.ws;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 服务器或设备推送的一条消息：{"command":..,"msg_id":..,"method":..,"device_id":..,"data":{..}}
 */
public class WebSocketMessage {

    /**
     * Stays 0 when the message has no command field.
     */
    private int command;
    @SerializedName("msg_id")
    private String msgId;
    private String method;
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Gson fills this untyped map with its default types: JSON numbers arrive as Double, nested
     * objects as maps and arrays as lists.
     */
    private Map<String, Object> data;

    public int getCommand() {
        return command;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMethod() {
        return method;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * data 中的一项，没有 data 时为 null
     */
    public Object getDataItem(String key) {
        return data == null ? null : data.get(key);
    }
}
