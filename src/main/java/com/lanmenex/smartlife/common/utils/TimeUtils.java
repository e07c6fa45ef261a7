/*
 * Converts between epoch milliseconds and date strings, formats durations and builds a weekday
 * repeat label. The String-pattern overloads go through getFormat, which keeps one
 * SimpleDateFormat per thread and replaces it only when a different pattern is asked for.
 * Durations are formatted either as zero-padded HH:mm:ss from seconds or as a compact h/m/s/ms
 * string from milliseconds.
 */
package com.lanmenex.smartlife.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanmenex.smartlife.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一天时间转换成 时分秒制  24:00:00
 *
 */
public class TimeUtils {

    public final static String FORMAT_HH_MM_SS = "HH:mm:ss";
    public final static String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public final static String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance; alternating
     * patterns on one thread create a new formatter each time.
     */
    private final static ThreadLocal<SimpleDateFormat> Format_LOCAL = new ThreadLocal<>();

    /**
     * Seconds in one day, 86400.
     */
    public static final int MAX_TIME_VALUE = 24 * 60 * 60;

    /**
     * milliseconds to string time.
     *
     * @param millis The milliseconds.
     * @return string of time
     */
    public static String millis2String(final long millis) {
        return millis2String(millis, getFormat(FORMAT_DEFAULT));
    }

    public static String millis2String(final long millis, String format) {
        return millis2String(millis, getFormat(format));
    }

    /**
     * 直接转换成 XX:XX:XX
     * @param timestamp
     * @return
     */
    public static String formatTime(int timestamp) {
        // Takes a count of seconds. For example, 3725 gives hours 1, remainder 125, minutes 2 and
        // seconds 5, so the result is "01:02:05". Hours are not wrapped at 24, so 90000 gives
        // "25:00:00".
        int hours = timestamp / (60 * 60);
        int ms = timestamp % (60 * 60);
        int minutes = ms / 60;
        int seconds = ms % 60;
        StringBuilder builder = new StringBuilder();
        if (hours < 10) {
            builder.append('0');
        }
        builder.append(hours);
        builder.append(':');

        if (minutes < 10) {
            builder.append('0');
        }
        builder.append(minutes);
        builder.append(':');

        if (seconds < 10) {
            builder.append('0');
        }
        return builder.append(seconds).toString();
    }

    public static String formatTimeWithMillisecond(long timestamp) {
        // For example, 3723004 gives 3723 seconds, 62 minutes, 1 hour, minute 2, second 3 and 4
        // ms, so the result is "1h2m3s4ms". Zero parts are left out, and an input of 0 gives
        // "0ms".
        long seconds = timestamp / 1000;
        long minutes = seconds / 60;
        int hours = (int) (minutes / 60);
        int minute = (int) (minutes % 60);
        int second = (int) (seconds % 60);
        int milliseconds = (int) (timestamp % 1000);

        String formatTime = "";
        if (hours != 0) {
            formatTime += hours + "h";
        }
        if (minute != 0) {
            formatTime += minute + "m";
        }
        if (second != 0) {
            formatTime += second + "s";
        }
        if (milliseconds != 0) {
            formatTime += milliseconds + "ms";
        }
        if (TextUtils.isEmpty(formatTime)) {
            formatTime = "0ms";
        }

        return formatTime;
    }

    /**
     * milliseconds to string time.
     *
     * @param millis The milliseconds.
     * @param format The format.
     * @return string of time
     */
    public static String millis2String(final long millis, final DateFormat format) {
        // The Date is rendered in the formatter's time zone, which is the default zone for
        // formatters made by getFormat.
        return format.format(new Date(millis));
    }


    /**
     * string time to milliseconds.
     *
     * @param time   The string of time.
     * @param format The format.
     * @return milliseconds
     */
    public static long string2Millis(final String time, String format) {
        return string2Millis(time, getFormat(format));
    }

    /**
     * string time to milliseconds.
     *
     * @param time   The string of time.
     * @param format The format.
     * @return milliseconds
     */
    public static long string2Millis(final String time, final DateFormat format) {
        // A ParseException is caught and -1 is returned in place of a time.
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns this thread's cached formatter when the pattern matches or when format is null and
     * one already exists. A null format with nothing cached reaches the SimpleDateFormat
     * constructor, which throws NullPointerException.
     */
    public static SimpleDateFormat getFormat(String format) {
        SimpleDateFormat simpleDateFormat = Format_LOCAL.get();
        // the cached formatter is replaced when a different pattern is requested
        if (simpleDateFormat == null
                || (format != null && !format.equals(simpleDateFormat.toPattern()))) {
            simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            Format_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 指定日期转时间戳
     *
     * @param s
     * @return
     * @throws ParseException
     */
    public static String dateToStamp(String s) throws ParseException {
        // Builds a fresh "yyyy-MM-dd HH:mm:ss" formatter on each call and returns the epoch
        // milliseconds as a decimal string; a ParseException goes to the caller.
        String res;
        // 设置需要转换的日期表达式的形式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 将字符串转换成Date类型
        Date date = simpleDateFormat.parse(s);

        // 获取时间戳并转换为String类型
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }


    public static String repeatFormat(Context context, List<Integer> data) {
        // A null or empty list gives the one-time label.
        if (data == null || data.isEmpty()) {
            return context.getString(R.string.repeat_only_one);
        }

        String[] days = context.getResources().getStringArray(R.array.repeat_week);

        // Only the count is compared, so any list as long as the weekday array gives the every-day
        // label whatever its values.
        if (data.size() == days.length) {
            return context.getString(R.string.repeat_every_day);
        }
        StringBuilder repeatStr = new StringBuilder();
        // Each value is an index into the weekday array; values at or above its length are
        // skipped, and every name is followed by a space, including the last.
        for (int day : data) {
            if (day < days.length) {
                repeatStr.append(days[day]).append(" ");
            }
        }
        return repeatStr.toString();
    }

}
