/*
 * Keeps one shared list of mesh devices found by scanning and notifies registered listeners of
 * each new one. onDeviceFound reads the advertisement's mesh service data, taking the first 16
 * bytes as the device UUID and the next two as little-endian OOB info. It skips the result when an
 * IDLE record with that UUID is already listed, and otherwise appends a new IDLE NetworkingDevice.
 * Listener callbacks are posted to the main looper.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NetworkingDevice
import com.lanmenex.smartlife.blemesh.model.NetworkingState
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

/**
 * 蓝牙Mesh扫描器
 */
class BleMeshScanner private constructor() {

    /**
     * 扫描监听器
     */
    interface OnScanListener {
        /**
         * 开始扫描
         */
        fun onStart()

        /**
         * 发现一个配网记录，可用的配网记录请查看状态 [NetworkingState.IDLE]
         */
        fun onFindingDevice(device: NetworkingDevice)

        /**
         * 扫描结束时调用
         */
        fun onFinish(devices: ArrayList<NetworkingDevice>)
    }

    /**
     * Found devices in discovery order, shared by all callers and emptied only by clear.
     */
    val devices = ArrayList<NetworkingDevice>()
    /**
     * Listeners are keyed by an owner object, so that owner can later remove its own listener.
     */
    private val listeners = ArrayMap<Any, OnScanListener>()
    private val handler = Handler(Looper.getMainLooper())
    val isScanning: AtomicBoolean = AtomicBoolean(false)

    /**
     * 添加监听器
     */
    fun addScanListener(target: Any, listener: OnScanListener): BleMeshScanner {
        // A second add for the same target is ignored, and the first listener stays registered.
        if (!listeners.containsKey(target)) {
            listeners[target] = listener
        }
        return this
    }

    /**
     * 移除监听器
     */
    fun removeScanListener(target: Any): BleMeshScanner {
        if (listeners.containsKey(target)) {
            listeners.remove(target)
        }
        return this
    }

    fun stopScan() {
        isScanning.getAndSet(false)
    }

    /**
     * 清空扫描器，相当于新的扫描器
     */
    fun clear() {
        // After clearing, devices seen before count as new and are reported again.
        stopScan()
        devices.clear()
    }

    /**
     * 发现一个mesh设备
     */
    private fun onDeviceFound(advertisingDevice: ProductScanDevice) {
        val scanRecord = advertisingDevice.scanResult.scanRecord
        if (null == scanRecord) {
            MeshLogger.log("serviceData error", 4)
            return
        }
        val serviceData = MeshUtils.getMeshServiceData(scanRecord.bytes, true)
        // Service data shorter than 17 bytes is logged and dropped instead of parsed.
        if (null == serviceData || serviceData.size < 17) {
            MeshLogger.log("serviceData error", 4)
            return
        }
        val deviceUUID = ByteArray(16)
        System.arraycopy(serviceData, 0, deviceUUID, 0, 16)
        val oobInfo = MeshUtils.bytes2Integer(
            serviceData, 16, 2, ByteOrder.LITTLE_ENDIAN
        )

        //判断设备是否已经存在
        if (deviceExists(deviceUUID)) {
            MeshLogger.d("device exists")
            return
        }

        val nodeInfo = NodeInfo().apply {
            meshAddress = -1
            this.deviceUUID = deviceUUID
            macAddress = advertisingDevice.macAddress
        }

        val networkingDevice = NetworkingDevice(nodeInfo, advertisingDevice)
        networkingDevice.apply {
            bluetoothDevice = advertisingDevice.bluetoothDevice
            state = NetworkingState.IDLE
        }
        networkingDevice.addLog("scan", "device found")
        // 添加到列表
        devices.add(networkingDevice)
        // Listeners are called through a post rather than directly, so they run on the main
        // thread, after the device is already in devices.
        handler.post {
            for ((_, value) in listeners) {
                value.onFindingDevice(networkingDevice)
            }
        }
    }

    /**
     * 判断设备是否存在
     */
    private fun deviceExists(deviceUUID: ByteArray): Boolean {
        // Only IDLE records block a duplicate, so a UUID whose record has moved to another state
        // is added again as a fresh IDLE record.
        return devices.any { it.state == NetworkingState.IDLE && Arrays.equals(deviceUUID, it.nodeInfo.deviceUUID) }
    }

    private fun idle() {
        if (BleMeshManager.getInstance().isStartService) {
            MeshService.getInstance().idle(false)
        }
    }

    companion object {

        @JvmStatic
        val instance: BleMeshScanner
            get() = BleMeshManagerHolder.instance
    }

    /**
     * The holder object is built when instance is first read, so the scanner is created once and
     * lazily.
     */
    private object BleMeshManagerHolder {
        val instance = BleMeshScanner()
    }
}
