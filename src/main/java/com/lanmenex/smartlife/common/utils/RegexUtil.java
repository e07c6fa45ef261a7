/*
 * No regex is used. name.length counts UTF-16 units, including surrounding spaces.
 */
package com.lanmenex.smartlife.common.utils;

import android.text.TextUtils;

public class RegexUtil {

    /**
     * 名称：非空白，不超过 20 个字
     */
    public static boolean isName(String name) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && name.length() <= 20;
    }
}
