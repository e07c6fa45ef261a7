/*
 * Each switch gang's property key and element offset; switch2 sits at meshAddress + 1.
 */
package com.lanmenex.smartlife.blemesh.model;

/**
 * 开关面板的各路: 属性名和相对主元素地址的偏移
 */
public enum SwitchConfig {
    SWITCH_ONE("switch1", 0),
    SWITCH_TWO("switch2", 1),
    SWITCH_THREE("switch3", 2);

    public final String keyValue;
    public final int switchIndex;

    SwitchConfig(String keyValue, int switchIndex) {
        this.keyValue = keyValue;
        this.switchIndex = switchIndex;
    }

    public static SwitchConfig getByIndex(int index) {
        for (SwitchConfig config : values()) {
            if (config.switchIndex == index) {
                return config;
            }
        }
        // Offsets outside 0-2 give null.
        return null;
    }
}
