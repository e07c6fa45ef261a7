/*
 * Stateless linear conversions between UI percentages and mesh ranges, rounded to nearest, plus
 * the local UTC offset in quarter hours.
 */
package com.lanmenex.smartlife.blemesh.model;

import java.util.TimeZone;

/**
 * 界面数值 (亮度、色温 0-100) 与 mesh 模型数值之间的换算
 */
public final class UnitConvert {
    /** 色温模型的范围 (K) */
    private static final int TEMP_MIN = 800, TEMP_MAX = 20000;

    private UnitConvert() {
    }

    /** Generic Level (-32768..32767) -> 0-100 */
    public static int level2lum(short level) {
        // Shifts the signed level into 0..65535 first, so -32768 gives 0 and 32767 gives 100.
        return lightness2lum(level + 32768);
    }

    /** Lightness (0..65535) -> 0-100 */
    public static int lightness2lum(int lightness) {
        return Math.round(lightness * 100f / 0xFFFF);
    }

    /** 0-100 -> Lightness (0..65535) */
    public static int lum2lightness(int lum) {
        // 50 gives round(32767.5) = 32768, and lightness2lum maps that back to 50.
        return Math.round(lum * 0xFFFF / 100f);
    }

    /** 色温 (K) -> 0-100 */
    public static int tempToTemp100(int temp) {
        // Clamps first, so 4640 K gives 20 and anything below 800 K gives 0.
        int t = Math.max(TEMP_MIN, Math.min(TEMP_MAX, temp));
        return Math.round((t - TEMP_MIN) * 100f / (TEMP_MAX - TEMP_MIN));
    }

    /** 0-100 -> 色温 (K) */
    public static int temp100ToTemp(int temp100) {
        return TEMP_MIN + Math.round((TEMP_MAX - TEMP_MIN) * temp100 / 100f);
    }

    /** 本地时区相对 UTC 的偏移, 以 15 分钟为单位 */
    public static int getZoneOffset() {
        // Integer division truncates toward zero; UTC+8 gives 32.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (15 * 60 * 1000);
    }
}
