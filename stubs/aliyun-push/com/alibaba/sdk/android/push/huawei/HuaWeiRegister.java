// Stands in for Aliyun push's HuaWeiRegister: the Huawei vendor channel. No vendor channel exists here; all pushes use the in-process service, so this only logs.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.util.Log;

public final class HuaWeiRegister {
    private HuaWeiRegister() {}

    public static void register(Application application) {
        Log.d("PushStandIn", "Huawei channel not available in the stand-in; using the default channel");
    }
}
