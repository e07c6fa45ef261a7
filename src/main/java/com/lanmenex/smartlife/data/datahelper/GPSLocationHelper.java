package com.lanmenex.smartlife.data.datahelper;

/**
 * 反馈页面持有的定位助手（页面未使用其成员）
 */
public class GPSLocationHelper {
}
