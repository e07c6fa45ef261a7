/*
 * Collects the byte codes and JSON keys that LightPdu uses to build OTA frames and JSON requests
 * for the device.
 */
package com.talsarex.ble.protocol.maiyuan

class LightConstant {
    companion object {
        /**
         * These match the type bytes that LightPdu writes in startOTA, endOTA and exitOTA, but
         * those methods repeat the values as literals rather than reading them from here.
         */
        const val OTA_TYPE_START = 0x01.toByte()
        const val OTA_TYPE_SEND = 0x02.toByte()
        const val OTA_TYPE_END = 0x03.toByte()
        const val OTA_TYPE_EXIT = 0x04.toByte()
        //数据包类型头
        const val TYPE_PROFILE_HEADER: Byte = 0x00
        const val TYPE_VERSION = 0x01
        const val TYPE_COMMAND_RESET = 300004
        const val TYPE_RAND_CODE = 1000
        // 参与授权码 md5 计算的前缀 (placeholder)
        val TYPE_HEADER = byteArrayOf(
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00
        )
        /**
         * Two-byte marker at the start of every OTA frame that LightPdu builds.
         */
        val MY_OTA_HEADER = byteArrayOf(
            0xFF.toByte(),
            0xFF.toByte()
        )
        /**
         * Keys and api values for the JSON requests; sendBindingAuthCode uses STRING_BOUNDING as
         * its api value.
         */
        const val STRING_VERSION = "ver"
        const val STRING_API = "api"
        const val TYPE_GET_API = "get_info"
        const val STRING_RAND_CODE = "rand_code"
        const val STRING_TOKEN = "token"
        const val STRING_AUTH_CODE = "auth_code"
        const val STRING_BOUND = "bound"
        const val STRING_UNBOUND = "unbound"
        const val STRING_BOUNDING = "binding"
        const val STRING_ERR_CODE = "err_code"
        const val STRING_TIME_ZONE = "timezone"
        const val STRING_COMMAND = "command"
        const val STRING_NOTIFY = "notify"
        const val STRING_DEVICE_ID = "device_id"
    }
}
