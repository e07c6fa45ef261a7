/*
 * Static helpers that read, write and remove string values in one private SharedPreferences file
 * named by PREFERENCE_NAME. Each call looks the file up again from the given Context rather than
 * holding it.
 */
package com.lanmenex.smartlife.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的 SharedPreferences 文件
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "wcloud_sdk";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Yields null when the key was never written or has been removed.
        return preferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * 删除 key 对应的值
     */
    public static void clearPreferences(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
