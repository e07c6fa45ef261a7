/*
 * Immutable record of one received access message; the status message is parsed once, in the
 * constructor.
 */
package com.talsarex.ble.mesh.base.core.message;

/**
 * An access message received from the network, with its status message when the opcode has one.
 */
public class NotificationMessage {
    private final int src;
    private final int destination;
    private final int opcode;
    private final byte[] params;
    private final StatusMessage statusMessage;

    public NotificationMessage(int src, int destination, int opcode, byte[] params) {
        this.src = src;
        this.destination = destination;
        this.opcode = opcode;
        // Stored as given, not copied.
        this.params = params;
        // Null when the opcode has no registered status class or its parameters fail to parse.
        this.statusMessage = StatusMessage.createByAccessMessage(opcode, params);
    }

    public int getSrc() {
        return src;
    }

    public int getDestination() {
        return destination;
    }

    public int getOpcode() {
        return opcode;
    }

    /** the raw access parameters */
    public byte[] getParams() {
        return params;
    }

    public StatusMessage getStatusMessage() {
        return statusMessage;
    }
}
