/*
 * Implementers write only the three-argument callbacks. The defaults below forward the library's
 * two-argument calls to them, so both paths end in the same place.
 */
package com.talsarex.ble.nrf.observer;

import android.bluetooth.BluetoothDevice;

/**
 * Nordic's ConnectionObserver whose disconnect and failure callbacks also carry a state; Nordic's
 * two-argument forms reach them with state -1 (unknown).
 */
public interface ConnectionObserver extends no.nordicsemi.android.ble.observer.ConnectionObserver {

    /**
     * Implementers must accept -1 as the state whenever the call came through a two-argument form.
     */
    void onDeviceFailedToConnect(BluetoothDevice device, int reason, int state);

    void onDeviceDisconnected(BluetoothDevice device, int reason, int state);

    @Override
    default void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
        onDeviceFailedToConnect(device, reason, -1);
    }

    @Override
    default void onDeviceDisconnected(BluetoothDevice device, int reason) {
        onDeviceDisconnected(device, reason, -1);
    }
}
