package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 摄像头告警事件
 */
public class WCloudCameraWarnInfo {
}
