/*
 * Gson target with getters only. Because T is erased, the elements of data are typed only when
 * parsing uses a TypeToken for the full generic type; otherwise Gson produces maps.
 */
package com.lanmenex.smartlife.data.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * data 为列表的 Topic 消息（RN 面板发来的查询）
 */
public class DeviceTopicListMessage<T> {
    private int command;
    private String timestamp;
    @SerializedName("msg_id")
    private String msgId;
    private List<T> data;

    public int getCommand() {
        return command;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public List<T> getData() {
        return data;
    }
}
