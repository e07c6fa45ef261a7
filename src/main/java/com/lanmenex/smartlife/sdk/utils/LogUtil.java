/*
 * Static logging helpers that send every message to logcat under the single tag WCloudSDK, at
 * debug, info or error level, so callers pass only the text.
 */
package com.lanmenex.smartlife.sdk.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "WCloudSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
