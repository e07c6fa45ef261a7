/*
 * Holds the firmware bytes and a map of result listeners for a firmware upgrade. Subclasses drive
 * the transfer through startOTA, exitOTA and stopOTA, and report back through otaComplete and
 * otaProgress, which call every registered listener.
 */
package com.talsarex.ble.protocol.maiyuan

import android.content.Context
import android.util.ArrayMap

abstract class BaseOTA {
    /**
     * 固件的二进制字节数组
     */
    var mFirmware: ByteArray? = null
    /**
     * ota结果监听队列
     */
    private val listener = ArrayMap<Any, OnOTAListener>()

    /**
     * Keeps one listener per target, so a repeated target leaves the first listener in place.
     * Returns this so calls can be chained.
     */
    fun addOTAListener(target: Any, listener: OnOTAListener): BaseOTA {
        if (!this.listener.containsKey(target)) {
            this.listener[target] = listener
        }
        return this
    }

    fun removeOTAListener(target: Any): BaseOTA {
        if (listener.containsKey(target)) {
            listener.remove(target)
        }
        return this
    }

    open fun startOTA(adr: String, isSingleBle: Boolean, mContext: Context, firmBytes: ByteArray?) {  //开启OTA

    }

    abstract fun exitOTA()        //退出OTA

    /**
     * true calls onOTASuccess on every listener, and false calls onOTAFail on every listener.
     */
    fun otaComplete(ota: Boolean) {      //OTA结果
        if (ota) {
            for ((_, value) in listener) {
                value.onOTASuccess()
            }
        } else {
            for ((_, value) in listener) {
                value.onOTAFail()
            }
        }
    }

    fun otaProgress(type: Int, mProgress: Int) {        //OTA进度
        for ((_, value) in listener) {
            value.onOTAProgress(type, mProgress)
        }
    }

    interface OnOTAListener {
        fun onOTASuccess()

        fun onOTAProgress(type: Int, progress: Int)

        fun onOTAFail()
    }

    abstract fun stopOTA()
}
