package com.lanmenex.smartlife.sdk;

/**
 * Callback for when the user opens a pushed notification.
 */
public interface WCloudNotificationOpenListener {
    /**
     * Called when a message is opened.
     * 点击该消息时回调
     * @param extraMap 打开后的msg消息扩展字段信息
     */
    void onOpenNotification(String extraMap);
}
