/*
 * Cloud playback result: one play_url plus time ranges whose start and end are kept as strings
 * under their JSON key names. They must be parsed to numbers before they can be compared or
 * subtracted.
 */
package com.lanmenex.smartlife.sdk.device.entity;

import java.util.List;

/**
 * 云存储回放
 */
public class WCloudCameraCloudBackInfo {
    private String play_url;
    private List<TimesBean> times;

    public String getPlay_url() {
        return play_url;
    }

    public List<TimesBean> getTimes() {
        return times;
    }

    /**
     * 回放时间段（秒）
     */
    public static class TimesBean {
        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
