// Stands in for Aliyun push's MiPushRegister: the Xiaomi vendor channel. No vendor channel exists here; all pushes use the in-process service, so this only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class MiPushRegister {
    private MiPushRegister() {}

    public static void register(Context context, String appId, String appKey) {
        Log.d("PushStandIn", "Xiaomi channel not available in the stand-in; using the default channel");
    }
}
