/*
 * Declares the operations for handling several BLE product connections at once: registering
 * listeners, queuing or forcing device connections, looking up managers and products by MAC
 * address or device id, and disconnecting, closing or removing devices.
 */
package com.talsarex.ble.gatt.api;

import android.bluetooth.BluetoothDevice;

import com.talsarex.ble.gatt.MultipleBleGattListener;
import com.talsarex.ble.gatt.manager.BleMultipleManager;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;

import java.util.LinkedList;

public interface MultipleBleGattApi {
    /**
     * Listeners are registered per listenTarget, and removal takes only that target object.
     */
    void addMultiGattListener(Object listenTarget, MultipleBleGattListener listener);

    void removeMultiGattListener(Object listenTarget);
    /**
     * 添加进队列连接
     */
    void orderActionDevice(ProductDevice device);

    BleMultipleManager gattProduct(ProductDevice macAddress, boolean isToToTal);

    boolean isHasMeshConnect();

    boolean isComboCanConnect();

    void closeAll();

    void disconnectAll();

    void forcedConnectDevice(ProductDevice productDevice, boolean isServer);

    /**
     * Lookups are keyed either by MAC address or by device id, and each returns either a
     * BleManager or a ProductDevice.
     */
    BleManager getConnectBleManagerByMac(String orderDeviceId);

    ProductDevice getLocalProductByMacAddress(String macAddress);

    ProductDevice getConnectedProductByMacAddress(String macAddress);

    ProductDevice getConnectedProductByMacDeviceId(String macAddression);

    BleManager getConnectBleManagerByDeviceId(String deviceId);

    void removeDeviceByMac(String mac);

    void removeDevice(String deviceId);

    void removeAllDevices();

    void onTerminate();

    void scan2AddProductConnect(BluetoothDevice device);

    BleMultipleManager setBleProducts(LinkedList<ProductDevice> devices);

    void clear();
}
