/*
 * Abstract callback that, unlike BleGattListener, covers every device and reports connect and
 * disconnect through one method.
 */
package com.talsarex.ble.gatt;

import com.talsarex.ble.mode.ProductDevice;

/**
 * Connection and data events of every managed device.
 */
public abstract class MultipleBleGattListener {

    /**
     * @param force true when the link was closed on purpose
     */
    public abstract void deviceConnectState(ProductDevice device, boolean connected, boolean force);

    /**
     * Timeouts are reported with the ProductDevice rather than the BluetoothDevice.
     */
    public abstract void deviceConnectTimeout(ProductDevice device);

    public abstract void notifyBleData(ProductDevice device, byte[] data);

    public abstract void writeCallBack(ProductDevice device, boolean success);
}
