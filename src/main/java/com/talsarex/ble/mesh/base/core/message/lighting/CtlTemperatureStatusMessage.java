/*
 * Decodes a CTL temperature status payload into present temperature and delta UV. Only a full
 * 9-byte payload also gives target values and remaining time and sets isComplete. The getters
 * return whatever the last parse left.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;

import java.nio.ByteOrder;

/**
 * Light CTL Temperature Status: present temperature and delta UV, then target values and
 * remaining time.
 */
public class CtlTemperatureStatusMessage extends StatusMessage {
    private int presentTemperature;
    private int presentDeltaUV;
    private int targetTemperature;
    private int targetDeltaUV;
    private int remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        ByteOrder le = ByteOrder.LITTLE_ENDIAN;
        presentTemperature = MeshUtils.bytes2Integer(params, 0, 2, le);
        // The short cast makes delta UV signed, so a raw 0xFFFF field reads as -1, while
        // temperature stays unsigned.
        presentDeltaUV = (short) MeshUtils.bytes2Integer(params, 2, 2, le);
        // Any length other than 9 skips the target block, leaving the target fields, remaining
        // time and isComplete as they were (0 and false on a new object).
        if (params.length == 9) {
            isComplete = true;
            targetTemperature = MeshUtils.bytes2Integer(params, 4, 2, le);
            targetDeltaUV = (short) MeshUtils.bytes2Integer(params, 6, 2, le);
            // Masked so the byte reads as 0..255.
            remainingTime = params[8] & 0xFF;
        }
    }

    public int getPresentTemperature() {
        return presentTemperature;
    }

    public int getPresentDeltaUV() {
        return presentDeltaUV;
    }

    public int getTargetTemperature() {
        return targetTemperature;
    }

    public int getTargetDeltaUV() {
        return targetDeltaUV;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
