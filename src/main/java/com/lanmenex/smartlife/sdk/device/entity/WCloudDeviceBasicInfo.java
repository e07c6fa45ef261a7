package com.lanmenex.smartlife.sdk.device.entity;

/**
 * 设备基础信息
 */
public class WCloudDeviceBasicInfo {
}
