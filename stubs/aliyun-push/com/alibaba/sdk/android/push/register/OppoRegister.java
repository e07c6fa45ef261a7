// Stands in for Aliyun push's OppoRegister: the OPPO vendor channel. No vendor channel exists here; all pushes use the in-process service, so this only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class OppoRegister {
    private OppoRegister() {}

    public static void register(Context context, String appKey, String appSecret) {
        Log.d("PushStandIn", "OPPO channel not available in the stand-in; using the default channel");
    }
}
