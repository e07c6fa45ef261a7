/*
 * Shared string values naming the kinds of thing: a single device, a device group and a room.
 */
package com.lanmenex.smartlife.data.utils

interface Constants {

    companion object {

        /**
         * 设备缺省
         */
        const val THING_TYPE_DEVICE = "device"

        /**
         * 设备组
         */
        const val THING_TYPE_GROUP = "device_group"

        /**
         * 设备分类
         */
        const val THING_TYPE_ROOM = "room"

    }
}
