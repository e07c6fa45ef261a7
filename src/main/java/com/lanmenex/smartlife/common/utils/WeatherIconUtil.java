/*
 * Maps a numeric weather code given as a string to a mipmap resource id for a weather icon.
 * convertWeatherCode folds many codes into one representative code per group, and the two public
 * lookups prefix it with "icon_weather_" or "icon_main_weather_". For example, "154" is in CLOUDY,
 * becomes 101, and resolves "icon_weather_101".
 */
package com.lanmenex.smartlife.common.utils;

import com.blankj.utilcode.util.ResourceUtils;

import java.util.Arrays;

public class WeatherIconUtil {

    /**
     * These arrays are searched with Arrays.binarySearch, so each must stay sorted in ascending
     * order.
     */
    private static final int[] CLOUDY = new int[]{101, 102, 104, 151, 152, 154};
    private static final int[] THUNDERSTORM = new int[]{302, 303};
    private static final int[] LIGHT_AIN = new int[]{305, 309, 313, 314};
    private static final int[] MODERATE_RAIN = new int[]{306, 315, 399};
    private static final int[] HEAVY_RAIN = new int[]{307, 308, 310, 311, 312, 316, 317, 318, 350, 351};
    private static final int[] SNOW = new int[]{400, 401, 402, 403, 407, 408, 409, 410, 457, 499};
    private static final int[] SLEET = new int[]{404, 405, 406, 456};

    private static int convertWeatherCode(String weatherNow) {
        // Non-numeric or null input parses to 0, which matches no group and ends at the 103
        // fallback.
        int weatherCode = parseInt(weatherNow);
        if (weatherCode == 304) {  //雷雨
            return 304;
        }

        if (Arrays.binarySearch(CLOUDY, weatherCode) >= 0) { //多云
            return 101;
        } else if (Arrays.binarySearch(THUNDERSTORM, weatherCode) >= 0) { //雷阵雨
            return 302;
        } else if (Arrays.binarySearch(LIGHT_AIN, weatherCode) >= 0) { // 小雨
            return 305;
        } else if (Arrays.binarySearch(MODERATE_RAIN, weatherCode) >= 0) { // 中雨
            return 306;
        } else if (Arrays.binarySearch(HEAVY_RAIN, weatherCode) >= 0) { // 大雨
            return 310;
        } else if (Arrays.binarySearch(SNOW, weatherCode) >= 0) { //雪
            return 499;
        } else if (Arrays.binarySearch(SLEET, weatherCode) >= 0) { //雨夹雪
            return 456;
        } else if (weatherCode >= 500 && weatherCode <= 515) {  //霾
            return 501;
        }
        // Every code that matches no group uses icon 103.
        return 103;
    }

    /**
     * 根据天气状况获取天气图标
     */
    public static int getResourceId(String weatherNow) {
        String resourceName = String.valueOf(convertWeatherCode(weatherNow));
        return getResourceIdByName(resourceName);
    }

    private static int getResourceIdByName(String weatherCode) {
        return ResourceUtils.getMipmapIdByName("icon_weather_" + weatherCode);
    }

    /*******************************主页以下代码***********************************/
    /**
     * 主页天气栏根据天气状况获取天气图标
     */
    public static int getMainResourceId(String weatherNow) {
        String resourceName = String.valueOf(convertWeatherCode(weatherNow));
        return getMainPageResourceIdByName(resourceName);
    }

    private static int getMainPageResourceIdByName(String weatherCode) {
        return ResourceUtils.getMipmapIdByName("icon_main_weather_" + weatherCode);
    }

    /**
     * Returns 0 when value cannot be parsed as an int.
     */
    public static int parseInt(String value) {
        int intValue = 0;
        try {
            intValue = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return intValue;
    }

}
