/*
 * Builds a Light CTL Temperature Set request as a ready MeshMessage. getSimple fills in the
 * addressing, picks the opcode pair by ack, and packs a 5-byte little-endian payload whose last
 * byte is left zero at tidPosition.
 */
package com.talsarex.ble.mesh.base.core.message.lighting;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Light CTL Temperature Set / Set Unacknowledged: temperature (Kelvin), delta UV, tid.
 */
public class CtlTemperatureSetMessage extends MeshMessage {

    public static CtlTemperatureSetMessage getSimple(int address, int appKeyIndex, int temperature, int deltaUV,
                                                     boolean ack, int rspMax) {
        CtlTemperatureSetMessage message = new CtlTemperatureSetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = (ack ? Opcode.LIGHT_CTL_TEMP_SET : Opcode.LIGHT_CTL_TEMP_SET_NOACK).getValue();
        // An unacknowledged send expects no status reply, which is marked by OPCODE_INVALID.
        message.responseOpcode = ack ? Opcode.LIGHT_CTL_TEMP_STATUS.getValue() : OPCODE_INVALID;
        message.responseMax = rspMax;
        // Both values are cut to their low 16 bits. A deltaUV of -1 goes out as 0xFF 0xFF, and
        // 3000 K goes out as 0xB8 0x0B.
        message.params = ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) temperature).putShort((short) deltaUV).array();
        message.tidPosition = 4;
        return message;
    }
}
