/*
 * Maps scene trigger modes to int codes 1 to 4, covering auto and manual triggers and a
 * recommended variant of each.
 */
package com.lanmenex.smartlife.smart.constant;

public enum SceneTriggerMode {
    TRIGGER_AUTO(1), //自动触发
    TRIGGER_MANUAL(2), //手动触发
    TRIGGER_AUTO_RECOMMEND(3), //自动触发 推荐
    TRIGGER_MANUAL_RECOMMEND(4); //手动触发 推荐

    private int value;

    SceneTriggerMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
