/*
 * Wraps an event-message list typed as Object, so each element arrives as whatever Gson builds for
 * it, such as a map for a JSON object.
 */
package com.lanmenex.smartlife.sdk.message.entity;

import java.util.List;

/**
 * 事件消息列表
 */
public class WCloudParentPushMessage {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
