/*
 * Carries a Bluetooth adapter state, always under the single type
 * EVENT_TYPE_BLUETOOTH_STATE_CHANGE. Listeners register for that one type and read getState.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * The Bluetooth adapter changed its state (BluetoothAdapter.STATE_*).
 */
public class BluetoothEvent extends Event<String> {
    public static final String EVENT_TYPE_BLUETOOTH_STATE_CHANGE = "com.telink.ble.mesh.EVENT_TYPE_BLUETOOTH_STATE_CHANGE";

    private final int state;

    public BluetoothEvent(Object sender, int state) {
        super(sender, EVENT_TYPE_BLUETOOTH_STATE_CHANGE);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
