/*
 * Topic message whose data is a HashMap created in the constructor, so addProperty can put into it
 * straight away.
 */
package com.lanmenex.smartlife.data.event;

import java.util.HashMap;
import java.util.Map;

/**
 * data 为属性表的 Topic 消息
 */
public class DeviceTopicDefMessage extends DeviceTopicMessage<Map<String, Object>> {

    public DeviceTopicDefMessage(int command, String deviceId) {
        super(command, deviceId);
        setData(new HashMap<>());
    }

    /**
     * A repeated key replaces its earlier value; the method returns this for chaining.
     */
    public DeviceTopicDefMessage addProperty(String key, Object value) {
        getData().put(key, value);
        return this;
    }
}
