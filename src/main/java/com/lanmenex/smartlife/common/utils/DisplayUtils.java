/*
 * Converts dp to pixels using the screen density, rounding to the nearest pixel by adding 0.5
 * before truncating.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
