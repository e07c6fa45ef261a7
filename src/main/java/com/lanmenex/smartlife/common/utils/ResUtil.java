/*
 * Resolves error codes to user-facing text and reads or compares the current locale.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenex.smartlife.common.R;

import java.util.Locale;
import java.util.Objects;

/**
 * 错误码文案与当前语言
 */
public class ResUtil {

    public static String getErrorMessageByCode(Context context, int code) {
        return getErrorMessageByCode(context, code, null);
    }

    /**
     * 字符串资源 error_code_{code}；没有时用 defaultMsg，再没有时为通用的"请求失败(code)"
     */
    public static String getErrorMessageByCode(Context context, int code, String defaultMsg) {
        // The lookup is by name at run time; for example, code 404 looks for error_code_404. A
        // negative code produces a name containing "-", which never matches, so getIdentifier
        // returns 0.
        int id = context.getResources().getIdentifier("error_code_" + code, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        if (!TextUtils.isEmpty(defaultMsg)) {
            return defaultMsg;
        }
        // error_code_unknown receives the code as its format argument.
        return context.getString(R.string.error_code_unknown, code);
    }

    public static Locale getCurrentLanguage(Context context) {
        // getLocales needs API 24; index 0 is the user's top preferred locale.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean equalsLocale(Locale a, Locale b) {
        // Compares language and country only, so script and variant are ignored. Two null locales
        // are reported as unequal.
        return a != null && b != null && Objects.equals(a.getLanguage(), b.getLanguage())
                && Objects.equals(a.getCountry(), b.getCountry());
    }
}
