/*
 * Runs a firmware update for one connected product through the jl_bt_ota library. startOTA looks
 * the device up by MAC and hands it and the image to a new JieLiOTAManager. It then maps the
 * library's callbacks onto BaseOTA's otaProgress and otaComplete. Stop, cancel and error all
 * release the manager before reporting, so a later startOTA begins with a fresh one.
 */
package com.talsarex.ble.protocol.maiyuan

import android.content.Context
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback
import com.jieli.jl_bt_ota.model.base.BaseError
import com.talsarex.ble.gatt.manager.BleMultipleManager

/**
 * 杰理芯片单品 OTA：固件交给杰理 OTA SDK，经当前的 GATT 连接发送
 */
class MYJLOtaManager : BaseOTA() {
    private var otaManager: JieLiOTAManager? = null

    override fun startOTA(adr: String, isSingleBle: Boolean, mContext: Context, firmBytes: ByteArray?) {
        val device = BleMultipleManager.getInstance().getConnectedProductByMacAddress(adr)
        // A lookup miss or missing firmware reports failure at once, before any manager is made.
        if (device == null || firmBytes == null) {
            otaComplete(false)
            return
        }
        mFirmware = firmBytes
        val manager = JieLiOTAManager(mContext)
        otaManager = manager
        manager.setReconnectAddr(adr)
        manager.setConfigure(device, firmBytes)
        manager.startOTA(object : IUpgradeCallback {
            override fun onStartOTA() {
                otaProgress(0, 0)
            }

            override fun onProgress(type: Int, progress: Float) {
                otaProgress(type, progress.toInt())
            }

            // A normal stop counts as success; only cancel and error report failure.
            override fun onStopOTA() {
                release()
                otaComplete(true)
            }

            override fun onCancelOTA() {
                release()
                otaComplete(false)
            }

            override fun onError(error: BaseError?) {
                release()
                otaComplete(false)
            }
        })
    }

    private fun release() {
        otaManager?.release()
        otaManager = null
    }

    /**
     * Unlike stopOTA, this leaves the manager in place, so the upgrade callbacks can still arrive
     * and release it.
     */
    override fun exitOTA() {
        otaManager?.cancelOTA()
    }

    override fun stopOTA() {
        release()
    }
}
