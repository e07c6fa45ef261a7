/*
 * Keeps one WebSocket connection to the message push subscription endpoint and fans incoming
 * frames out to a list of SocketListener objects. initWebSocket records the listener, then, under
 * a lock and only while the session holds an authorization, builds the OkHttp client once, drops
 * any previous WsManager and starts a new one. The client's first interceptor appends the current
 * access token as a query parameter on each request and hides that token in the logs. The first
 * call also registers a connectivity receiver that calls reconnect whenever the active network
 * becomes connected. mStatusListener receives the WsManager events and forwards text and binary
 * messages to every registered listener; other lifecycle events are only logged.
 */
package com.lanmenex.smartlife.sdk.push;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.response.ErrorResponse;
import com.zhangke.websocket.util.LogUtil;
import com.zhangke.websocket.util.PermissionUtil;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.ByteString;

import org.java_websocket.framing.Framedata;

/**
 * WebSocket处理类
 */
public class WCloudWebSocketPushHandler {

    private static WCloudWebSocketPushHandler wCloudWebSocketPushHandler;

    private WsManager mWsManager;

    private OkHttpClient mOkHttpClient;

    private final Lock mLock = new ReentrantLock();

    private List<SocketListener> mSocketListener = new ArrayList<>();

    /**
     * Double-checked creation on the class monitor; every caller gets the same handler.
     */
    public static WCloudWebSocketPushHandler sharedInstance() {
        if (wCloudWebSocketPushHandler == null) {
            synchronized (WCloudWebSocketPushHandler.class) {
                if (wCloudWebSocketPushHandler == null) {
                    wCloudWebSocketPushHandler = new WCloudWebSocketPushHandler();
                }
            }
        }

        return wCloudWebSocketPushHandler;
    }

    /**
     * 初始化WebSocket
     * @param application 上下文
     * @param socketListener 推送监听
     */
    public void initWebSocket(final Application application, final SocketListener socketListener) {
        // The listener is added before the lock and before the login check, so it is kept even
        // when no connection is started, and later connections deliver to it. Here, unlike in
        // addSocketListener, a listener that is already present is not added again.
        if (socketListener != null && !mSocketListener.contains(socketListener)) {
            mSocketListener.add(socketListener);
        }
        try {
            // If the thread is interrupted while waiting, the InterruptedException reaches the
            // outer catch, where it is printed and no connection is made.
            mLock.lockInterruptibly();
            try {
                // Returning here still runs the finally block, so the lock is released even when
                // nobody is logged in.
                if (WCloudSessionManager.sharedInstance().getAuthorization() == null) {
                    // 未登录时不执行
                    return;
                }
                // The client is reused across calls. disConnect stops the previous manager so that
                // only the new one is left connecting.
                initOkHttpClient(application);
                disConnect();
                String url = String.format("%s/api/v1/message_push_subscribe", WCloudSystemUtils.websocketServiceBaseUrl(WCloudSessionManager.sharedInstance().systemSettings));
                Log.e("ws", url);
                // The manager uses the shared client so the token interceptor applies to its
                // requests, and the status listener is attached before startConnect so no early
                // events are missed.
                mWsManager = new WsManager.Builder(application).wsUrl(url).client(mOkHttpClient).build();
                mWsManager.setWsStatusListener(mStatusListener);
                mWsManager.startConnect();
            } finally {
                mLock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化OkHttpClient
     * @param application 上下文
     */
    private void initOkHttpClient(final Application application) {
        // Only the first call registers the receiver and builds the client; later calls reuse
        // both.
        if (mOkHttpClient == null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // If registration fails, the failure is logged and the client is still built, but
                // network changes will then not trigger reconnect.
                application.registerReceiver(mNetworkBroadcastReceiver, filter);
            } catch (Exception e) {
                LogUtil.e("ws", "网络监听广播注册失败：", e);
            }

            // The regex masks the value up to the next & or whitespace, so "?token=abc&x=1" is
            // logged as "?token=***&x=1".
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    // 日志中隐去token
                    Log.d("ws", message.replaceAll("token=[^&\\s]*", "token=***"));
                }
            });
            // BODY level logs headers and bodies, which is why the logger masks the token first.
            interceptor.level(HttpLoggingInterceptor.Level.BODY);
            // Pings every 15 seconds keep the socket alive, and OkHttp retries a request once a
            // connection failure is seen.
            mOkHttpClient = new OkHttpClient.Builder()
                    .pingInterval(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The authorization is read on every request, so a refreshed token is
                            // used on the next connect. With no authorization or an empty token,
                            // the request passes through unchanged.
                            if (WCloudSessionManager.sharedInstance().getAuthorization() == null
                                || TextUtils.isEmpty(WCloudSessionManager.sharedInstance().getAuthorization().getAccessToken())) {
                                return chain.proceed(request);
                            }

                            Log.e("ws", "1intercept::" + request.url().url().toString());
                            HttpUrl mUrl = request.url().newBuilder().addQueryParameter("token", WCloudSessionManager.sharedInstance().getAuthorization().getAccessToken()).build();
                            // 日志中隐去token
                            Log.e("ws", "2intercept::" + mUrl.newBuilder().setQueryParameter("token", "***").build().url().toString());
                            return chain.proceed(request.newBuilder().url(mUrl).build());
                        }
                    })
                    .addInterceptor(interceptor)
                    .build();
        }
    }

    /**
     * 发送消息
     * @param msg msg
     */
    public void sendMsg(String msg) {
        // Messages are dropped without notice when no manager exists, for example before login or
        // after disConnect.
        if (mWsManager != null) {
            mWsManager.sendMessage(msg);
        }
    }

    /**
     * 重连
     */
    public void reconnect() {
        // Restarts the current manager only; after disConnect the field is null, so this does
        // nothing until initWebSocket runs again.
        if (mWsManager != null) {
            mWsManager.startConnect();
        }
    }

    /**
     * 断连
     */
    public void disConnect() {
        if (mWsManager != null) {
            mWsManager.stopConnect();
            // Nulling the field makes sendMsg and reconnect no-ops until a new manager is built.
            mWsManager = null;
        }
    }

    /**
     * 移除所有监听
     */
    public void removeAllSocketListener() {
        mSocketListener.clear();
    }

    /**
     * 添加监听
     * @param socketListener 监听
     */
    public void addSocketListener(SocketListener socketListener) {
        // There is no duplicate check here, so a listener added twice receives each message twice.
        if (socketListener != null) {
            mSocketListener.add(socketListener);
        }
    }

    /**
     * 移除监听
     * @param socketListener 监听
     */
    public void removeSocketListener(SocketListener socketListener) {
        // remove drops only the first matching entry, so a listener added twice through
        // addSocketListener stays registered once.
        if (socketListener != null && mSocketListener.contains(socketListener)) {
            mSocketListener.remove(socketListener);
        }
    }

    /**
     * Bridges WsManager events to the registered SocketListeners. Only text and binary messages
     * are forwarded, and the second argument passed to each listener is always null.
     */
    private final WsStatusListener mStatusListener = new WsStatusListener() {

        @Override
        public void onMessage(String text) {
            super.onMessage(text);
            Log.e("ws", "onMessage :: " + text);
            for (SocketListener listener : mSocketListener) {
                listener.onMessage(text, null);
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            super.onMessage(bytes);
            for (SocketListener listener : mSocketListener) {
                // toByteArray makes a copy, and each listener gets its own ByteBuffer over a new
                // copy.
                listener.onMessage(ByteBuffer.wrap(bytes.toByteArray()), null);
            }
        }

        @Override
        public void onReconnect() {
            super.onReconnect();
            Log.e("ws", "onReconnect");
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
            Log.e("ws", "onClosing");
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            Log.e("ws", "onClosed");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            Log.e("ws", t.getMessage(), t);
        }
    };

    /**
     * Reacts only to connectivity broadcasts, and calls reconnect once the active network reports
     * that it is connected.
     */
    private final BroadcastReceiver mNetworkBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION
                    .equals(intent.getAction())) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager == null) {
                    return;
                }
                try {
                    // getActiveNetworkInfo requires ACCESS_NETWORK_STATE, so the lookup is skipped
                    // when that permission is not granted. Any exception is printed and otherwise
                    // ignored.
                    if (PermissionUtil
                            .checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                        if (mNetworkInfo != null && mNetworkInfo.isConnected()) {

                            reconnect();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Gives empty bodies for the connection, ping and pong callbacks so a subclass need only
     * supply the methods left abstract, such as the message callbacks this handler invokes.
     */
    public static abstract class SimpleSocketListener implements SocketListener {

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onConnectFailed(Throwable throwable) {

        }

        @Override
        public void onPing(Framedata framedata) {

        }

        @Override
        public void onPong(Framedata framedata) {

        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            // The only default that does work: it releases the error response it receives.
            errorResponse.release();
        }
    }

}
