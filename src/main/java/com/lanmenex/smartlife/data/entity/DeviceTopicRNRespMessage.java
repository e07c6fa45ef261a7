/*
 * Reply sent back to the RN panel. command, code, msg_id and timestamp are fixed at construction,
 * and data stays null until setData supplies the result list.
 */
package com.lanmenex.smartlife.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 回给 RN 面板的 Topic 消息，msg_id / timestamp 取自请求
 */
public class DeviceTopicRNRespMessage<T> {
    private final int command;
    private final int code;
    @SerializedName("msg_id")
    private final String msgId;
    private final String timestamp;
    private List<T> data;

    public DeviceTopicRNRespMessage(int command, int code, String msgId, String timestamp) {
        this.command = command;
        this.code = code;
        this.msgId = msgId;
        this.timestamp = timestamp;
    }

    /**
     * Replaces any earlier list rather than appending to it.
     */
    public void setData(List<T> data) {
        this.data = data;
    }
}
