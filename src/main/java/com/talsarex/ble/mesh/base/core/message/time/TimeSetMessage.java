/*
 * Builds a Time Set request whose payload is not stored. Instead, getParams encodes it from
 * taiSeconds and zoneOffset each time it is asked for. getSimple always expects a Time Status
 * reply, and setAck can turn that off.
 */
package com.talsarex.ble.mesh.base.core.message.time;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Time Set: TAI seconds (40 bits), subsecond, uncertainty, authority + TAI-UTC delta, zone
 * offset. The node always answers with Time Status; the sender waits for it only when acked.
 */
public class TimeSetMessage extends MeshMessage {
    /** TAI-UTC delta of the Time model is sent with 255 added */
    private static final int TAI_UTC_DELTA = 37 + 255;
    private long taiSeconds;
    private int zoneOffset;

    /**
     * @param zoneOffset local offset from UTC in steps of 15 minutes (+8h is 32)
     */
    public static TimeSetMessage getSimple(int address, int appKeyIndex, long taiSeconds, int zoneOffset, int rspMax) {
        TimeSetMessage message = new TimeSetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = Opcode.TIME_SET.getValue();
        message.responseOpcode = Opcode.TIME_STATUS.getValue();
        message.responseMax = rspMax;
        message.taiSeconds = taiSeconds;
        message.zoneOffset = zoneOffset;
        return message;
    }

    /**
     * Must be called after getSimple, which sets responseOpcode unconditionally.
     */
    public void setAck(boolean ack) {
        responseOpcode = ack ? Opcode.TIME_STATUS.getValue() : OPCODE_INVALID;
    }

    @Override
    public byte[] getParams() {
        ByteBuffer buffer = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 0-3 hold the low 32 bits of the seconds and byte 4 the next 8, giving a 40-bit
        // value.
        buffer.putInt((int) taiSeconds).put((byte) (taiSeconds >> 32));
        // Subsecond and uncertainty are both sent as zero.
        buffer.put((byte) 0).put((byte) 0);
        // time authority bit 0, then the delta in the upper 15 bits
        buffer.putShort((short) (TAI_UTC_DELTA << 1));
        // 0x40 stands for UTC
        buffer.put((byte) (zoneOffset + 0x40));
        // Example with zone offset 32: byte 9 is 0x60, and bytes 7-8 carry 292 << 1 = 584, sent as
        // 0x48 0x02.
        return buffer.array();
    }
}
