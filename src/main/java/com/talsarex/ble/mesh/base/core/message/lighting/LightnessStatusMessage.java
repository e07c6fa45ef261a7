/*
 * Decodes a lightness status. The first two bytes are always read as present lightness, and only a
 * 5-byte payload adds target lightness and remaining time and sets isComplete.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;

import java.nio.ByteOrder;

/**
 * Light Lightness Status: present lightness, and target lightness and remaining time.
 */
public class LightnessStatusMessage extends StatusMessage {
    private int presentLightness;
    private int targetLightness;
    private int remainingTime;
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        presentLightness = MeshUtils.bytes2Integer(params, 0, 2, ByteOrder.LITTLE_ENDIAN);
        // A 2-byte payload skips this block, so target lightness and remaining time keep their
        // earlier values (0 on a new object).
        if (params.length == 5) {
            isComplete = true;
            targetLightness = MeshUtils.bytes2Integer(params, 2, 2, ByteOrder.LITTLE_ENDIAN);
            // Byte 4 is masked to 0..255.
            remainingTime = params[4] & 0xFF;
        }
    }

    public int getPresentLightness() {
        return presentLightness;
    }

    public int getTargetLightness() {
        return targetLightness;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
