/*
 * Device shadow snapshot. dp_status is a raw map from identifier to value, and data_points maps
 * identifiers to wrapper objects that each hold a value. The values are typed Object, so default
 * Gson yields Double for JSON numbers; cast through Number rather than Integer.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备影子属性
 */
public class WCloudDeviceProperty {
    private String device_id;
    private int online_status;
    private DpStatusBean dp_status;
    private Map<String, WCloudDevicePropertyInfo> data_points;

    public String getDevice_id() {
        return device_id;
    }

    public int getOnline_status() {
        return online_status;
    }

    public DpStatusBean getDp_status() {
        return dp_status;
    }

    public Map<String, WCloudDevicePropertyInfo> getData_points() {
        return data_points;
    }

    /**
     * 属性当前值，key 为功能标识
     */
    public static class DpStatusBean extends HashMap<String, Object> {
    }

    /**
     * The value is untyped; JSON booleans and strings come through as Boolean and String.
     */
    public static class WCloudDevicePropertyInfo {
        private Object value;

        public Object getValue() {
            return value;
        }
    }
}
