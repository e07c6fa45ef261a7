/*
 * Sends SDK messages to android.util.Log under a fixed tag, or the caller's tag in logD, and drops
 * all output once setIsShowLog(false) is called.
 */
package com.galsania.util;

import android.util.Log;

/**
 * SDK 日志，可关闭
 */
public class LogUtils {
    private static final String TAG = "GalsaNia";
    /**
     * On by default.
     */
    private static boolean isShowLog = true;

    public static void setIsShowLog(boolean isShow) {
        isShowLog = isShow;
    }

    public static void info(String msg) {
        if (isShowLog) Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (isShowLog) Log.d(TAG, msg);
    }

    public static void error(Object msg) {
        if (isShowLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void logD(String tag, String msg) {
        if (isShowLog) Log.d(tag, msg);
    }
}
