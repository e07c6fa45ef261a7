/*
 * Gson model of a timer sent by the RN panel: an outer cloud id plus TimerData, which holds the
 * method, the schedule and the Port switch states to apply. Boxed fields read as null when their
 * key is absent, while primitives read as 0.
 */
package com.lanmenex.smartlife.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * RN 面板的定时（thing_time），id 为云端定时 id
 */
public class TimerEntity {
    private Integer id;
    private TimerData data;

    public Integer getId() {
        return id;
    }

    public TimerData getData() {
        return data;
    }

    /**
     * Only id and method have setters, so these are the only fields a caller can change after
     * parsing.
     */
    public static class TimerData {
        /**
         * Inner id, separate from the outer TimerEntity id; either one can be null.
         */
        private Integer id;
        /** add / update / delete */
        private String method;
        /** countdown_time 为倒计时 */
        @SerializedName("time_type")
        private String timeType;
        /** "HH:mm[:ss]" */
        @SerializedName("execute_time")
        private String executeTime;
        /** 秒 */
        @SerializedName("end_time")
        private long endTime;
        /** 1..7 */
        private List<Integer> repeat;
        /**
         * Reads as 0 when absent from the JSON, since the field is a primitive int; endTime
         * likewise defaults to 0.
         */
        private int enabled;
        private Port port;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getTimeType() {
            return timeType;
        }

        public String getExecuteTime() {
            return executeTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<Integer> getRepeat() {
            return repeat;
        }

        public int getEnabled() {
            return enabled;
        }

        public Port getPort() {
            return port;
        }
    }

    /**
     * One nullable value per switch key, so a timer that sets only power_switch2 leaves the other
     * four getters returning null.
     */
    public static class Port {
        @SerializedName("power_switch")
        private Integer powerSwitch;
        @SerializedName("power_switch1")
        private Integer switch1;
        @SerializedName("power_switch2")
        private Integer switch2;
        @SerializedName("power_switch3")
        private Integer switch3;
        @SerializedName("power_switch4")
        private Integer switch4;

        public Integer getPowerSwitch() {
            return powerSwitch;
        }

        public Integer getSwitch1() {
            return switch1;
        }

        public Integer getSwitch2() {
            return switch2;
        }

        public Integer getSwitch3() {
            return switch3;
        }

        public Integer getSwitch4() {
            return switch4;
        }
    }
}
