/*
 * Names the map keys for radar-light properties: power, sensing level, brightness and colour
 * temperature, then the hold time, brightness, work period and sensing switch, then the
 * dim-up/dim-down settings. Each constant is only a key string, and the code that reads it decides
 * the value's type and range.
 */
package com.lanmenex.smartlife.blemesh.bean

class BleRadarParam {
    /**
     * As const val, each key can serve as a branch label in a when expression.
     */
    companion object {
        // 开关
        const val PROPERTY_POWER_SWITCH = "power_switch"
        // 感应档位
        const val PROPERTY_SENSING_GEAR = "sensing_gear"
        // 亮度
        const val PROPERTY_BRIGHTNESS = "brightness"
        // 色温
        const val PROPERTY_TEMP = "colortemp"

        // 保持时间,灯光亮度，时段，感应开关
        // 开关保持时间
        const val PROPERTY_LOWLIGHT_TIME = "lowlight_time"
        // 灯光亮度
        const val PROPERTY_LOWLIGHT_BRIGHTNESS = "lowlight_brightness"
        // 工作时段
        const val PROPERTY_TIME_PERIOD = "time_period"
        // 感应开关
        const val PROPERTY_RADAR_SWITCH = "radar_switch"

        // 渐明渐暗参数
        // 开关
        const val PROPERTY_LOWLIGHT_SWITCH = "lowlight_switch"
        // 常亮开关
        const val PROPERTY_LOWLIGHT_KEEP_SWITCH = "keep_switch"
        // 高亮时间
        const val PROPERTY_HIGHLIGHT_TIME = "highlight_time"
        // 高亮度
        const val PROPERTY_HIGHLIGHT_BRIGHT = "highlight_brightness"
        // 高亮色温
        const val PROPERTY_TEMP_LEVEL = "highlight_colortemp"
        // 勿扰模式
        const val PROPERTY_MODE = "mode"
        // 预留字段
        const val PROPERTY_BRIGHT = "bright"


    }
}
