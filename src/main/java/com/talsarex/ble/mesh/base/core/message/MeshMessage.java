/*
 * Base of outgoing access messages. Subclasses fill the protected fields in factories or
 * constructors, and the engine reads them through the getters.
 */
package com.talsarex.ble.mesh.base.core.message;

/**
 * An access message: opcode and parameters for a destination address, sent with an application
 * key (or, for configuration messages, the device key).
 */
public class MeshMessage {
    public static final int OPCODE_INVALID = -1;

    protected int opcode = OPCODE_INVALID;
    /**
     * Subclasses that override getParams may leave this unset, so read parameters through
     * getParams.
     */
    protected byte[] params;
    protected int destinationAddress;
    /**
     * Left at 0 by subclasses that do not set it.
     */
    protected int appKeyIndex;
    protected int responseOpcode = OPCODE_INVALID;
    /** how many status replies the sender waits for */
    protected int responseMax;
    /** index in params where the engine writes the transaction id; -1 for none */
    protected int tidPosition = -1;
    /** sent at once, ahead of messages waiting for their replies */
    protected boolean immediate = false;

    public int getOpcode() {
        return opcode;
    }

    public byte[] getParams() {
        return params;
    }

    public int getDestinationAddress() {
        return destinationAddress;
    }

    public int getAppKeyIndex() {
        return appKeyIndex;
    }

    public int getResponseOpcode() {
        return responseOpcode;
    }

    public int getResponseMax() {
        return responseMax;
    }

    /**
     * For example, an OnOffSetMessage built with ack false gets OPCODE_INVALID here, so it is
     * unreliable even though responseMax is set.
     */
    public boolean isReliable() {
        return getResponseOpcode() != OPCODE_INVALID;
    }

    public int getTidPosition() {
        return tidPosition;
    }

    public void setTidPosition(int tidPosition) {
        this.tidPosition = tidPosition;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }
}
