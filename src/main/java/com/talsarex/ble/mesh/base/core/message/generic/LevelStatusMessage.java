/*
 * Decodes a Generic Level Status reply; the optional target part is read only for the 5-byte form.
 */
package com.talsarex.ble.mesh.base.core.message.generic;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;

import java.nio.ByteOrder;

/**
 * Generic Level Status: signed 16-bit present level, and target level and remaining time.
 */
public class LevelStatusMessage extends StatusMessage {
    private int presentLevel;
    private int targetLevel;
    private int remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        // The short cast restores the sign: bytes 00 80 read as 0x8000, which becomes -32768.
        presentLevel = (short) MeshUtils.bytes2Integer(params, 0, 2, ByteOrder.LITTLE_ENDIAN);
        // Any other length keeps only the present level; target and remaining time stay 0 and
        // isComplete stays false.
        if (params.length == 5) {
            isComplete = true;
            targetLevel = (short) MeshUtils.bytes2Integer(params, 2, 2, ByteOrder.LITTLE_ENDIAN);
            // Kept as the raw encoded byte.
            remainingTime = params[4] & 0xFF;
        }
    }

    public int getPresentLevel() {
        return presentLevel;
    }

    public int getTargetLevel() {
        return targetLevel;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
