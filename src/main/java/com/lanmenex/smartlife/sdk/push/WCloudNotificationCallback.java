package com.lanmenex.smartlife.sdk.push;

import java.util.Map;

/**
 * 接收到要显示的通知内容回调
 */
public interface WCloudNotificationCallback {
    /**
     * AliPush收到显示的通知内容
     * @param title title
     * @param desc desc
     * @param mExtras mExtras
     */
    void onNotificationContent(String title, String desc, Map<String, String> mExtras);
}
