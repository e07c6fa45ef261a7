/*
 * Builds a reliable reset request for a node that expects one Node Reset Status.
 */
package com.talsarex.ble.mesh.base.core.message.config;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

/**
 * Config Node Reset: the node leaves the network.
 */
public class NodeResetMessage extends MeshMessage {

    public NodeResetMessage(int destinationAddress) {
        this.destinationAddress = destinationAddress;
        this.opcode = Opcode.NODE_RESET.getValue();
        this.responseOpcode = Opcode.NODE_RESET_STATUS.getValue();
        this.responseMax = 1;
        // The message carries no parameters: an empty array, not null.
        this.params = new byte[0];
    }
}
