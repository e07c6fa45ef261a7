// Stands in for wsmanager's WsStatusListener (com.rabtman.wsmanager, not on a public registry): connection events, each a no-op until overridden.
package com.rabtman.wsmanager.listener;

import okhttp3.Response;
import okio.ByteString;

public abstract class WsStatusListener {
    public void onOpen(Response response) {}

    public void onMessage(String text) {}

    public void onMessage(ByteString bytes) {}

    /** A reconnect attempt is starting. */
    public void onReconnect() {}

    public void onClosing(int code, String reason) {}

    public void onClosed(int code, String reason) {}

    public void onFailure(Throwable t, Response response) {}
}
