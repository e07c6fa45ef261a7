/*
 * Builds the repeat text for a timer from weekday indices: the one-time label for null or empty
 * input, the every-day label when the list is as long as the week-name array, and otherwise the
 * matching names.
 */
package com.lanmenex.smartlife.device.utils;

import android.content.Context;

import com.lanmenex.smartlife.device.R;

import java.util.List;

public class TimerUtils {

    public static String repeatFormat(Context context, List<Integer> repeatList) {
        if(repeatList == null || repeatList.isEmpty()) {
            return context.getString(R.string.repeat_only_one);
        }
        String[] array = context.getResources().getStringArray(R.array.repeat_week);
        if(repeatList.size() == array.length) {
            return context.getString(R.string.repeat_every_day);
        }
        StringBuilder builder = new StringBuilder();
        for (Integer day : repeatList) {
            // Out-of-range indices are skipped, and each name gets a trailing space.
            if(day < array.length) {
                builder.append(array[day]).append(" ");
            }
        }
        return builder.toString();
    }
}
