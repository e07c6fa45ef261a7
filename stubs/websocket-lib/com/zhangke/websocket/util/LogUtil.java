// Stands in for WebSocketLib's LogUtil: error logging under a tag, through android.util.Log.
package com.zhangke.websocket.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {}

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
