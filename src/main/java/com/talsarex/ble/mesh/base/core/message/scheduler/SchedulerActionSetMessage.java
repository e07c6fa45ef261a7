/*
 * Builds a Scheduler Action Set request. Its whole payload is the register entry packed by
 * Scheduler.toBytes, so the byte layout is decided there and not here.
 */
package com.talsarex.ble.mesh.base.core.message.scheduler;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;
import com.talsarex.ble.mesh.base.entity.Scheduler;

/**
 * Scheduler Action Set / Set Unacknowledged: the 10-byte register entry.
 */
public class SchedulerActionSetMessage extends MeshMessage {

    public static SchedulerActionSetMessage getSimple(int address, int appKeyIndex, Scheduler scheduler, boolean ack, int rspMax) {
        SchedulerActionSetMessage message = new SchedulerActionSetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = (ack ? Opcode.SCHD_ACTION_SET : Opcode.SCHD_ACTION_SET_NOACK).getValue();
        // Acked sends expect a Scheduler Action Status reply, and unacked ones use OPCODE_INVALID.
        message.responseOpcode = ack ? Opcode.SCHD_ACTION_STATUS.getValue() : OPCODE_INVALID;
        message.responseMax = rspMax;
        // The payload is ten bytes: eight of packed fields and two of scene number.
        message.params = scheduler.toBytes();
        return message;
    }
}
