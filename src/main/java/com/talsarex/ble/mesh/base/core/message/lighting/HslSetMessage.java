/*
 * Builds a Light HSL Set request. getSimple picks the acked or unacked opcode and sets the
 * expected status opcode only when acked. It packs lightness, hue and saturation as little-endian
 * 16-bit values, followed by a zero byte at tidPosition 6.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Light HSL Set / Set Unacknowledged: lightness, hue, saturation (each 0..65535), tid.
 */
public class HslSetMessage extends MeshMessage {

    public static HslSetMessage getSimple(int address, int appKeyIndex, int lightness, int hue, int saturation,
                                          boolean ack, int rspMax) {
        HslSetMessage message = new HslSetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = (ack ? Opcode.LIGHT_HSL_SET : Opcode.LIGHT_HSL_SET_NOACK).getValue();
        message.responseOpcode = ack ? Opcode.LIGHT_HSL_STATUS.getValue() : OPCODE_INVALID;
        message.responseMax = rspMax;
        // The seven bytes are three 2-byte values at offsets 0, 2 and 4, then the transaction byte
        // at 6. Values above 65535 lose their upper bits.
        message.params = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) lightness).putShort((short) hue).putShort((short) saturation).array();
        message.tidPosition = 6;
        return message;
    }
}
