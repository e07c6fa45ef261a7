/*
 * Callbacks for a topic connection: active state changes and each incoming message.
 */
package com.galsania.avlib.listener;

public interface OnTopicListener {
    void onConnectActive(boolean isActive);

    void onTopicMessage(String message);
}
