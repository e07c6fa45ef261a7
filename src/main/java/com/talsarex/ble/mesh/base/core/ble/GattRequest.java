/*
 * Holds one packet's bytes as given, in a public mutable field.
 */
package com.talsarex.ble.mesh.base.core.ble;

/**
 * One GATT write of the OTA transfer.
 */
public class GattRequest {
    public byte[] data;

    public GattRequest(byte[] data) {
        this.data = data;
    }
}
