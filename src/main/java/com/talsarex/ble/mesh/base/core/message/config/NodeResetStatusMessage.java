/*
 * Status with nothing to decode.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;

/**
 * Config Node Reset Status; it has no parameters.
 */
public class NodeResetStatusMessage extends StatusMessage {
    /**
     * Reads nothing, so any params, even null, produce a message.
     */
    @Override
    public void parse(byte[] params) {
    }
}
