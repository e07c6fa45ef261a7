/*
 * Reports whether the activity at the top of the stack has the given simple class name.
 */
package com.lanmenex.smartlife.common.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

public class SystemUtils {

    /**
     * 最上层的 Activity 是否为该简单类名
     */
    public static boolean isTopActivity(String simpleClassName, Context context) {
        Activity top = ActivityUtils.getTopActivity();
        // Only the simple name is compared, so same-named classes in different packages both
        // match. With no activity, the result is false.
        return top != null && top.getClass().getSimpleName().equals(simpleClassName);
    }
}
