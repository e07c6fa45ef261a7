/*
 * Per-device callbacks: readiness, disconnects, connect failures and timeouts, incoming
 * notification data and write results.
 */
package com.talsarex.ble.gatt;

import android.bluetooth.BluetoothDevice;

import com.talsarex.ble.mode.ProductDevice;

/**
 * Connection and data events of one device, registered per MAC address.
 */
public interface BleGattListener {

    void onDeviceReady(ProductDevice device);

    /**
     * Disconnect and failure events carry the BluetoothDevice, while readiness and data carry the
     * ProductDevice.
     */
    void onDeviceDisconnected(BluetoothDevice device, boolean fromUser);

    void onDeviceFailedToConnect(BluetoothDevice device, int reason, int status);

    void deviceConnectTimeout(BluetoothDevice device);

    void notifyBleData(ProductDevice device, byte[] data);

    void writeCallBack(ProductDevice device, boolean success);
}
