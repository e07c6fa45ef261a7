/*
 * Concrete subclass of the abstract ZDKVendorScene that adds no state of its own. Each of its four
 * constructors passes its arguments straight to the matching superclass constructor, so
 * ZDKVendorModeGet and ZDKVendorModeSet receive a usable scene object.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk;

public class CommonVendorScene extends ZDKVendorScene{

    public CommonVendorScene(byte cmdId, byte[] payload) {
        super(cmdId, payload);
    }

    public CommonVendorScene(byte cmdType, byte cmdId, byte[] payload) {
        super(cmdType, cmdId, payload);
    }

    public CommonVendorScene(String pid, byte cmdId, byte[] payload, int desAddress, boolean isAck) {
        super(pid, cmdId, payload, desAddress, isAck);
    }

    public CommonVendorScene(String pid, byte cmdType, byte cmdId, byte[] payload, int desAddress, boolean isAck) {
        super(pid, cmdType, cmdId, payload, desAddress, isAck);
    }
}
