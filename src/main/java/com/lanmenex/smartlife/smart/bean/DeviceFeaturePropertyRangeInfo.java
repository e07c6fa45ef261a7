/*
 * A write-only holder for a property's range in which min, max, step, unit and unit name all stay
 * strings, so nothing here parses them or checks that min lies below max.
 */
package com.lanmenex.smartlife.smart.bean;

/**
 * 属性取值范围 (min/max/step 及单位)，由 {@link DeviceFeatureInfo#getFeatureRangeInfo()} 填充。
 */
public class DeviceFeaturePropertyRangeInfo {
    private String min;
    private String max;
    private String step;
    private String unit;
    private String unit_name;

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
