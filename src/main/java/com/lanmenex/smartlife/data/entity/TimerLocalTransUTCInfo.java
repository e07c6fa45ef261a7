/*
 * Plain holder for one converted result; time and weekList stay null until set, and getWeekList
 * returns the stored array itself.
 */
package com.lanmenex.smartlife.data.entity;

/**
 * 定时时间（"mm HH"）与星期在本地时间和 UTC 之间换算的结果
 */
public class TimerLocalTransUTCInfo {
    private String time;
    private int[] weekList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int[] getWeekList() {
        return weekList;
    }

    public void setWeekList(int[] weekList) {
        this.weekList = weekList;
    }
}
