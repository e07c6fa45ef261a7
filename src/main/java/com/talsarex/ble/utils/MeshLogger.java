/*
 * Writes to the Android log at a chosen level under one tag. e, d and log(msg) fix the level to
 * ERROR, DEBUG and INFO, and all of them go through log(msg, level).
 */
package com.talsarex.ble.utils;

import android.util.Log;

/**
 * BLE 日志
 */
public class MeshLogger {
    private static final String TAG = "SIG-Mesh";

    public static void e(String msg) {
        log(msg, Log.ERROR);
    }

    public static void d(String msg) {
        log(msg, Log.DEBUG);
    }

    public static void log(String msg) {
        log(msg, Log.INFO);
    }

    /**
     * @param level android.util.Log 的级别
     */
    public static void log(String msg, int level) {
        Log.println(level, TAG, String.valueOf(msg));
    }
}
