/*
 * Hands a received NotificationMessage to listeners, keyed by a type string the sender picks. A
 * listener can therefore subscribe either to one status class or to the unknown-opcode type.
 */
package com.talsarex.ble.mesh.base.foundation.event;

import com.talsarex.ble.mesh.base.core.message.NotificationMessage;
import com.talsarex.ble.mesh.base.foundation.Event;

/**
 * A message received from a node; its type is the status class name, or
 * EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN for an opcode without one.
 */
public class StatusNotificationEvent extends Event<String> {
    public static final String EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN = "com.telink.ble.mesh.EVENT_TYPE_NOTIFICATION_MESSAGE_UNKNOWN";

    /**
     * The whole received message, kept as given, so listeners can read any field of the
     * NotificationMessage.
     */
    private final NotificationMessage notificationMessage;

    public StatusNotificationEvent(Object sender, String type, NotificationMessage notificationMessage) {
        super(sender, type);
        this.notificationMessage = notificationMessage;
    }

    public NotificationMessage getNotificationMessage() {
        return notificationMessage;
    }
}
