package com.lanmenex.smartlife.data.constant

/**
 * Property keys as they appear in device data; values are literal wire names and must not change.
 */
object ModelProperty {

    /**
     * bd_addr 设备蓝牙 mac 地址
     */
    const val KEY_BD_ADDRESS = "bd_addr"

    /**
     * online_status 设备蓝牙在线状态
     */
    const val KEY_ONLINE_STATUS = "online_status"

    /**
     * 单键开关属性
     */
    const val KEY_POWER_SWITCH = "power_switch"

    /**
     * 双键开关之第一个开关属性
     */
    const val KEY_POWER_SWITCH_1 = "power_switch1"
}
