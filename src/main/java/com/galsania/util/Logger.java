/*
 * Sends messages to Log.e under a fixed tag, unaffected by LogUtils' switch.
 */
package com.galsania.util;

import android.util.Log;

/**
 * 错误日志，始终输出
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
