/*
 * Static shortcuts to the resources of the context that XUI holds.
 */
package com.lanmenex.ui.utils;

import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.lanmenex.ui.XUI;

/**
 * Resources of the context given to XUI.init.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static Resources getResources() {
        // Looks the context up on every call, so XUI must already hold a context.
        return XUI.getContext().getResources();
    }

    public static String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }
}
