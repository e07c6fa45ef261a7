/*
 * Decodes a subscription status reply into status, element, subscription address and model id.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.MeshUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;

import java.nio.ByteOrder;

/**
 * Config Model Subscription Status: status, element, subscription address, model.
 */
public class ModelSubscriptionStatusMessage extends StatusMessage {
    private int status;
    private int elementAddress;
    private int address;
    private int modelIdentifier;

    @Override
    public void parse(byte[] params) {
        // Compare status with the ConfigStatus codes.
        status = params[0] & 0xFF;
        elementAddress = MeshUtils.bytes2Integer(params, 1, 2, ByteOrder.LITTLE_ENDIAN);
        address = MeshUtils.bytes2Integer(params, 3, 2, ByteOrder.LITTLE_ENDIAN);
        // The model id takes all remaining bytes: 2 for a SIG model and 4 for a vendor model, so
        // 11 02 00 00 reads as 0x0211. Exactly 5 bytes gives 0, and fewer throw.
        modelIdentifier = MeshUtils.bytes2Integer(params, 5, params.length - 5, ByteOrder.LITTLE_ENDIAN);
    }

    public int getStatus() {
        return status;
    }

    public int getElementAddress() {
        return elementAddress;
    }

    public int getAddress() {
        return address;
    }

    public int getModelIdentifier() {
        return modelIdentifier;
    }
}
