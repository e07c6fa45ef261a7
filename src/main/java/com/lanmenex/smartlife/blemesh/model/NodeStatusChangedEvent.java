/*
 * Event carrying the updated NodeInfo alongside the sender and type handed to the base Event.
 */
package com.lanmenex.smartlife.blemesh.model;

import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * 节点状态更新
 */
public class NodeStatusChangedEvent extends Event<String> {
    public final NodeInfo nodeInfo;

    public NodeStatusChangedEvent(Object sender, String type, NodeInfo nodeInfo) {
        super(sender, type);
        this.nodeInfo = nodeInfo;
    }
}
