/*
 * Adapts the JieLi OTA SDK manager to a device that this app has already connected on its own.
 * setConfigure must run first: it stores the ProductDevice that every override reads, configures
 * the SDK, and reports the existing connection and MTU to the SDK. After that, the SDK's connect,
 * disconnect and send requests are forwarded to that device's bleManager.
 */
package com.talsarex.ble.protocol.maiyuan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure
import com.jieli.jl_bt_ota.model.base.BaseError
import com.jieli.jl_bt_ota.tool.DeviceReConnectManager
import com.talsarex.ble.gatt.GattWriteCallback
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.utils.BleConfig
import com.talsarex.ble.utils.MeshLogger

class JieLiOTAManager constructor(context: Context) : BluetoothOTAManager(context) {

    private var product: ProductDevice? = null


    fun setConfigure(mProductDevice: ProductDevice?, firmBytes: ByteArray?) {
        product = mProductDevice
        val configure = BluetoothOTAConfigure()
        configure.priority = 0
        configure.isUseReconnect = true
        configure.isUseAuthDevice = true
        // Matches the 200 passed to onMtuChanged below, so change both together.
        configure.mtu = 200
        configure.isNeedChangeMtu = false
        configure.isUseJLServer = false
        configure.firmwareFileData = firmBytes
        configure(configure)
        // Skipped when mProductDevice is null, and then the SDK gets no connection or MTU notice.
        product?.let {
            // 设备已经通过自身的连接建立，直接通知 SDK 连接状态与 MTU
            onBtDeviceConnection(it.bluetoothDevice, 1)
            onMtuChanged(it.bleManager.currentGatt, 200, BluetoothGatt.GATT_SUCCESS)
        }
    }

    override fun getConnectedDevice(): BluetoothDevice? {
        return product?.bluetoothDevice
    }

    override fun getConnectedBluetoothGatt(): BluetoothGatt? {
        return product?.bleManager?.currentGatt
    }

    /**
     * Does nothing when the device is null or setConfigure has stored no product; otherwise the
     * connect request is queued on the product's bleManager.
     */
    override fun connectBluetoothDevice(bluetoothDevice: BluetoothDevice?) {
        if (null != bluetoothDevice && product != null) {
            product?.bleManager?.connect(bluetoothDevice)?.enqueue()
        }
    }

    override fun disconnectBluetoothDevice(bluetoothDevice: BluetoothDevice?) {
        if (product != null) {
            product?.bleManager?.disconnect()?.enqueue()
        }
    }

    override fun sendDataToDevice(
        bluetoothDevice: BluetoothDevice?,
        bytes: ByteArray?
    ): Boolean {
        if (null == bluetoothDevice || null == bytes) return false
        product?.let {
            it.bleManager.writeDataWithCallBack(
                bytes,
                BleConfig.UUID_JIELIOTA_SERVICE,
                BleConfig.UUID_JIELIOTA_WRITE,
                GattWriteCallback { device, success -> })
        }
        // Returns true whenever both arguments are non-null, even when no product is stored. The
        // write callback ignores its success flag.
        return true
    }

    override fun release() {
        super.release()
    }

    override fun errorEventCallback(baseError: BaseError) {

    }

    /**
     * 设置ota重连地址
     *
     * @param addr Mac地址
     */
    fun setReconnectAddr(addr: String?) {
        // checkBluetoothAddress accepts only uppercase, colon-separated MACs such as
        // 00:11:22:AA:BB:CC; null or any other form is dropped without a log.
        if (BluetoothAdapter.checkBluetoothAddress(addr)) {
            MeshLogger.e("setReconnectAddr:$addr")
            DeviceReConnectManager.getInstance(this).setReconnectAddress(addr)
        }
    }


}
