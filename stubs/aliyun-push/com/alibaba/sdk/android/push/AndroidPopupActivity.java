// Stands in for Aliyun push's AndroidPopupActivity: the activity a tapped push notification opens, handing its title, summary and extras to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The notification's intent carries string extras "title" and "summary"; every other extra is one
 * entry of the extension map (e.g. "device_id").
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null) return; // not opened from a notification
        Map<String, String> ext = new HashMap<>();
        for (String key : extras.keySet()) {
            if (key.equals("title") || key.equals("summary")) continue;
            Object v = extras.get(key);
            if (v != null) ext.put(key, String.valueOf(v));
        }
        onSysNoticeOpened(extras.getString("title"), extras.getString("summary"), ext);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
