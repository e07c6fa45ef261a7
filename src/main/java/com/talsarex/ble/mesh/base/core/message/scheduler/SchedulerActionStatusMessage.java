/*
 * Turns a scheduler action status payload into a Scheduler through Scheduler.fromBytes, which
 * needs at least ten bytes.
 */
package com.talsarex.ble.mesh.base.core.message.scheduler;

import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.entity.Scheduler;

/**
 * Scheduler Action Status: the register entry the node holds at that index.
 */
public class SchedulerActionStatusMessage extends StatusMessage {
    private Scheduler scheduler;

    @Override
    public void parse(byte[] params) {
        // Each parse replaces the entry held before.
        scheduler = Scheduler.fromBytes(params);
    }

    public Scheduler getScheduler() {
        return scheduler;
    }
}
