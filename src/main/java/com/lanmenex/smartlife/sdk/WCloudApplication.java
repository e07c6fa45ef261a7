/*
 * Application base that holds the WebSocket push handler and the Alibaba Cloud push handler, and
 * forwards push and account calls to them. onCreate fetches both shared instances into fields. The
 * two WebSocket init paths fetch the instance again if their field is null; every other method
 * checks its field and does nothing when it is null. unbindAccount links the two handlers by
 * closing the WebSocket before it unbinds the push account.
 */
package com.lanmenex.smartlife.sdk;

import android.app.Application;

import com.alibaba.sdk.android.push.CommonCallback;
import com.zhangke.websocket.SocketListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.WCloudAliPushHandler;
import com.lanmenex.smartlife.sdk.push.WCloudNotificationCallback;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.sdk.push.entity.WCloudAliCloudPushOption;

/**
 * The subclass must extend this application class.
 */
public class WCloudApplication extends Application {

    private static final String TAG = "websocket";
    private WCloudWebSocketPushHandler wCloudWebSocketPushHandler;
    private WCloudAliPushHandler wCloudAliPushHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both fields are filled here, so the null checks elsewhere matter only for calls made
        // before onCreate or when sharedInstance gives null.
        wCloudAliPushHandler = WCloudAliPushHandler.sharedInstance();
        wCloudWebSocketPushHandler = WCloudWebSocketPushHandler.sharedInstance();
    }

    /**
     * WebSocket SDK 初始化推送处理类
     *
     * @param socketListener
     */
    public WCloudWebSocketPushHandler  initWebSocketPush(SocketListener socketListener) {
        if (wCloudWebSocketPushHandler == null) {
            wCloudWebSocketPushHandler = WCloudWebSocketPushHandler.sharedInstance();
        }
        // initWebSocket runs on every call with this application and the given listener, even when
        // the handler already existed.
        wCloudWebSocketPushHandler.initWebSocket(this, socketListener);
        return wCloudWebSocketPushHandler;
    }

    /**
     * 获取 WebSocketPush 推送处理类实例
     *
     * @param socketListener
     * @return
     */
    public WCloudWebSocketPushHandler getWCloudWebSocketPushHandler(SocketListener socketListener) {
        // Only a null field leads to initWebSocketPush. Once the field is set, the listener
        // argument goes unused and no initialization happens here.
        if (wCloudWebSocketPushHandler == null) {
            initWebSocketPush(socketListener);
        }
        return wCloudWebSocketPushHandler;
    }

    /**
     * 添加推送监听器
     *
     * @param socketListener
     */
    public void addWebSocketListener(SocketListener socketListener) {
        // With no handler the listener is dropped without notice; it is not kept for later.
        if (wCloudWebSocketPushHandler != null) {
            wCloudWebSocketPushHandler.addSocketListener(socketListener);
        }
    }

    /**
     * 移除 WebSocket 推送监听器
     *
     * @param socketListener
     */
    public void removeWebSocketListener(SocketListener socketListener) {
        if (wCloudWebSocketPushHandler != null) {
            wCloudWebSocketPushHandler.removeSocketListener(socketListener);
        }
    }

    /**
     * WebSocket 推送断开后重新连接
     */
    public void reconnectWebSocket() {
        if (wCloudWebSocketPushHandler == null) {
            return;
        }
        wCloudWebSocketPushHandler.reconnect();
    }

    /**
     * WebSocket 断开
     */
    public void disconnectWebSocket() {
        if (wCloudWebSocketPushHandler == null) {
            return;
        }
        // The connection is closed first and then all listeners are removed. Both steps are
        // skipped together when there is no handler.
        wCloudWebSocketPushHandler.disConnect();
        wCloudWebSocketPushHandler.removeAllSocketListener();
    }

    /**
     * 推送注册初始化
     *
     * @param httpCallback
     */
    public void registerPushService(WCloudHttpCallback<String> httpCallback) {
        if (wCloudAliPushHandler == null) {
            return;
        }
        wCloudAliPushHandler.registerPushService(this, httpCallback);
    }

    /**
     * 推送注册初始化
     *
     * @param wCloudAliCloudPushOption
     * @param httpCallback
     */
    public void registerPushService(WCloudAliCloudPushOption wCloudAliCloudPushOption, WCloudHttpCallback<String> httpCallback) {
        if (wCloudAliPushHandler == null) {
            return;
        }
        // The options are set on the handler first, and then registration runs exactly as in the
        // one-argument overload.
        wCloudAliPushHandler.cloudPushOptions(wCloudAliCloudPushOption);
        wCloudAliPushHandler.registerPushService(this, httpCallback);
    }

    /**
     * 账号绑定
     *
     * @param account
     * @param httpCallback
     */
    public void bindAccount(String account, WCloudHttpCallback<String> httpCallback) {
        if (wCloudAliPushHandler == null) {
            return;
        }
        wCloudAliPushHandler.bindAccount(account, httpCallback);
    }

    /**
     * 账号解绑定
     *
     * @param commonCallback
     */
    public void unbindAccount(CommonCallback commonCallback) {
        // 解绑需断开 WebSocket 连接
        disconnectWebSocket();
        // The WebSocket is disconnected even when the push handler is null, because
        // disconnectWebSocket runs before this check. In that case commonCallback is never called.
        if (wCloudAliPushHandler == null) {
            return;
        }
        wCloudAliPushHandler.unbindAccount(commonCallback);
    }

    /**
     * 设置通知消息监听回调
     *
     * @param wCloudNotificationCallback
     */
    public void setNotificationCallback(WCloudNotificationCallback wCloudNotificationCallback) {
        // Without a push handler the callback is not stored anywhere.
        if (wCloudAliPushHandler == null) {
            return;
        }
        wCloudAliPushHandler.setNotificationCallback(wCloudNotificationCallback);
    }

}
