/*
 * Builds a reliable Generic OnOff Get with no parameters.
 */
package com.talsarex.ble.mesh.base.core.message.generic;

import com.talsarex.ble.mesh.base.core.message.MeshMessage;
import com.talsarex.ble.mesh.base.core.message.Opcode;

/**
 * Generic OnOff Get; every OnOff server at the address answers with an OnOff Status.
 */
public class OnOffGetMessage extends MeshMessage {

    /**
     * rspMax becomes responseMax, the number of status replies awaited, for example 3 when three
     * servers share the address.
     */
    public static OnOffGetMessage getSimple(int address, int appKeyIndex, int rspMax) {
        OnOffGetMessage message = new OnOffGetMessage();
        message.destinationAddress = address;
        message.appKeyIndex = appKeyIndex;
        message.opcode = Opcode.G_ONOFF_GET.getValue();
        message.responseOpcode = Opcode.G_ONOFF_STATUS.getValue();
        message.responseMax = rspMax;
        // No parameters, sent as an empty array.
        message.params = new byte[0];
        return message;
    }
}
