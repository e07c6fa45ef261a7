/*
 * Plain holder for one firmware row. deviceId and productKey default to empty strings rather than
 * null, and roomId defaults to 0; every other field may be null.
 */
package com.lanmenex.smartlife.device.data

/**
 * 固件列表的一行: 设备、房间、当前与最新固件版本及下载地址.
 */
class DeviceOTAInfo {
    var deviceId: String = ""
    var deviceName: String? = null
    var icon: String? = null
    var roomId: Int = 0
    var roomName: String? = null
    var current_version: String? = null
    var productKey: String = ""
    var online: String? = null
    var deviceType: String? = null
    var version: String? = null
    var attachment_https_url: String? = null
}
