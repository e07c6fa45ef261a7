/*
 * Supplies the BK name test used by createClientController. Null, empty or short names give false:
 * "A-B-001" is true and "A-001" is false.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.talsarex.ble.mode.ProductScanDevice

// 设备名按 "-" 分割后第三段为 "001" 时为BK设备
fun ProductScanDevice.isBKModel(): Boolean {
    deviceName?.let {
        if (it.isEmpty()) {
            return false
        }
        val split = it.split("-")
        if (split.size < 3) return false
        return split[2] == "001"
    }
    return false
}
