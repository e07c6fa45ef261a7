// Stands in for the Huawei security SDK's LogsUtil (vendor repository only): debug log lines,
// handed on to android.util.Log.
package com.huawei.secure.android.common.util;

import android.util.Log;

public class LogsUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
