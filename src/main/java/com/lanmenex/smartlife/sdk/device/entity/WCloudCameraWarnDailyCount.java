package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 摄像头每日告警数
 */
public class WCloudCameraWarnDailyCount {
}
