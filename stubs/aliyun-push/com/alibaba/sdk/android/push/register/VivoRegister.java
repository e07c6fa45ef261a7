// Stands in for Aliyun push's VivoRegister: the vivo vendor channel. No vendor channel exists here; all pushes use the in-process service, so this only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class VivoRegister {
    private VivoRegister() {}

    public static void register(Context context) {
        Log.d("PushStandIn", "vivo channel not available in the stand-in; using the default channel");
    }
}
