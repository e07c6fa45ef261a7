/*
 * Splits the reply into its status byte and a ModelPublication decoded from the rest.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.entity.ModelPublication;

import java.util.Arrays;

/**
 * Config Model Publication Status: status, then the publication as in the Set message.
 */
public class ModelPublicationStatusMessage extends StatusMessage {
    private int status;
    private ModelPublication publication;

    @Override
    public void parse(byte[] params) {
        // Empty params throw here, and createByAccessMessage then returns null.
        status = params[0] & 0xFF;
        // Copies from byte 1 to the end, so fromBytes never sees the status byte.
        publication = ModelPublication.fromBytes(Arrays.copyOfRange(params, 1, params.length));
    }

    public int getStatus() {
        return status;
    }

    public ModelPublication getPublication() {
        return publication;
    }
}
