/*
 * Holds one linkable product feature as deserialized. Its raw specs map is reached only through
 * getFeatureRangeInfo, which copies the min, max, step and unit entries into a new range object on
 * each call.
 */
package com.lanmenex.smartlife.sdk.product.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品联动功能（场景条件/动作）
 */
public class WCloudDeviceFeatureInfo {
    private String name;
    private String slug;
    private int data_type;
    private String desp;
    /**
     * Has no getter and is read only by getFeatureRangeInfo.
     */
    private Map<String, Object> specs;
    private Map<String, String> scene_describe;
    /**
     * Because Expand is a HashMap subclass, Gson fills it as a plain key-value map.
     */
    private Expand expand;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public Map<String, String> getScene_describe() {
        return scene_describe;
    }

    public Expand getExpand() {
        return expand;
    }

    /**
     * 功能控制范围，取自 specs
     */
    public WCloudDeviceFeatureRangeInfo getFeatureRangeInfo() {
        // A feature without specs has no range. If specs lacks one of the keys, that range field
        // is left null.
        if (specs == null) {
            return null;
        }

        WCloudDeviceFeatureRangeInfo rangeInfo = new WCloudDeviceFeatureRangeInfo();
        rangeInfo.setMin((String) specs.get("min"));
        rangeInfo.setMax((String) specs.get("max"));
        rangeInfo.setStep((String) specs.get("step"));
        rangeInfo.setUnit((String) specs.get("unit"));
        return rangeInfo;
    }

    /**
     * 功能扩展信息，随场景动作原样保存
     */
    public static class Expand extends HashMap<String, Object> {
    }
}
