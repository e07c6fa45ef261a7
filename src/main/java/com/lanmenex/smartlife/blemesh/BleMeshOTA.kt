/*
 * Singleton that starts and stops a GATT firmware update through MeshService and passes the
 * resulting events to registered listeners. The init block registers otaListener once for the
 * progress, fail and success event types. Each of those events is relayed to every OnOTAListener
 * currently in the map, which is keyed by an owner object. startOTA stores the firmware bytes and
 * hands them, with a connection filter built from the address, to MeshService.startGattOta. A null
 * byte array instead reports failure to all listeners at once.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.entity.ConnectionFilter
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.GattOtaEvent
import com.talsarex.ble.mesh.base.foundation.parameter.GattOtaParameters
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NetworkingDevice

class BleMeshOTA private constructor() {
    /**
     * The holder object creates the single instance on first access from getInstance.
     */
    private object BleMeshManagerHolder {
        val instance = BleMeshOTA()
    }

    companion object {
        @JvmStatic
        fun getInstance(): BleMeshOTA {
            return BleMeshManagerHolder.instance
        }
    }

    val devices = ArrayList<NetworkingDevice>()
    /**
     * One listener per owner key, so the owner removes its own entry through removeScanListener.
     */
    private val listener = ArrayMap<Any, OnOTAListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var mFirmware: ByteArray? = null

    private val otaListener: EventListener<String> = EventListener {
        // A single event listener handles all three OTA event types and calls the matching
        // callback on every entry in the map.
        when (it.type) {
            "com.telink.sig.mesh.OTA_PROGRESS" -> {
                val event = it as GattOtaEvent
                listener.forEach { l ->
                    l.value.onOTAProgress(event.progress)
                }
            }

            "com.telink.sig.mesh.OTA_FAIL" -> {
                listener.forEach { l ->
                    l.value.onOTAFail()
                }
            }

            "com.telink.sig.mesh.OTA_SUCCESS" -> {
                listener.forEach { l ->
                    l.value.onOTASuccess()
                }
                connect()
            }
        }
    }

    init {
        BleMeshManager.getInstance().addEventListener("com.telink.sig.mesh.OTA_FAIL", otaListener)
        BleMeshManager.getInstance().addEventListener("com.telink.sig.mesh.OTA_PROGRESS", otaListener)
        BleMeshManager.getInstance().addEventListener("com.telink.sig.mesh.OTA_SUCCESS", otaListener)
    }

    fun addScanListener(target: Any, listener: OnOTAListener): BleMeshOTA {
        // Registering again with the same target keeps the first listener and ignores the new one.
        if (!this.listener.containsKey(target)) {
            this.listener[target] = listener
        }
        return this
    }

    fun removeScanListener(target: Any): BleMeshOTA {
        if (this.listener.containsKey(target)) {
            this.listener.remove(target)
        }
        return this
    }

    fun startOTA(adr: String, firmBytes: ByteArray?) {
        if (firmBytes == null) {
            MeshLogger.e("fileStream is null")
            // Reports failure synchronously; no update is started.
            otaComplete(false)
            return
        }
        readFirmware(firmBytes)
        val filter = ConnectionFilter(1, adr)
        val parameters = GattOtaParameters(filter, mFirmware)
        MeshService.getInstance().startGattOta(parameters)
    }

    fun backCloseGatt() {
        MeshService.getInstance().stopGattOta()
    }

    /**
     * Stores the bytes as mFirmware, which startOTA passes to GattOtaParameters; an exception here
     * leaves mFirmware null.
     */
    private fun readFirmware(stream: ByteArray) {
        try {
            mFirmware = stream
            MeshLogger.e("固件流长度：" + stream.size)
            if (mFirmware!!.size > 4) {
                val source = ByteArray(2)
                val ver = ByteArray(2)
                System.arraycopy(mFirmware, 2, source, 0, 2)
                System.arraycopy(mFirmware, 4, ver, 0, 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mFirmware = null
        }
    }

    private fun connect() {

    }

    /**
     * Sends a success or failure callback to every listener, in the same way as the event-driven
     * path.
     */
    private fun otaComplete(ota: Boolean) {
        if (ota) {
            listener.forEach {
                it.value.onOTASuccess()
            }
        } else {
            listener.forEach {
                it.value.onOTAFail()
            }
        }
    }

    interface OnOTAListener {
        fun onOTAProgress(progress: Int)
        fun onOTAFail()
        fun onOTASuccess()
    }
}
