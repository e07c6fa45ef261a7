/*
 * Converts timer schedule strings such as "5 3 9 * * 0-4,6" between device local time and UTC. Two
 * parsers extract the weekday list and two numbers from before the "* * " marker. Two converters
 * shift a time of day by the zone and daylight offsets for today's date and move each weekday by
 * the day boundary crossed. Weekday arrays are changed in place.
 */
package com.lanmenex.smartlife.data.utils;

import android.text.TextUtils;
import android.util.Log;

import com.lanmenex.smartlife.data.entity.TimerLocalTransUTCInfo;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeDataUtil {

    /**
     * Returns null when "* * " is absent or at index 0, or when only "*" follows it. For "0-4,6"
     * the parts are "0-4" and "6"; "0-4" does not parse, so its slot keeps 0 and the result is [0,
     * 6].
     */
    public static int[] getWeekList(String time) {
        // e.g. 5 3 9 * * 0-4,6
        //计算重复日期
        int index = time.indexOf("* * ");
        if (index > 0) {
            String weeksTemp = time.substring(index + 4).replace("*", "");
            if (TextUtils.isEmpty(weeksTemp)) {
                return null;
            } else {
                String[] weekList = weeksTemp.split(",");
                int[] repeatArr = new int[weekList.length];
                for (int i = 0; i < weekList.length; i++) {
                    String data = weekList[i];
                    if(!TextUtils.isEmpty(data)){
                        try {
                            Integer value = Integer.valueOf(data);
                            repeatArr[i] = value;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                return repeatArr;
            }
        }

        return null;
    }

    /**
     * Slices from index 2 to one character before the marker and parses its space-separated
     * numbers; for the example, the marker is at 6, the slice is "3 9" and the result is [3, 9].
     * Unparseable parts leave 0.
     */
    public static int[] getTimer(String time) {
        // e.g. 5 3 9 * * 0-4,6
        int index = time.indexOf("* * ");
        if (index > 0 && time.length() > 2) {
            String timerTemp = time.substring(2, time.indexOf("* * ") - 1);

            String[] timers = timerTemp.split(" ");
            int[] timerArr = new int[2];
            for (int i = 0; i < timers.length; i++) {
                String data = timers[i];
                if(!TextUtils.isEmpty(data)) {
                    try {
                        Integer value = Integer.valueOf(data);
                        timerArr[i] = value;
                    }catch (Exception e) {
                        e.printStackTrace();
                        // ignore
                    }
                }
            }
            return timerArr;
        }

        return null;
    }

    public static TimerLocalTransUTCInfo getUTCFromLocalTime_(int[] weeks, int beforeHour, int beforeMin, int beforeSec) {
        StringBuffer requestTime = new StringBuffer();
        //此处通过获取本地时区offset，然后通过本地与服务器时区得到规则，判断需要增加还是减少时差
        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DATE);
        int week = now.get(Calendar.DAY_OF_WEEK);

        now.set(year, month, day, beforeHour, beforeMin, beforeSec);

        Log.d("xxx", "getUTCFromLocalTime ZONE_OFFSET : " +
                now.get(Calendar.ZONE_OFFSET) + " ,DST_OFFSET: " +
                now.get(Calendar.DST_OFFSET)+ ",TimeZone:" +
                TimeZone.getDefault()+",Local:" + Locale.getDefault());

        // Calendar rolls the date, so with UTC+8, local 07:05 on Tuesday becomes 23:05 on Monday.
        now.add(Calendar.MILLISECOND, -(now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET)));

        int localTime = now.get(Calendar.HOUR_OF_DAY);
        int localMin = now.get(Calendar.MINUTE);

        int newWeek = now.get(Calendar.DAY_OF_WEEK);

        // Gives minute then hour, each padded to two digits, e.g. "05 23"; seconds are dropped.
        requestTime.append(localMin < 10 ? "0" + localMin : localMin).append(" ")
                .append(localTime < 10 ? "0" + localTime : localTime);

        //重新组装
        TimerLocalTransUTCInfo info = new TimerLocalTransUTCInfo();
        info.setTime(requestTime.toString());
        if (weeks != null) {
            // In the example above, week is Tuesday (3) and newWeek is Monday (2), so interval is
            // 1 and weekday 0 wraps to 6.
            int interval = intervaLocal2lUTC(week, newWeek);

            for (int i = 0; i < weeks.length; i++) {
                if (weeks[i] - interval >= 7) {
                    weeks[i] = (weeks[i] - interval) - 7;
                } else if (weeks[i] - interval < 0) {
                    weeks[i] = (weeks[i] - interval) + 7;
                } else {
                    weeks[i] = weeks[i] - interval;
                }
            }
            info.setWeekList(weeks);
        }
        return info;
    }

    public static TimerLocalTransUTCInfo getLocalTimeFromUTC_(int[] weeks, int beforeHour, int beforeMin, int beforeSec) {
        StringBuffer requestTime = new StringBuffer();
        //此处通过获取本地时区offset，然后通过本地与服务器时区得到规则，判断需要增加还是减少时差
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DATE);
        int week = now.get(Calendar.DAY_OF_WEEK);
        now.set(year, month, day, beforeHour, beforeMin, beforeSec);

        Log.d("xxx", "getUTCFromLocalTime ZONE_OFFSET : " +
                now.get(Calendar.ZONE_OFFSET) + " ,DST_OFFSET: " +
                now.get(Calendar.DST_OFFSET)+ ",TimeZone:" +
                TimeZone.getDefault()+",Local:" +
                Locale.getDefault());
        // Runs the shift the other way: with UTC+8, 23:05 Monday becomes 07:05 Tuesday, interval
        // is 1, and weekday 6 wraps to 0.
        now.add(Calendar.MILLISECOND, now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET));

        int localTime = now.get(Calendar.HOUR_OF_DAY);
        int localMin = now.get(Calendar.MINUTE);

        int newWeek = now.get(Calendar.DAY_OF_WEEK);

        requestTime.append(localMin < 10 ? "0" + localMin : localMin).append(" ")
                .append(localTime < 10 ? "0" + localTime : localTime);

        //重新组装
        TimerLocalTransUTCInfo info = new TimerLocalTransUTCInfo();
        info.setTime(requestTime.toString());
        if (weeks != null) {
            int interval = intervaLocal2lUTC(newWeek, week);

            for (int i = 0; i < weeks.length; i++) {
                if (weeks[i] + interval >= 7) {
                    weeks[i] = (weeks[i] + interval) - 7;
                } else if (weeks[i] + interval < 0) {
                    weeks[i] = (weeks[i] + interval) + 7;
                } else {
                    weeks[i] = weeks[i] + interval;
                }
            }
            info.setWeekList(weeks);
        }
        return info;
    }

    /**
     * Yields localWeek - utcWeek in Calendar DAY_OF_WEEK numbers. Across Saturday/Sunday this is
     * ±6, which the callers' ±7 wrapping turns into a one-day move: local Sunday (1) against UTC
     * Saturday (7) gives -6, so weekday 0 becomes 6.
     */
    public static int intervaLocal2lUTC(int localWeek, int utcWeek) {
        if (localWeek < utcWeek) {
            if (utcWeek - localWeek + 7 > 2) {
                return localWeek - utcWeek;
            } else {
                return -(localWeek + 7 - utcWeek);
            }
        } else {
            return localWeek - utcWeek;
        }
    }

}
