/*
 * Gson target for a panel message. Field names such as msg_id and device_id match the JSON keys
 * directly, so no annotations are needed. Absent keys leave the getters returning null, or 0 for
 * command.
 */
package com.lanmenex.smartlife.data.entity;

import java.util.List;

/**
 * RN 面板发来的 Topic 消息
 */
public class DeviceTopicRNSendMessage {
    private int command;
    private String msg_id;
    private String timestamp;
    private List<DataBean> data;

    public int getCommand() {
        return command;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String device_id;

        public String getDevice_id() {
            return device_id;
        }
    }
}
