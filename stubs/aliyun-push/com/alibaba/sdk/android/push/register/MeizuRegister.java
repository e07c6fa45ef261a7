// Stands in for Aliyun push's MeizuRegister: the Meizu vendor channel. No vendor channel exists here; all pushes use the in-process service, so this only logs.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class MeizuRegister {
    private MeizuRegister() {}

    public static void register(Context context, String appId, String appKey) {
        Log.d("PushStandIn", "Meizu channel not available in the stand-in; using the default channel");
    }
}
