/*
 * Lists product type codes, each with a display description; MeshTypeContainer keys its handler
 * map by these code strings.
 */
package com.lanmenex.smartlife.blemesh.parse

/**
 * 产品标识枚举类
 */
enum class MeshPidType(
    val type: String,
    val des: String,
) {
    /**
     * 幻彩灯带
     */
    FAR_LIGHT_STRIP("0108", "幻彩灯带"),

    /**
     * MeshTypeContainer registers this code to AlarmMessage.
     */
    ALARM_LIGHT(
        "0107",
        "晨星报警灯"
    ),

    /**
     * 雷达灯管
     */
    RADAR_LIGHT(
        "0106",
        "明远雷达灯管"
    ),

    /**
     * 三路开关
     */
    THREE_SWITCH("0203", "三路开关"),

    /**
     * 二路开关
     */
    TWO_SWITCH("0202", "二路开关"),

    /**
     * 一路开关
     */
    FIRST_SWITCH("0201", "一路开关"),

    /**
     * 圆形球泡灯
     */
    BULB_LIGHT("0105", "圆形球泡灯"),



    /**
     * 其他未知的明细
     */
    OTHER_LIGHT("", "未知");


}
