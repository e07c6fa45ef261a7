/*
 * Reads the 40-bit TAI seconds, and the zone offset when present, from a time status payload laid
 * out as TimeSetMessage writes it.
 */
package com.talsarex.ble.mesh.base.core.message.time;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;

import java.nio.ByteOrder;

/**
 * Time Status, in the layout of Time Set.
 */
public class TimeStatusMessage extends StatusMessage {
    private long taiSeconds;
    private int zoneOffset;

    @Override
    public void parse(byte[] params) {
        // The mask keeps the 4-byte value unsigned before byte 4 is joined in as bits 32-39.
        taiSeconds = (MeshUtils.bytes2Integer(params, 0, 4, ByteOrder.LITTLE_ENDIAN) & 0xFFFFFFFFL)
                | (long) (params[4] & 0xFF) << 32;
        // Shorter payloads leave zoneOffset unchanged.
        if (params.length >= 10) {
            // Example: a raw 0x60 gives 32, i.e. +8 hours.
            zoneOffset = (params[9] & 0xFF) - 0x40;
        }
    }

    public long getTaiSeconds() {
        return taiSeconds;
    }

    /** offset from UTC in steps of 15 minutes */
    public int getZoneOffset() {
        return zoneOffset;
    }
}
