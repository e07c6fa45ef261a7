// Stands in for wsmanager's WsManager: keeps one okhttp3 WebSocket to a URL open, forwards its events to a WsStatusListener, sends text, reconnects after failures.
package com.rabtman.wsmanager;

import android.content.Context;

import com.rabtman.wsmanager.listener.WsStatusListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Events reach the listener on OkHttp's socket thread (the library posts them to the main looper;
 * the app's listener only logs and hands on). After a failure or a close by the peer (not after
 * stopConnect) it reconnects with a growing delay, 2 s per attempt up to 30 s, calling onReconnect
 * before each attempt; an open connection resets the count.
 * startConnect while connected or connecting does nothing.
 */
public class WsManager {
    private static final int DISCONNECTED = -1, CONNECTING = 0, CONNECTED = 1;
    private static final int NORMAL_CLOSE = 1000;
    private static final long RECONNECT_STEP_MS = 2_000, RECONNECT_MAX_MS = 30_000;

    /**
     * onReconnect and the connect that follows it run on this one daemon thread, which every
     * manager shares, whereas the library runs its reconnects on the main looper.
     */
    private static final ScheduledExecutorService RECONNECTS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "wsmanager-reconnect");
        t.setDaemon(true);
        return t;
    });

    private final String wsUrl;
    private final OkHttpClient client;
    private WsStatusListener listener;
    private WebSocket webSocket;
    private int status = DISCONNECTED;
    private boolean manualClose;
    private int reconnectCount;
    private ScheduledFuture<?> pendingReconnect;

    private WsManager(Builder b) {
        this.wsUrl = b.wsUrl;
        this.client = b.client != null ? b.client : new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
    }

    public synchronized void setWsStatusListener(WsStatusListener listener) {
        this.listener = listener;
    }

    public synchronized void startConnect() {
        manualClose = false;
        connect();
    }

    /** Closes the socket (code 1000; its onClosing/onClosed still reach the listener) and stops reconnecting. */
    public synchronized void stopConnect() {
        manualClose = true;
        cancelReconnect();
        status = DISCONNECTED;
        if (webSocket != null && !webSocket.close(NORMAL_CLOSE, "normal close")) {
            webSocket.cancel();
        }
    }

    /** Sends a text frame; false when not connected or the socket refuses it (then a reconnect is tried). */
    public boolean sendMessage(String msg) {
        WebSocket ws;
        synchronized (this) {
            if (status != CONNECTED || webSocket == null) return false;
            ws = webSocket;
        }
        boolean sent = ws.send(msg);
        if (!sent) {
            synchronized (this) {
                scheduleReconnect();
            }
        }
        return sent;
    }

    private void connect() {
        if (status == CONNECTED || status == CONNECTING) return;
        status = CONNECTING;
        Request request = new Request.Builder().url(wsUrl).build();
        webSocket = client.newWebSocket(request, new Events());
    }

    private void scheduleReconnect() {
        if (manualClose || pendingReconnect != null) return;
        reconnectCount++;
        long delay = Math.min(RECONNECT_STEP_MS * reconnectCount, RECONNECT_MAX_MS);
        pendingReconnect = RECONNECTS.schedule(() -> {
            WsStatusListener l;
            synchronized (WsManager.this) {
                pendingReconnect = null;
                if (manualClose) return;
                l = listener;
            }
            if (l != null) l.onReconnect();
            synchronized (WsManager.this) {
                if (!manualClose) connect();
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    private void cancelReconnect() {
        if (pendingReconnect != null) {
            pendingReconnect.cancel(false);
            pendingReconnect = null;
        }
        reconnectCount = 0;
    }

    private synchronized WsStatusListener listenerFor(WebSocket ws) {
        // events of a socket this manager has already replaced are dropped
        return ws == webSocket ? listener : null;
    }

    private final class Events extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            WsStatusListener l;
            synchronized (WsManager.this) {
                if (ws != webSocket || manualClose) return;
                status = CONNECTED;
                cancelReconnect();
                l = listener;
            }
            if (l != null) l.onOpen(response);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            WsStatusListener l = listenerFor(ws);
            if (l != null) l.onMessage(text);
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            WsStatusListener l = listenerFor(ws);
            if (l != null) l.onMessage(bytes);
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            WsStatusListener l = listenerFor(ws);
            ws.close(code, reason); // answer the peer's close frame
            if (l != null) l.onClosing(code, reason);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            WsStatusListener l;
            synchronized (WsManager.this) {
                if (ws != webSocket) return;
                status = DISCONNECTED;
                l = listener;
                scheduleReconnect(); // closed by the peer: the push channel is wanted back
            }
            if (l != null) l.onClosed(code, reason);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            WsStatusListener l;
            synchronized (WsManager.this) {
                if (ws != webSocket) return;
                status = DISCONNECTED;
                l = listener;
                scheduleReconnect();
            }
            if (l != null) l.onFailure(t, response);
        }
    }

    public static final class Builder {
        private String wsUrl;
        private OkHttpClient client;

        /** The library watches connectivity through the context; here OkHttp's connect failures drive reconnects. */
        public Builder(Context context) {
        }

        public Builder wsUrl(String wsUrl) {
            this.wsUrl = wsUrl;
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public WsManager build() {
            if (wsUrl == null) throw new IllegalStateException("wsUrl is required");
            return new WsManager(this);
        }
    }
}
