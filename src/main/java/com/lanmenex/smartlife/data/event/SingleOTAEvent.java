/*
 * Immutable event whose single flag, fixed at construction, tells subscribers which of the two
 * states applies.
 */
package com.lanmenex.smartlife.data.event;

/**
 * 单设备升级开始（false）/ 升级页面关闭（true）
 */
public class SingleOTAEvent {
    private final boolean isOTA;

    public SingleOTAEvent(boolean isOTA) {
        this.isOTA = isOTA;
    }

    public boolean isOTA() {
        return isOTA;
    }
}
