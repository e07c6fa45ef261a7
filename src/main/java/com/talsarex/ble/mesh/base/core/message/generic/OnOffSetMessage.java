/*
 * Builds Generic OnOff Set messages, reliable or not.
 */
package com.talsarex.ble.mesh.base.core.message.generic;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

/**
 * Generic OnOff Set (acknowledged) / Set Unacknowledged: onOff, tid.
 */
public class OnOffSetMessage extends MeshMessage {

    public static OnOffSetMessage getSimple(int address, int appKeyIndex, int onOff, boolean ack, int rspMax) {
        OnOffSetMessage message = new OnOffSetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = (ack ? Opcode.G_ONOFF_SET : Opcode.G_ONOFF_SET_NOACK).getValue();
        // Without ack the opcode is SET_NOACK and no reply is expected, though responseMax still
        // takes rspMax.
        message.responseOpcode = ack ? Opcode.G_ONOFF_STATUS.getValue() : OPCODE_INVALID;
        message.responseMax = rspMax;
        // The second byte is a zero placeholder for the transaction id written at tidPosition 1;
        // onOff keeps its low 8 bits.
        message.params = new byte[]{(byte) onOff, 0};
        message.tidPosition = 1;
        return message;
    }
}
