/*
 * Holds the description of one device function: ids, names, int type codes, description text, a
 * nested TransferType, a specs map of control range values and a scene_describe map of text. Apart
 * from plain getters and setters, getFeatureRangeInfo turns the loosely typed specs map into a
 * DeviceFeaturePropertyRangeInfo.
 */
package com.lanmenex.smartlife.smart.bean;

import java.util.Map;

/**
 * 设备功能信息
 */
public class DeviceFeatureInfo {

    private int func_id; //功能id
    private String name; //功能名称
    private String name_en; //功能英文名称
    private String slug; //功能标签
    private int func_type; //功能类型
    private int data_type; //数据类型
    private String desp; //功能描述
    private TransferType transfer_type; //功能控制类型
    /**
     * getFeatureRangeInfo reads only the keys min, max, step, unit and unit_name from this map.
     */
    private Map<String, Object> specs; //功能控制范围
    private Map<String, String> scene_describe; //关联联动功能描述

    public int getFunc_id() {
        return func_id;
    }

    public void setFunc_id(int func_id) {
        this.func_id = func_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public int getFunc_type() {
        return func_type;
    }

    public void setFunc_type(int func_type) {
        this.func_type = func_type;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public TransferType getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(TransferType transfer_type) {
        this.transfer_type = transfer_type;
    }

    public Map<String, Object> getSpecs() {
        return specs;
    }

    public void setSpecs(Map<String, Object> specs) {
        this.specs = specs;
    }

    public Map<String, String> getScene_describe() {
        return scene_describe;
    }

    public void setScene_describe(Map<String, String> scene_describe) {
        this.scene_describe = scene_describe;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    /**
     * Value object held in transfer_type, pairing a display title with an int mode code.
     */
    public static class TransferType {
        private String title;
        private int mode; //功能传输类型

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }


    /**
     * Builds a new range object on each call, or returns null when specs is null, so callers must
     * check for null. Each of the five keys is copied as it is, and a missing key leaves that
     * field null; for example, specs {min:"0", max:"100"} gives a range with step, unit and
     * unit_name all null.
     */
    public DeviceFeaturePropertyRangeInfo getFeatureRangeInfo() {
        if (specs == null) {
            return null;
        }

        DeviceFeaturePropertyRangeInfo rangeInfo = new DeviceFeaturePropertyRangeInfo();
        // Each value is cast to String, so a key whose value has any other type, such as a number,
        // throws ClassCastException here.
        rangeInfo.setMin((String) specs.get("min"));
        rangeInfo.setMax((String) specs.get("max"));
        rangeInfo.setStep((String) specs.get("step"));
        rangeInfo.setUnit((String) specs.get("unit"));
        rangeInfo.setUnit_name((String) specs.get("unit_name"));
        return rangeInfo;
    }
}
