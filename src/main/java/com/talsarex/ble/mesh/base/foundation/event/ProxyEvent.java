/*
 * An event with no payload beyond its type, which the constructor takes from the caller;
 * EVENT_TYPE_PROXY_INIT_FAILED is the type declared for it.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * The proxy filter of the connected node could not be set up.
 */
public class ProxyEvent extends Event<String> {
    public static final String EVENT_TYPE_PROXY_INIT_FAILED = "com.telink.ble.mesh.MESH_PROXY_FAILED";

    public ProxyEvent(Object sender, String type) {
        super(sender, type);
    }
}
