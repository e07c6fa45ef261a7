package com.lanmenex.smartlife.data.datahelper;

/**
 * 反馈页面持有的加速度传感器助手（页面未使用其成员）
 */
public class SensorAccelerometerHelper {
}
