/*
 * Wraps one batch of online states in an event whose type the constructor always sets to
 * EVENT_TYPE_ONLINE_STATUS_NOTIFY, so only listeners for that type receive the list.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.entity.OnlineStatusInfo;
import com.talsarex.ble.mesh.base.foundation.Event;

import java.util.List;

/**
 * Online states reported by the proxy node.
 */
public class OnlineStatusEvent extends Event<String> {
    public static final String EVENT_TYPE_ONLINE_STATUS_NOTIFY = "com.telink.ble.mesh.EVENT_TYPE_ONLINE_STATUS_NOTIFY";

    /**
     * Holds the caller's list reference as given, so later changes the caller makes to that list
     * show through the getter.
     */
    private final List<OnlineStatusInfo> onlineStatusInfoList;

    public OnlineStatusEvent(Object sender, List<OnlineStatusInfo> onlineStatusInfoList) {
        super(sender, EVENT_TYPE_ONLINE_STATUS_NOTIFY);
        this.onlineStatusInfoList = onlineStatusInfoList;
    }

    public List<OnlineStatusInfo> getOnlineStatusInfoList() {
        return onlineStatusInfoList;
    }
}
