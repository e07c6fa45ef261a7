/*
 * Handles a tap on a push system notification. If the extras mention a device id, it routes to the
 * main screen for that device with a flag saying a notification opened it. Otherwise it restarts
 * the app from its launcher activity.
 */
package com.lanmenex.smartlife.common.push;

import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.blankj.utilcode.util.IntentUtils;
import com.galsania.net.ResultUtils;

import java.util.Map;

public class SecondActivity extends AndroidPopupActivity {

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extMap) {
        // The test is on the map's text form, so "device_id" appearing in any key or value takes
        // this branch.
        if (extMap.toString().contains("device_id")) {
            String deviceId = ResultUtils.getStringFromResult(extMap, "device_id");
            ARouter.getInstance()
                    .build("/main/index")
                    .withString("deviceId", deviceId)
                    .withBoolean("isSysNoticeOpen", true)
                    .navigation(this);
        } else {
            Intent launcher = IntentUtils.getLaunchAppIntent(getPackageName());
            if (launcher == null) {
                Log.e("AppUtils", "Didn't exist launcher activity.");
                return;
            }
            // The clear flags discard the existing task, so the launcher activity starts fresh as
            // its root.
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launcher);
        }
    }
}
