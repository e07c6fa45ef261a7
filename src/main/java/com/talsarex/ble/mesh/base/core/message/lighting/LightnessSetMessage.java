/*
 * Builds a Light Lightness Set request with a 3-byte payload: lightness, little-endian, at offsets
 * 0-1, and a zero byte at tidPosition 2 for the transaction id.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Light Lightness Set / Set Unacknowledged: lightness (0..65535), tid.
 */
public class LightnessSetMessage extends MeshMessage {

    public static LightnessSetMessage getSimple(int address, int appKeyIndex, int lightness, boolean ack, int rspMax) {
        LightnessSetMessage message = new LightnessSetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = (ack ? Opcode.LIGHTNESS_SET : Opcode.LIGHTNESS_SET_NOACK).getValue();
        // Unacknowledged sends expect no reply, which OPCODE_INVALID marks.
        message.responseOpcode = ack ? Opcode.LIGHTNESS_STATUS.getValue() : OPCODE_INVALID;
        message.responseMax = rspMax;
        // Only the low 16 bits are kept, so lightness 65535 goes out as 0xFF 0xFF.
        message.params = ByteBuffer.allocate(3).order(ByteOrder.LITTLE_ENDIAN).putShort((short) lightness).array();
        message.tidPosition = 2;
        return message;
    }
}
