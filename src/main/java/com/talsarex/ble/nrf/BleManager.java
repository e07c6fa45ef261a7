/*
 * Extends the Nordic BLE library's manager with two helpers: one drops queued operations that have
 * not started, the other finds the live BluetoothGatt by reflection. It adds no state of its own.
 * Both helpers work only on fields of the base class.
 */
package com.talsarex.ble.nrf;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import java.lang.reflect.Field;

/**
 * Nordic's BleManager with the two calls the app's managers add: clearGatt and getCurrentGatt.
 */
public abstract class BleManager extends no.nordicsemi.android.ble.BleManager {

    public BleManager(Context context) {
        super(context);
    }

    /**
     * 清除队列中尚未执行的GATT操作
     */
    public void clearGatt() {
        cancelQueue();
    }

    /**
     * The BluetoothGatt of the current connection, or null when none was opened. Nordic keeps it
     * in a package-private field of its request handler.
     */
    public BluetoothGatt getCurrentGatt() {
        try {
            // The field is looked up on the base class rather than on getClass(), because
            // getDeclaredField only sees fields declared by that exact class.
            Field handler = no.nordicsemi.android.ble.BleManager.class.getDeclaredField("requestHandler");
            handler.setAccessible(true);
            Object requestHandler = handler.get(this);
            // Walks up the handler's class chain because the BluetoothGatt field may be declared
            // in a superclass. The first field of that type found is returned.
            for (Class<?> c = requestHandler.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == BluetoothGatt.class) {
                        f.setAccessible(true);
                        return (BluetoothGatt) f.get(requestHandler);
                    }
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a field missing under that name, yields null, the
            // same as having no connection.
            return null;
        }
    }
}
