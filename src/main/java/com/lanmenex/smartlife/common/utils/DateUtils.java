/*
 * Static date helpers built on Calendar and a fresh SimpleDateFormat for each call, all using the
 * device's default time zone and locale. Some methods work in seconds and others in milliseconds,
 * so check the unit before chaining them. getDate builds text that dataToTimestamp parses back to
 * seconds, while dateToStamp and getCurrentTime return milliseconds.
 */
package com.lanmenex.smartlife.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：年月日为两位数字串（"2024"、"03"、"05"），时间戳除注明外为秒。
 */
public class DateUtils {

    /**
     * A new instance each time because SimpleDateFormat is not thread-safe. The default locale
     * means the output follows device settings.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static String getYear() {
        return format("yyyy").format(new Date());
    }

    public static String getMonth() {
        return format("MM").format(new Date());
    }

    public static String getDay() {
        return format("dd").format(new Date());
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentData() {
        return format("yyyy-MM-dd").format(new Date());
    }

    /**
     * An invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentSystemTime(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * 当前时间，毫秒
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd "，后面接 HH:mm:ss
     */
    public static String getDate(String year, String month, String day) {
        // For example, ("2024","03","05") gives "2024-03-05 " with a trailing space. The parts are
        // joined as given, so "3" stays unpadded.
        return year + "-" + month + "-" + day + " ";
    }

    /**
     * 所选日期是否在今天之后
     */
    public static boolean isTimeAfter(String year, String month, String day) {
        Calendar selected = Calendar.getInstance();
        // clear zeroes every field, so selected is midnight of the chosen day.
        selected.clear();
        // The month argument is 1-based and converted to Calendar's 0-based value. Calendar is
        // lenient, so month "13" rolls into the next year, and non-numeric text throws
        // NumberFormatException.
        selected.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // today is also midnight, so today's own date is not after it; only tomorrow or later
        // returns true.
        return selected.after(today);
    }

    /**
     * n 天前的此刻
     */
    public static Date getBeforeDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // A negative days value moves forward instead.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * month 为 0..11
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // For example, getMonthDays(2024, 1) is February 2024 and gives 29.
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 该月 1 号是星期几，1 = 星期日 (Calendar.DAY_OF_WEEK)
     */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        // For example, getFirstDayWeek(2024, 0) gives 2, because 1 January 2024 was a Monday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转秒，解析失败为 0
     */
    public static long dataToTimestamp(String time) {
        try {
            // trim removes the trailing space that getDate leaves. parse ignores text after a
            // match, and the millisecond result is truncated to whole seconds. A null time throws
            // NullPointerException.
            return format("yyyy-MM-dd HH:mm:ss").parse(time.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd" 转毫秒，解析失败为 0
     */
    public static long dateToStamp(String date) {
        try {
            // This does not trim, so a leading space makes parse fail and return 0.
            return format("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒时间戳是当天的第几秒
     */
    public static int getSeconds(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Uses the device time zone; for example, 01:02:03 local time gives 3723.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    /**
     * 秒时间戳转 HH:mm:ss
     */
    public static String timestampToTime(long seconds) {
        // The value is treated as an instant and shown in the device time zone; for example, 0
        // gives 08:00:00 at UTC+8.
        return format("HH:mm:ss").format(new Date(seconds * 1000));
    }

    public static String getHMS(long seconds) {
        return timestampToTime(seconds);
    }

    /**
     * HH:mm:ss 转当天秒数
     */
    public static int formatTurnSecond(String hms) {
        String[] parts = hms.split(":");
        // For example, "01:02:03" gives 3723. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /**
     * 秒时间戳（字符串）按 pattern 格式化
     */
    public static String formatTime(String seconds, String pattern) {
        // Blank or non-numeric seconds throw NumberFormatException.
        return format(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /**
     * 时长（毫秒）转 mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatDuring(long millis) {
        // Sub-second remainders are dropped. For example, 3,725,000 ms is 3725 s, which prints
        // "01:02:05", while 65,000 ms prints "01:05". Locale.US keeps the digits ASCII.
        long total = millis / 1000;
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
