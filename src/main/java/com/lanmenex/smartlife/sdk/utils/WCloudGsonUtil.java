/*
 * Holds one public static Gson instance with default settings, which callers share instead of
 * building their own.
 */
package com.lanmenex.smartlife.sdk.utils;

import com.google.gson.Gson;

public class WCloudGsonUtil {
    public static Gson GSON = new Gson();
}
