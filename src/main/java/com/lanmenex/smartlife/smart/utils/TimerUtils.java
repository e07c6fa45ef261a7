/*
 * Turns weekday repeat sets into display text, and pulls the repeat days and two time fields out
 * of a cron-style string. getWeekList reads the text after the first "* * " as comma-separated day
 * numbers. getTimer reads the two fields that sit between the first field and that marker.
 * repeatFormat maps day numbers to names from the repeat_week string array, with special labels
 * for every day, for exactly the values 1 to 5, and for exactly 0 and 6. hourSecondTrans renders
 * two numbers as zero-padded text joined by a colon.
 */
package com.lanmenex.smartlife.smart.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenex.smartlife.smart.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimerUtils {

    /**
     * 重复格式化
     */
    public static String repeatFormat(Context context, int[] repeat) {
        // A null or empty set means no repeat and is shown as the repeat_only_one string.
        if (repeat == null || repeat.length == 0) {
            return context.getString(R.string.repeat_only_one);
        }
        // Duplicates are dropped while first-seen order is kept, so {3,1,3} becomes [3,1].
        List<Integer> list = new ArrayList<>();
        list.add(repeat[0]);
        for (int i = 1; i < repeat.length; i++) {
            if (!list.contains(repeat[i])) {
                list.add(repeat[i]);
            }
        }
        String[] repeatWeekArray = context.getResources().getStringArray(R.array.repeat_week);
        // A set with as many distinct values as the repeat_week array has names counts as every
        // day, whatever the values are.
        if (list.size() == repeatWeekArray.length) {
            return context.getString(R.string.repeat_every_day);
        } else {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                // Values at or beyond the array length add no name. Each name is followed by a
                // space, so the text ends with one.
                if (list.get(i) < repeatWeekArray.length) {
                    builder.append(repeatWeekArray[list.get(i)]).append(" ");
                }
                // count grows only on matching values, so it reaches the list size only when every
                // value matches. {1,2,3,4,5} returns scene_working_day on the fifth value, while
                // {1,2,3,4,6} falls through to the joined names.
                if (list.size() == 5) {
                    if (list.get(i) == 1 || list.get(i) == 2 || list.get(i) == 3 || list.get(i) == 4 || list.get(i) == 5) {
                        count++;
                        if (count == list.size()) {
                            return context.getString(R.string.scene_working_day);
                        }
                    }
                } else if (list.size() == 2 && (list.get(i) == 6 || list.get(i) == 0)) {
                    count++;
                    if (count == list.size()) {
                        return context.getString(R.string.scene_weekend);
                    }
                }
            }
            return builder.toString();
        }
    }


    /**
     * 重复格式化
     */
    public static String repeatFormat(Context context, List<Integer> week) {
        // Same rules as the array overload, with one side effect below.
        if (week == null || week.isEmpty()) {
            return context.getString(R.string.repeat_only_one);
        }
        List<Integer> list = new ArrayList<>(week.size());
        for (Integer integer : week) {
            if (!list.contains(integer)) {
                list.add(integer);
            }
        }
        // The caller's list is rewritten in place with the deduplicated values, so [2,2,5] becomes
        // [2,5] for the caller too.
        week.clear();
        week.addAll(list);

        String[] repeatWeekArray = context.getResources().getStringArray(R.array.repeat_week);
        if (week.size() == repeatWeekArray.length) {
            return context.getString(R.string.repeat_every_day);
        } else {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (int i = 0; i < week.size(); i++) {
                if (week.get(i) < repeatWeekArray.length) {
                    builder.append(repeatWeekArray[week.get(i)]).append(" ");
                }
                if (week.size() == 5) {
                    if (week.get(i) == 1 || week.get(i) == 2 || week.get(i) == 3 || week.get(i) == 4 || week.get(i) == 5) {
                        count++;
                        if (count == week.size()) {
                            return context.getString(R.string.scene_working_day);
                        }
                    }
                } else if (week.size() == 2 && (week.get(i) == 6 || week.get(i) == 0)) {
                    count++;
                    if (count == week.size()) {
                        return context.getString(R.string.scene_weekend);
                    }
                }
            }
            return builder.toString();
        }
    }

    /**
     * 获取解析到的天数组
     */
    public static int[] getWeekList(String cron) {
        // Example: in "0 30 8 * * 1,3,5" the marker is at index 7, so the text from index 11,
        // "1,3,5", yields {1,3,5}. A string ending "* * *" is left empty once "*" is removed and
        // returns null, as does a string without the marker or with it at index 0.
        int repeatIndex = cron.indexOf("* * ");
        if (repeatIndex > 0) {
            String weekString = cron.substring(repeatIndex + 4).replace("*", "");
            if (TextUtils.isEmpty(weekString)) {
                return null;
            }
            String[] split = weekString.split(",");
            int[] weeks = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                // An empty token, or one that fails to parse, leaves 0 in its slot; the parse
                // error is only printed.
                if (!TextUtils.isEmpty(split[i])) {
                    try {
                        weeks[i] = Integer.valueOf(split[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return weeks;
        }
        return null;
    }


    /**
     * 获取解析的小时和分钟数组
     */
    public static int[] getTimer(String cron) {
        // Example: for "0 30 8 * * 1,3" the marker is at index 7, and substring(2, 6) is "30 8",
        // giving {30, 8}. The first two characters are skipped, so the string must start with a
        // one-character field and a space.
        int repeatIndex = cron.indexOf("* * ");
        if (repeatIndex > 0 && cron.length() > 2) {
            String timeString = cron.substring(2, repeatIndex - 1);
            String[] cronList = timeString.split(" ");
            int[] timerArray = new int[2];
            for (int i = 0; i < cronList.length; i++) {
                if (!TextUtils.isEmpty(cronList[i])) {
                    try {
                        timerArray[i] = Integer.valueOf(cronList[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return timerArray;
        }
        return null;
    }

    /**
     * 将小时和分钟转化为时间格式
     */
    public static String hourSecondTrans(int hour, int minute) {
        // The "00" pattern pads to at least two digits: (8, 5) gives "08:05", while 123 prints in
        // full.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(hour) + ":" + decimalFormat.format(minute);
    }
}
