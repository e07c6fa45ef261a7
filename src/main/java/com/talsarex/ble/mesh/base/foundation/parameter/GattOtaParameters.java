/*
 * Bundles what startGattOta needs into one holder. MeshOtaManager builds it with a MAC-address
 * filter and the firmware bytes.
 */
package com.talsarex.ble.mesh.base.foundation.parameter;

import com.talsarex.ble.mesh.base.entity.ConnectionFilter;

/**
 * Firmware update over GATT: which node (by filter) and the firmware image.
 */
public class GattOtaParameters {
    private final ConnectionFilter filter;
    /**
     * Stores the array itself, not a copy, so changing it after construction changes what
     * getFirmware returns.
     */
    private final byte[] firmware;

    public GattOtaParameters(ConnectionFilter filter, byte[] firmware) {
        this.filter = filter;
        this.firmware = firmware;
    }

    public ConnectionFilter getFilter() {
        return filter;
    }

    public byte[] getFirmware() {
        return firmware;
    }
}
