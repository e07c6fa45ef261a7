/*
 * Drives a mesh node's firmware update through MeshService's GATT OTA and turns its events into
 * BaseOTA progress and completion. startOTA registers one listener for the progress, success and
 * fail types, then starts the update with a MAC-address filter. finish and stopOTA both unregister
 * that listener, so a run that has ended stops receiving events.
 */
package com.talsarex.ble.protocol.maiyuan

import android.content.Context
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.entity.ConnectionFilter
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.GattOtaEvent
import com.talsarex.ble.mesh.base.foundation.parameter.GattOtaParameters

/**
 * Mesh 设备 OTA：由 mesh 引擎经 GATT 发送固件
 */
class MeshOtaManager : BaseOTA() {

    /**
     * A single instance serves all three types, so one removeEventListener call takes it off
     * again.
     */
    private val otaListener = EventListener<String> { event -> onOtaEvent(event) }

    private fun onOtaEvent(event: Event<String>) {
        when (event.type) {
            // Progress is reported in phase 1, passing the event's value through unchanged.
            GattOtaEvent.EVENT_TYPE_OTA_PROGRESS -> otaProgress(1, (event as GattOtaEvent).progress)
            GattOtaEvent.EVENT_TYPE_OTA_SUCCESS -> finish(true)
            GattOtaEvent.EVENT_TYPE_OTA_FAIL -> finish(false)
        }
    }

    private fun finish(success: Boolean) {
        MeshService.getInstance().removeEventListener(otaListener)
        otaComplete(success)
    }

    override fun startOTA(adr: String, isSingleBle: Boolean, mContext: Context, firmBytes: ByteArray?) {
        if (firmBytes == null) {
            otaComplete(false)
            return
        }
        mFirmware = firmBytes
        // Listeners are added before the start call so that no early event is missed.
        MeshService.getInstance().addEventListener(GattOtaEvent.EVENT_TYPE_OTA_PROGRESS, otaListener)
        MeshService.getInstance().addEventListener(GattOtaEvent.EVENT_TYPE_OTA_SUCCESS, otaListener)
        MeshService.getInstance().addEventListener(GattOtaEvent.EVENT_TYPE_OTA_FAIL, otaListener)
        MeshService.getInstance().startGattOta(
            GattOtaParameters(ConnectionFilter(ConnectionFilter.TYPE_MAC_ADDRESS, adr), firmBytes)
        )
    }

    override fun exitOTA() {
        stopOTA()
    }

    /**
     * Does not call otaComplete, so a stop reports no result to the caller.
     */
    override fun stopOTA() {
        MeshService.getInstance().removeEventListener(otaListener)
        MeshService.getInstance().stopGattOta()
    }
}
