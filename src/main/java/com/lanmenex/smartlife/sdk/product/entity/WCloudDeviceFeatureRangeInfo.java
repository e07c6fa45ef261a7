/*
 * Plain holder for a feature's control range. min, max, step and unit stay strings exactly as
 * taken from the feature specs, so any numeric parsing is up to the caller.
 */
package com.lanmenex.smartlife.sdk.product.entity;

/**
 * 功能控制范围
 */
public class WCloudDeviceFeatureRangeInfo {
    private String min;
    private String max;
    private String step;
    private String unit;

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
