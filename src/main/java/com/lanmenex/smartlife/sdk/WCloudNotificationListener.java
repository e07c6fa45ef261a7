package com.lanmenex.smartlife.sdk;

import java.util.Map;

/**
 * Callback that is called when a message is delivered.
 */
public interface WCloudNotificationListener {
    /**
     * Called when a message is delivered.
     * 接收到消息时回调
     * @param notification
     */
    void onNotification(Map<String, String> notification);
}
