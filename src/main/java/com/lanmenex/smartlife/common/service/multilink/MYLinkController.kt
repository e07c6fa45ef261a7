/*
 * Links a device that needs no config exchange, so the connection result alone completes the link,
 * with a timeout period of 30000.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice

internal class MYLinkController private constructor(device: ProductScanDevice, timeoutPeriod: Long) : BaseLinkController(device, timeoutPeriod){
    companion object {
        internal fun with(device: ProductScanDevice): MYLinkController {
            return MYLinkController(device, 30000)
        }
    }

    /**
     * Copies the connected device's id and token onto the scanned device, keeps the id as
     * deviceUUID and reports success at once; incoming notifications are ignored.
     */
    override fun onDeviceConnect(device: ProductDevice) {
        deviceUUID = device.deviceId
        this.device.deviceId = device.deviceId
        this.device.token = device.token
        onLinkListener?.onSuccess(this.device, device.deviceId)
    }

    override fun parseData(data: ByteArray) {
    }
}
