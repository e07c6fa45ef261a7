/*
 * Delivers the sequence number and IV index together in one event. Both values are fixed at
 * construction and can only be read afterwards, so a listener gets a consistent pair to store for
 * the next start.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * The local sequence number or IV index changed; they must be kept for the next start.
 */
public class NetworkInfoUpdateEvent extends Event<String> {
    public static final String EVENT_TYPE_NETWORKD_INFO_UPDATE = "com.telink.ble.mesh.EVENT_TYPE_NETWORKD_INFO_UPDATE";

    private final int sequenceNumber;
    private final int ivIndex;

    /**
     * The type is passed in rather than fixed, so the sender chooses it;
     * EVENT_TYPE_NETWORKD_INFO_UPDATE is the one declared here.
     */
    public NetworkInfoUpdateEvent(Object sender, String type, int sequenceNumber, int ivIndex) {
        super(sender, type);
        this.sequenceNumber = sequenceNumber;
        this.ivIndex = ivIndex;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public int getIvIndex() {
        return ivIndex;
    }
}
