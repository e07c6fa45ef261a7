/*
 * Callbacks for one socket connection: connect success or failure, text or binary messages with a
 * caller-typed extra, disconnect, and send errors.
 */
package com.lanmenex.smartlife.sdk.push.listener;

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

import java.nio.ByteBuffer;

public interface WebSocketListener {

    void onConnected();

    void onConnectFailed(Throwable e);

    <T> void onMessage(String message, T extra);

    <T> void onMessage(ByteBuffer message, T extra);

    void onDisconnect();

    void onSendDataError(WCloudHTTPError e);
}
