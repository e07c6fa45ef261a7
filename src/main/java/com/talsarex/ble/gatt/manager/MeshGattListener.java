/*
 * Callbacks through which a GATT connection reports connection and auth state, timeouts, raw
 * notification data and per-characteristic notifications.
 */
package com.talsarex.ble.gatt.manager;

import com.talsarex.ble.mode.ProductDevice;

import java.util.UUID;

public interface MeshGattListener {
    void deviceConnectState(ProductDevice device, boolean isConnected, boolean isAuth);

    void deviceConnectTimeout(ProductDevice device);

    void notifyBleData(ProductDevice device, byte[] data);

    void onNotify(ProductDevice device, UUID charUUID, byte[] data);
}
