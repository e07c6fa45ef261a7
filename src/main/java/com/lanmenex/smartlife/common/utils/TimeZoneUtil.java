/*
 * Formats a millisecond offset from UTC as a "GMT±hh:mm" style string, with the "GMT" prefix and
 * colon optional. For example, -19800000 ms is -330 minutes, giving sign '-', 5 hours and 30
 * minutes, so the result is "GMT-05:30". getCurrentTimeZone uses the default zone's raw offset,
 * which leaves out daylight saving.
 */
package com.lanmenex.smartlife.common.utils;

import java.util.TimeZone;

/**
 * 生成时区
 */
public class TimeZoneUtil {

    public static String getCurrentTimeZone() {
        return createGmtOffsetString(true, true, TimeZone.getDefault().getRawOffset());
    }


    public static String createGmtOffsetString(boolean includeGmt,
                                               boolean includeMinuteSeparator,
                                               int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads value with zeros to count digits; longer values are appended unchanged.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }
}
