/*
 * Keeps one shared gateway to the device messaging SDK: init copies the credentials, then
 * initializes the SDK on a worker pool and subscribes this object to the configured topic.
 * Outgoing JSON goes to a per-user topic. Replies whose msg_id matches a pending request go once
 * to that request's listener, while every other message updates firmware-upgrade progress and is
 * forwarded to all passive listeners, with dispatch on the main thread. A connection change
 * notifies both kinds of listener and then drops every pending request. It also caches one
 * ControlLive per device, built from the credentials captured by init, so init must run before
 * sending or linking.
 */
package com.lanmenex.smartlife.common.service;

import android.app.Application;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.avlib.listener.OperateListener;
import com.galsania.base.GalsaNiaSdk;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.utils.MainThreadExecutor;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 控制代理服务
 */
public class ControlDelegateService implements OnTopicListener {

    private static final String TAG = "ControlDelegateService";

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile ControlDelegateService sInstance = null;

    /**
     * Double-checked locking: the class lock is taken only while the instance is still null.
     */
    public static ControlDelegateService getInstance() {
        if (sInstance == null) {
            synchronized (ControlDelegateService.class) {
                if (sInstance == null){
                    sInstance = new ControlDelegateService();
                }
            }
        }

        return sInstance;
    }

    /**
     * Pending requests keyed by msg_id, each holding the sent message and the listener waiting for
     * its reply. The map itself is the lock for reads and writes, and entries leave when their
     * reply arrives or the connection state changes.
     */
    private final ArrayMap<String, Pair<DeviceTopicMessage<?>, OnTopicListener>> mTopicMessageMap = new ArrayMap<>();
    /**
     * One ControlLive per device id. init and unInitialize clear it, so the next getLinkDevice
     * builds a fresh instance with the current credentials.
     */
    private final ArrayMap<String, ControlLive> mLiveDeviceMap = new ArrayMap<>();

    private ControlDelegateService() {

    }

    /**
     * Set true only by the SDK success callback, and checked by both sendTopMessage overloads
     * before they queue work.
     */
    private boolean isInitialized = false;
    /**
     * Written from the SDK connection callback and read on caller threads, hence volatile.
     */
    private volatile boolean isConnected;

    /**
     * 必须在application初始化
     */
    public synchronized void init(Application context, NotifyOptions options, final OperateListener listener) {
        // Only null context or options are rejected, so other option fields may still be null. The
        // maps are cleared and the credentials copied before SDK setup is queued, so getTopic and
        // getLinkDevice see the new values at once.
        if (context == null || options == null) throw new IllegalArgumentException("Application or NotifyOptions is null");
        mTopicMessageMap.clear();
        mLiveDeviceMap.clear();
        mUserId = options.userId;
        mAppId = options.appId;
        mAccessKey = options.accessKey;
        mSecretKey = options.secretKey;
        // Locking this orders the teardown and the new initSdk against other init and unInitialize
        // calls. The previous session is released before the SDK is set up again.
        mExecutor.execute(() -> {
            synchronized (this) {
                unInitialize();

                if (isInitialized) return;
                MediaControl.getInstance().setIsShowLog(options.showLog);
                // MQTT 客户端 id 使用当前时间戳
                String mqttUserId = System.currentTimeMillis()+"";
                LogUtils.eTag(TAG, "初始化MQTT user id为：", mqttUserId);
                GalsaNiaSdk.getInstance().initSdk(context,
                        options.server, mqttUserId,
                        options.appId, options.accessKey, options.secretKey,
                        new OperateListener() {
                            @Override
                            public void success() {
                                isInitialized = true;
                                LogUtils.dTag(TAG, "初始化成功");
                                // The topic subscription registers this service as the SDK
                                // listener, so without a topicId no messages or connection events
                                // reach onTopicMessage or onConnectActive.
                                if (!TextUtils.isEmpty(options.topicId)) {
                                    LogUtils.dTag(TAG, "初始化成功，去设置topic", options.topicId, options.appId);
                                    MediaControl.getInstance().setTopic(options.topicId, options.appId, ControlDelegateService.this);
                                }
                                if (listener != null) {
                                    listener.success();
                                }
                            }

                            @Override
                            public void fail(long errorCode) {
                                // After a failed init, isInitialized stays false, so later sends
                                // return early without calling their listeners.
                                isInitialized = false;
                                if (listener != null) {
                                    listener.fail(errorCode);
                                }
                            }
                        });
                GalsaNiaSdk.getInstance().isZh(context);
            }
        });
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Acts only while initialized, so repeated calls do nothing. Pending requests and passive
     * listeners are kept.
     */
    public synchronized void unInitialize() {
        if (isInitialized) {
            LogUtils.eTag(TAG, "unInitialize");
            mLiveDeviceMap.clear();
            MediaControl.getInstance().unInitialize();
            isInitialized = false;
        }
    }

    private String mUserId;
    private String mAppId;
    private String mAccessKey;
    private String mSecretKey;

    /**
     * Settings read once by init. They can only be built through Builder, where showLog defaults
     * to false and topicId may be left empty.
     */
    public static class NotifyOptions {

        MediaControl.Server server;
        String userId;
        String appId;
        String accessKey;
        String secretKey;
        boolean showLog;
        String topicId;

        private NotifyOptions(Builder builder) {
            server = builder.server;
            userId = builder.userId;
            appId = builder.appId;
            accessKey = builder.accessKey;
            secretKey = builder.secretKey;
            showLog = builder.showLog;
            topicId = builder.topicId;
        }

        public static class Builder {

            boolean showLog = false;
            MediaControl.Server server;
            String userId;
            String appId;
            String accessKey;
            String secretKey;
            String topicId;

            public Builder setServer(MediaControl.Server server) {
                this.server = server;
                return this;
            }

            public Builder setUserId(String userId) {
                this.userId = userId;
                return this;
            }

            public Builder setAppId(String appId) {
                this.appId = appId;
                return this;
            }

            public Builder setAccessKey(String accessKey) {
                this.accessKey = accessKey;
                return this;
            }

            public Builder setSecretKey(String secretKey) {
                this.secretKey = secretKey;
                return this;
            }

            public Builder setShowLog(boolean showLog) {
                this.showLog = showLog;
                return this;
            }

            public Builder setTopicId(String topicId) {
                this.topicId = topicId;
                return this;
            }

            /**
             * Copies the builder's current values without checking them.
             */
            public NotifyOptions build() {
                return new NotifyOptions(this);
            }
        }
    }

    //region 事件回调

    private final ArrayMap<String, OnTopicListener> mTopicListeners = new ArrayMap<>();
    /**
     * Five threads run init, sends and every ControlLive's link requests, so tasks queued back to
     * back may run concurrently.
     */
    private final Executor mExecutor = Executors.newFixedThreadPool(5);
    /** One thread parses topic messages, so they are dispatched in arrival order. */
    private final Executor mTopicExecutor = Executors.newSingleThreadExecutor();
    /**
     * Dispatch is posted here so that listeners run on the main thread.
     */
    private final MainThreadExecutor mMainThreadExecutor = new MainThreadExecutor();

    // 消息接收回调
    @Override
    public void onTopicMessage(final String msg) {
        LogUtils.wTag(TAG, "接收到一条消息", msg);

        // Parsing runs off the caller's thread, while dispatch is posted to the main thread; map
        // lookups and removals there take the same lock.
        mTopicExecutor.execute(() -> {
            // A message that fails to parse is logged and dropped. No listener sees it.
            synchronized (mTopicMessageMap) {
                try {
                    Map<String, Object> map = JsonUtils.jsonToMap(msg);
                    String msgId = ResultUtils.getStringFromResult(map, "msg_id");
                    mMainThreadExecutor.execute(() -> {
                        synchronized (mTopicMessageMap) {
                        // A message counts as a reply only while its msg_id is still pending. The
                        // entry is removed after its listener runs, so a second message with the
                        // same id is treated as a push. An entry with a null listener is still
                        // removed.
                        if (mTopicMessageMap.indexOfKey(msgId) >= 0) { // 属于app请求设备的消息回复
                            LogUtils.wTag(TAG, "手机端主动发起的一条消息回复", mTopicMessageMap.size());
                            Pair<DeviceTopicMessage<?>, OnTopicListener> pair = mTopicMessageMap.get(msgId);
                            if (pair != null && pair.second != null) {
                                pair.second.onTopicMessage(msg);
                            }
                            mTopicMessageMap.remove(msgId);
                            LogUtils.wTag(TAG, "移除本次消息回调", mTopicMessageMap.size());
                        } else { // 服务器推送的消息
                            LogUtils.wTag(TAG, "服务器主动推送的一条消息");
                            try {
                                // Push messages are parsed as firmware-update payloads. Commands
                                // 300016, 300017 and 300018 store progress 0, the reported upgrade
                                // status, and -1. For example, 300017 with upgradeStatus 45 stores
                                // 45 for that device. Parse errors are caught so the listeners
                                // below still run.
                                DeviceTopicMessage<FirmwareUpdateInfo> topicMessage = GsonUtils.fromJson(msg, new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>(){}.getType());
                                // 固件升级通知 / 升级进度 / 升级结束
                                if (null != topicMessage && (topicMessage.getCommand() == 300016 ||
                                        topicMessage.getCommand() == 300017 ||
                                        topicMessage.getCommand() == 300018)) {

                                    if (topicMessage.getCommand() == 300016) {
                                        AppDataRepository.saveFirmwareUpgradeProgress(topicMessage.getDeviceId(), 0);
                                    } else if (topicMessage.getCommand() == 300017) {
                                        AppDataRepository.saveFirmwareUpgradeProgress(topicMessage.getDeviceId(), topicMessage.getData().getUpgradeStatus());
                                    } else if (topicMessage.getCommand() == 300018) {
                                        AppDataRepository.saveFirmwareUpgradeProgress(topicMessage.getDeviceId(), -1);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Every push, firmware ones included, reaches each passive listener as
                            // the raw string.
                            for (Map.Entry<String, OnTopicListener> entry : mTopicListeners.entrySet()) {
                                entry.getValue().onTopicMessage(msg);
                            }
                        }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    // MQTT连接状态回调
    @Override
    public void onConnectActive(boolean active) {
        LogUtils.file("MQTT 连接状态:" + (active ? "连接" : "断开"));
        // The flag is set before listeners run, so a listener that calls sendTopMessage(String)
        // sees the new state.
        isConnected = active;
        synchronized (mTopicMessageMap) {
            for (Map.Entry<String, OnTopicListener> entry : mTopicListeners.entrySet()) {
                entry.getValue().onConnectActive(active);
            }

            // Each pending listener is told of the change, then all pending entries are dropped on
            // both connect and disconnect. A reply arriving afterwards is handled as a push.
            for (int i = 0, len = mTopicMessageMap.size(); i < len; i++) {
                Pair<DeviceTopicMessage<?>, OnTopicListener> pair = mTopicMessageMap.valueAt(i);
                if (pair != null && pair.second != null) {
                    pair.second.onConnectActive(active);
                }
            }

            mTopicMessageMap.clear();
        }
    }

    /**
     * 添加状态与消息监听
     */
    public void addTopicListener(String className, OnTopicListener listener) {
        // Keyed by className, so a second add with the same key replaces the earlier listener. A
        // null listener is ignored.
        if (listener != null) {
            LogUtils.dTag(TAG, listener.getClass().getSimpleName() + "添加被动消息监听" + mTopicListeners.hashCode());
            mTopicListeners.put(className, listener);
        }
    }

    /**
     * 移除状态和消息监听
     */
    public void removeTopicListener(String className) {
        // A null or empty name is ignored.
        if (!TextUtils.isEmpty(className)) {
            LogUtils.dTag(TAG, className + "移除消息监听");
            mTopicListeners.remove(className);
        }
    }

    /**
     * Removes only the passive listeners; pending request listeners stay.
     */
    public void clear() {
        LogUtils.dTag(TAG, "移除所有消息监听");
        mTopicListeners.clear();
    }

    /**
     * 主动发起请求一条消息
     * 消息中带有msg_id,会在接收消息的回调方法中回调 onTopicMessage
     */
    public <T> void sendTopMessage(DeviceTopicMessage<T> info, OnTopicListener listener) {
        // Before a successful init this returns without queuing anything, and the listener is
        // never called. The pending entry is stored before the send, inside the same lock. If the
        // msg_id is already pending, the first listener is kept.
        if (!isInitialized) {
            LogUtils.eTag(TAG, "SDK还未初始化");
            return;
        }

        mExecutor.execute(() -> {
            synchronized (mTopicMessageMap) {
                String topic = getTopic();
                if (topic == null) {
                    LogUtils.eTag(TAG, "没有主题...");
                    return;
                }

                if (mTopicMessageMap.indexOfKey(info.getMsgId()) < 0) {
                    mTopicMessageMap.put(info.getMsgId(), Pair.create(info, listener));
                }

                String strInfo = GsonUtils.toJson(info);
                MediaControl.getInstance().sendMessageToTopic(topic, strInfo);
                LogUtils.dTag(TAG, "发送一条消息，有回调", topic, strInfo);
            }
        });
    }

    /**
     * 主动发起请求一条消息
     */
    public int sendTopMessage(String info) {
        // Returns -1 when not initialized, -2 when disconnected, 0 once queued. A 0 does not mean
        // the message was sent: a missing topic is only logged on the worker. No reply is tracked.
        if (!isInitialized) {
            LogUtils.eTag(TAG, "SDK还未初始化");
            return -1;
        }

        if (!isConnected) {
            LogUtils.eTag(TAG, "MQTT断开");
            return -2;
        }

        mExecutor.execute(() -> {
            synchronized (mTopicMessageMap) {
                String topic = getTopic();
                if (topic == null) {
                    LogUtils.eTag(TAG, "没有主题...");
                    return;
                }

                MediaControl.getInstance().sendMessageToTopic(topic, info);
                LogUtils.dTag(TAG, "发送一条消息", topic, info);
            }
        });
        return 0;
    }

    /**
     * For user u1 and app a9 this gives "data_from_app/u1_a9". If either value is empty it returns
     * null, and both sends then skip the message.
     */
    private String getTopic() {
        if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mUserId)) {
            return String.format(Locale.getDefault(), "data_from_app/%s_%s", mUserId, mAppId);
        }
        return null;
    }

    //endregion

    //region 连接设备

    public synchronized ControlLive getLinkDevice(String deviceId) {
        // An instance created before a later init keeps its old credentials until init or
        // unInitialize clears the cache.
        if (mLiveDeviceMap.containsKey(deviceId)) {
            ControlLive live = mLiveDeviceMap.get(deviceId);
            if (live != null) {
                return live;
            }
        }

        ControlLive controlLive = new ControlLive(mExecutor, mUserId, mAppId, mAccessKey, mSecretKey, deviceId);
        mLiveDeviceMap.put(deviceId, controlLive);
        return controlLive;
    }

    //endregion
}
