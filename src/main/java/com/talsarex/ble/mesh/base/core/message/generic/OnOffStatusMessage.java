/*
 * Decodes Generic OnOff Status replies of 1 or 3 bytes.
 */
package com.talsarex.ble.mesh.base.core.message.generic;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

/**
 * Generic OnOff Status: present state, and while a transition runs its target and remaining time.
 */
public class OnOffStatusMessage extends StatusMessage {
    private int presentOnOff;
    private int targetOnOff;
    private int remainingTime;
    /** true when the target state is present */
    private boolean isComplete = false;

    @Override
    public void parse(byte[] params) {
        // Empty params throw here, and createByAccessMessage turns that into null.
        presentOnOff = params[0];
        // Other lengths keep only the present state; target and remaining time stay 0.
        if (params.length == 3) {
            isComplete = true;
            targetOnOff = params[1];
            // Raw encoded transition byte, not converted to time units.
            remainingTime = params[2] & 0xFF;
        }
    }

    public int getPresentOnOff() {
        return presentOnOff;
    }

    public int getTargetOnOff() {
        return targetOnOff;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
