/*
 * Names the map keys for alarm-light control and status: alarm mode, common mode, rotation-group
 * JSON and power switch.
 */
package com.lanmenex.smartlife.blemesh.bean

/**
 * 报警灯属性
 */
class BleAlertParam {
    companion object {
        /**报警模式**/
        const val PROPERTY_MODE = "mode"
        /**普通模式**/
        const val PROPERTY_COMMON_MODE = "common_mode"
        /**轮播组设置json**/
        const val PROPERTY_ROTATION_GROUP = "rotation_groups"
        /**开关灯**/
        const val PROPERTY_POWER_SWITCH = "power_switch"
    }
}
