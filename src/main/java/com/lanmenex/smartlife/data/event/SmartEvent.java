/*
 * Immutable event holding the tab index; values other than 0 or 1 are passed through unchecked.
 */
package com.lanmenex.smartlife.data.event;

/**
 * 场景保存后切换到对应的标签：0 手动，1 自动
 */
public class SmartEvent {
    private final int smartType;

    public SmartEvent(int smartType) {
        this.smartType = smartType;
    }

    public int getSmartType() {
        return smartType;
    }
}
