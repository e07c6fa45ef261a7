/*
 * Reports a change in the link to the mesh as an event whose type string names the change, with a
 * free-text description that listeners read through getDesc.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * State of the link to the mesh network.
 */
public class MeshEvent extends Event<String> {
    /** logged in to a proxy node; messages can be sent */
    public static final String EVENT_TYPE_AUTO_CONNECT_LOGIN = "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN";
    public static final String EVENT_TYPE_DISCONNECTED = "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED";
    /** the network holds no node to connect to */
    public static final String EVENT_TYPE_MESH_EMPTY = "com.telink.ble.mesh.MESH_EMPTY";

    /**
     * Set once by the constructor. Nothing here checks it, so it holds whatever text the sender
     * passed, null included.
     */
    private final String desc;

    public MeshEvent(Object sender, String type, String desc) {
        super(sender, type);
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
