/*
 * Maps a weather payload whose top-level key is HeWeather6, holding a list of entries. Each entry
 * has a status, a basic location block and a now block of current readings. Every reading, even
 * numeric ones such as temperature, humidity or wind speed, is kept as a String exactly as sent,
 * so callers convert them themselves. Any list or block may be null when its key is absent.
 */
package com.lanmenex.smartlife.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 第三方天气接口返回（无 BaseResponse 外壳）
 */
public class WCloudWeatherInfo {
    /**
     * The annotation is required because the JSON key starts with an upper-case letter and differs
     * from the Java field name.
     */
    @SerializedName("HeWeather6")
    private List<HeWeather6Bean> heWeather6;

    public List<HeWeather6Bean> getHeWeather6() {
        return heWeather6;
    }

    public static class HeWeather6Bean {
        private String status;
        private Basic basic;
        private NowBean now;

        public String getStatus() {
            return status;
        }

        public Basic getBasic() {
            return basic;
        }

        public NowBean getNow() {
            return now;
        }

        /**
         * Location names and coordinates; lon and lat are strings, so converting them needs
         * Double.parseDouble and handling of NumberFormatException.
         */
        public static class Basic {
            private String location;
            private String parent_city;
            private String lon;
            private String lat;

            public String getLocation() {
                return location;
            }

            public String getParent_city() {
                return parent_city;
            }

            public String getLon() {
                return lon;
            }

            public String getLat() {
                return lat;
            }
        }

        public static class NowBean {
            private String cond_code;
            private String cond_txt;
            private String tmp;
            private String hum;
            private String vis;
            private String wind_spd;
            private String wind_dir;
            private String wind_sc;

            public String getCond_code() {
                return cond_code;
            }

            public String getCond_txt() {
                return cond_txt;
            }

            public String getTmp() {
                return tmp;
            }

            public String getHum() {
                return hum;
            }

            public String getVis() {
                return vis;
            }

            public String getWind_spd() {
                return wind_spd;
            }

            public String getWind_dir() {
                return wind_dir;
            }

            public String getWind_sc() {
                return wind_sc;
            }
        }
    }
}
