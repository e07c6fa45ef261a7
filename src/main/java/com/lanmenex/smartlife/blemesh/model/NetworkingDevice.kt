/*
 * Pairs a node's record with the scan result that found it, tracks its Bluetooth device and stage,
 * and prefixes each log line with the node's MAC address.
 */
package com.lanmenex.smartlife.blemesh.model

import android.bluetooth.BluetoothDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger

/**
 * 扫描到的待配网设备及其配网阶段
 */
class NetworkingDevice(val nodeInfo: NodeInfo, val scanDevice: ProductScanDevice) {
    var bluetoothDevice: BluetoothDevice? = null
    var state = NetworkingState.IDLE

    fun addLog(tag: String, msg: String) {
        MeshLogger.d("${nodeInfo.macAddress} $tag: $msg")
    }
}
