/*
 * Static color helper that cannot be instantiated.
 */
package com.lanmenex.ui.utils;

import androidx.annotation.ColorInt;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Replaces the alpha of a color: alpha 0.5 on 0xFF336699 gives 0x7F336699.
     */
    public static int setColorAlpha(@ColorInt int color, float alpha) {
        // & binds before | and << before &, so this is (color & 0x00ffffff) | (alpha byte << 24);
        // alpha 1.0 gives 0xFF.
        return color & 0x00ffffff | (int) (alpha * 0xff) << 24;
    }
}
