/*
 * Sends a firmware image over an existing ComboGattManager link as a chain of writes. Each write
 * starts from the previous write's success callback: first the start frame, then data frames from
 * offset, then the end frame. The volatile running flag is shared by the chain, exitOTA and
 * stopOTA. Clearing it makes every pending callback and sendNext return without acting. Progress
 * uses phase 0 for the start frame and phase 1 for data.
 */
package com.talsarex.ble.protocol.maiyuan

import android.content.Context
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.gatt.manager.ComboGattManager
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 单品 OTA：开始帧（固件长度与 CRC）、数据帧、结束帧，逐帧写入，上一帧写成功后再写下一帧
 */
class MYOtaManager : BaseOTA() {
    private var manager: ComboGattManager? = null
    private var offset = 0
    @Volatile
    private var running = false

    override fun startOTA(adr: String, isSingleBle: Boolean, mContext: Context, firmBytes: ByteArray?) {
        val gattManager = BleMultipleManager.getInstance().getConnectBleManagerByDeviceId(adr) as? ComboGattManager // the screen names the device by its id
        if (gattManager == null || firmBytes == null) {
            otaComplete(false)
            return
        }
        manager = gattManager
        mFirmware = firmBytes
        // Reset before the start frame so a second run sends again from the first byte.
        offset = 0
        running = true
        otaProgress(0, 0)
        write(LightPdu().startOTA(firmBytes)) {
            otaProgress(0, 100)
            sendNext()
        }
    }

    private fun sendNext() {
        val firmware = mFirmware ?: return
        if (!running) return
        if (offset >= firmware.size) {
            write(LightPdu().endOTA()) {
                running = false
                otaComplete(true)
            }
            return
        }
        // 帧头(2) + 长度(2) + 类型(1) 之后是数据
        val size = minOf(((manager?.mtu ?: 23) - 3 - 5).coerceAtLeast(16), firmware.size - offset)
        // The length field is little-endian and counts the type byte plus the data, so 16 data
        // bytes give 17.
        val frame = ByteBuffer.allocate(5 + size).order(ByteOrder.LITTLE_ENDIAN)
            .put(LightConstant.MY_OTA_HEADER)
            .putShort((size + 1).toShort())
            .put(LightConstant.OTA_TYPE_SEND)
            .put(firmware, offset, size)
            .array()
        // Advanced before the write so the progress callback sees the bytes sent: 512 of 1024
        // gives 50.
        offset += size
        write(frame) {
            otaProgress(1, offset * 100 / firmware.size)
            sendNext()
        }
    }

    /**
     * A failed write stops the chain and reports failure once. After running is cleared, late
     * callbacks are ignored.
     */
    private fun write(data: ByteArray, next: () -> Unit) {
        manager?.writeDataWithCallBack(data) { _, success ->
            if (!running) return@writeDataWithCallBack
            if (success) {
                next()
            } else {
                running = false
                otaComplete(false)
            }
        }
    }

    override fun exitOTA() {
        running = false
        // The exit frame goes out as a plain write without a callback. The flag has already
        // stopped any pending chain.
        manager?.writeData(LightPdu().exitOTA())
    }

    override fun stopOTA() {
        running = false
    }
}
