/*
 * Builds Light CTL Set messages, reliable or not, with a 7-byte parameter block.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Light CTL Set / Set Unacknowledged: lightness, temperature (Kelvin), delta UV, tid.
 */
public class CtlSetMessage extends MeshMessage {

    public static CtlSetMessage getSimple(int address, int appKeyIndex, int lightness, int temperature, int deltaUV,
                                          boolean ack, int rspMax) {
        CtlSetMessage message = new CtlSetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = (ack ? Opcode.LIGHT_CTL_SET : Opcode.LIGHT_CTL_SET_NOACK).getValue();
        message.responseOpcode = ack ? Opcode.LIGHT_CTL_STATUS.getValue() : OPCODE_INVALID;
        message.responseMax = rspMax;
        // Little-endian shorts holding the low 16 bits of each value. For example, lightness
        // 0x8000, temperature 4000 and deltaUV 0 give 00 80 A0 0F 00 00, and the seventh byte
        // stays 0 for the tid.
        message.params = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) lightness).putShort((short) temperature).putShort((short) deltaUV).array();
        // Index 6 is that trailing byte; no transition time or delay is sent.
        message.tidPosition = 6;
        return message;
    }
}
