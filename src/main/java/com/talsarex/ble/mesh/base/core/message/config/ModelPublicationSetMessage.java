/*
 * Builds a reliable publication-setting message that expects one status reply.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;
import com.talsarex.ble.mesh.base.entity.ModelPublication;

/**
 * Config Model Publication Set.
 */
public class ModelPublicationSetMessage extends MeshMessage {
    private final ModelPublication publication;

    public ModelPublicationSetMessage(int destinationAddress, ModelPublication publication) {
        // appKeyIndex stays 0 and params stays unset; getParams produces the parameters.
        this.destinationAddress = destinationAddress;
        this.publication = publication;
        this.opcode = Opcode.CFG_MODEL_PUB_SET.getValue();
        this.responseOpcode = Opcode.CFG_MODEL_PUB_STATUS.getValue();
        this.responseMax = 1;
    }

    @Override
    public byte[] getParams() {
        // Serialised again on every call, so changes to the publication object show up in later
        // sends.
        return publication.toBytes();
    }
}
