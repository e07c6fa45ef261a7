/*
 * Reads and toggles the Bluetooth adapter through the default adapter. With no adapter, every
 * method returns false or does nothing, and enable or disable is only called when the state would
 * change.
 */
package com.talsarex.ble.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙开关
 */
@SuppressLint("MissingPermission")
public class BleUtils {

    public static boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void enableBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public static void closeBle() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.disable();
        }
    }
}
