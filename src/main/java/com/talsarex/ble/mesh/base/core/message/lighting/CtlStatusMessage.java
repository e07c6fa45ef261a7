/*
 * Decodes Light CTL Status replies of 4 or 9 bytes into the present lightness and temperature and,
 * for 9 bytes, the target values.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;

import java.nio.ByteOrder;

/**
 * Light CTL Status: present lightness and temperature, then target values and remaining time.
 */
public class CtlStatusMessage extends StatusMessage {
    private int presentLightness;
    private int presentTemperature;
    private int targetLightness;
    private int targetTemperature;
    private int remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        ByteOrder le = ByteOrder.LITTLE_ENDIAN;
        // Read unsigned, so FF FF gives 65535, not -1.
        presentLightness = MeshUtils.bytes2Integer(params, 0, 2, le);
        // Example: A0 0F gives temperature 4000.
        presentTemperature = MeshUtils.bytes2Integer(params, 2, 2, le);
        // Any other length keeps only the present values; fewer than 4 bytes throws, so the
        // factory returns null.
        if (params.length == 9) {
            isComplete = true;
            targetLightness = MeshUtils.bytes2Integer(params, 4, 2, le);
            targetTemperature = MeshUtils.bytes2Integer(params, 6, 2, le);
            // Raw encoded transition byte.
            remainingTime = params[8] & 0xFF;
        }
    }

    public int getPresentLightness() {
        return presentLightness;
    }

    public int getPresentTemperature() {
        return presentTemperature;
    }

    public int getTargetLightness() {
        return targetLightness;
    }

    public int getTargetTemperature() {
        return targetTemperature;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    /**
     * True only when the 9-byte form was received.
     */
    public boolean isComplete() {
        return isComplete;
    }
}
