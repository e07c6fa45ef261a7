/*
 * Forwards a GATT write completion to BKLinkController.onWriteCallBack. It passes on the seven
 * values captured at construction, then the device and the success flag that the write reports.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.talsarex.ble.gatt.GattWriteCallback
import com.talsarex.ble.mode.ProductDevice
import kotlin.jvm.internal.Ref

class GattWriteCallbackAdapter(
    val flag: Ref.BooleanRef,
    val first: Int,
    val second: Int,
    val controller: BKLinkController,
    val third: Int,
    val byteValue: Byte,
    val bytes: ByteArray
) : GattWriteCallback {
    override fun writeCallBack(device: ProductDevice?, success: Boolean) {
        BKLinkController.onWriteCallBack(
            flag,
            first,
            second,
            controller,
            third,
            byteValue,
            bytes,
            device,
            success
        )
    }
}
