/*
 * Writes error text to the Android log under one tag; String.valueOf turns a null message into
 * "null".
 */
package com.talsarex.ble.mesh.base.util;

import android.util.Log;

/**
 * Mesh 协议层日志
 */
public class MeshLogger {
    private static final String TAG = "SIG-Mesh";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
