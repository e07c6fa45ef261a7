/*
 * Bridges a React Native device-detail screen to native device control: JavaScript calls the
 * annotated methods, which answer through promises or callbacks, and device data flows back as
 * events on three named channels. Once fetchDevice has loaded the current device's detail into a
 * LiveData, most other methods read it to choose between cloud requests, single-BLE links through
 * BleDeviceConnector and mesh nodes through BleMeshManager. Incoming data from BLE notifications,
 * mesh controller messages, topic listeners and the app's web socket all go through onMessage,
 * which drops repeated msg_id values before emitting. Listeners are attached on the first host
 * resume that has an activity and detached in onHostDestroy, which also drops the loaded detail so
 * the next fetchDevice loads it again.
 */
package com.lanmenex.smartlife.rn.react.modules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.reflect.TypeToken;
import com.galsania.avlib.listener.OnTopicListener;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.scan.ScanManager;
import com.talsarex.ble.utils.BleUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.BleMeshModelController;
import com.lanmenex.smartlife.blemesh.BleMeshTimer;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.blemesh.model.PidConfig;
import com.lanmenex.smartlife.blemesh.parse.MeshTypeContainer;
import com.lanmenex.smartlife.blemesh.parse.product.CommonMessage;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.receiver.BluetoothMonitorReceiver;
import com.lanmenex.smartlife.common.service.BleDeviceConnector;
import com.lanmenex.smartlife.common.service.BleScene;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.common.ws.WebSocketMessage;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.entity.DeviceTopicRNSendMessage;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.entity.TimerEntity;
import com.lanmenex.smartlife.data.event.BleStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicListMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.rn.react.PackageList;
import com.lanmenex.smartlife.rn.react.ReactModel;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.sdk.utils.LogUtil;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Native module registered under the name "DeviceBridgeModule"; it also listens to React host
 * lifecycle, activity results, topic messages and Bluetooth broadcasts, so one instance serves as
 * bridge and event hub for a screen.
 */
@SuppressWarnings("unused")
public class DeviceBridgeModule extends ReactContextBaseJavaModule implements LifecycleEventListener, ActivityEventListener, OnTopicListener, BluetoothMonitorReceiver.OnStateChangeListener, LifecycleObserver {

    /**
     * Event channel for device-info changes of the loaded detail, sent as
     * {"action":"deviceInfoChange","device":...}.
     */
    final static public String EVENT_NAME_NOTIFICATION = "Notification_Device_Native";
    /**
     * Event channel for property data: deduplicated pushes from every source, cloud property
     * fetches and mesh status reports all use it.
     */
    final static public String EVENT_NAME_NOTIFICATION_PROPERTY = "Notification_Device_Property_Native";
    /**
     * Event channel shared by the Bluetooth switch state ("name":"switch") and the device link
     * state ("name":"link"); JavaScript tells them apart by the name key.
     */
    final static public String EVENT_NAME_NOTIFICATION_BLE_STATE = "Notification_Device_Ble_State";
    /**
     * Key read from incoming JSON to detect messages already delivered, and from timer JSON to
     * match BLE replies with their callbacks.
     */
    private static final String MSG_ID = "msg_id";
    private static final String PREFIX_IOT_PLATFORM = "wiot";
    /**
     * Cache size used by messageAddCache; because trimming happens before the new id is added, the
     * queue settles at this value plus one ids.
     */
    private static final int MESSAGE_CACHE_COUNT = 10;
    /**
     * Request code for the enable-Bluetooth activity; onActivityResult only reacts to this code
     * (16).
     */
    private static final int ENABLE_REQUEST = 0x10;
    @SuppressLint("StaticFieldLeak")
    public static ReactApplicationContext reactApplicationContext;
    /**
     * The detail of the device the screen shows; null until fetchDevice runs and again after
     * onHostDestroy, and most methods answer with an error or a default while it is null.
     */
    private LiveData<DeviceDetail> mDetailLiveData;
    private final BluetoothMonitorReceiver mBluetoothMonitorReceiver;
    /**
     * Promise of the first fetchDevice call, resolved by the first LiveData emission and then
     * cleared so later emissions become events.
     */
    private Promise mPromise;
    /**
     * Pending connectBleController promise; resolved once by pushBleStatus or the connect-timeout
     * callback and then cleared.
     */
    private Promise mConnectPromise;
    /**
     * Promise of the latest fetchFromDeviceDirectly call, resolved by the scene listener.
     */
    private Promise mSingleBlePromise;
    private final ReconnectHandler mReconnectHandler;
    private final Handler mDispatchHandler;

    /**
     * Last adapter state forwarded to JavaScript; it starts at 0, which is neither STATE_ON nor
     * STATE_OFF, so the first on or off change is always reported.
     */
    private volatile int mBleState = 0;
    /**
     * Set from the connector in fetchDevice and cleared when the loaded device disconnects.
     */
    private boolean isDeviceConnect;
    //蓝牙打开请求的回调
    private Promise mBleEnablePromise;
    private boolean isAddNotifyListener = false;
    /**
     * FIFO of recent msg_id values; guarded by the class lock in messageAddCache.
     */
    private final Queue<String> messageReceiveCache;
    /**
     * Created lazily by addDisposable and disposed in onHostDestroy.
     */
    private List<Disposable> mDisposables;
    /**
     * Tracks EventBus registration, because EventBus throws when the same subscriber registers
     * twice.
     */
    private boolean isBindEventBus = false;

    /**
     * Holds timer callbacks by msg_id until a matching BLE reply arrives in the notify listener.
     */
    private final AsyncCallbackManager mAsyncCallbackManager = new AsyncCallbackManager();

    /**
     * Only builds helpers here; listener registration waits for initialize and onHostResume, where
     * an activity may exist.
     */
    public DeviceBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mDispatchHandler = new Handler(Looper.getMainLooper());
        mReconnectHandler = new ReconnectHandler(this);
        mBluetoothMonitorReceiver = new BluetoothMonitorReceiver(this);
        messageReceiveCache = new LinkedList<>();
    }

    //region BluetoothControl 单蓝牙设备管理
    //初始化蓝牙

    private void initBle() {
    }

    //初始化单蓝牙连接管理器

    private void initBleControlManager() {
        // The notify lambda returns true when this module handled the data and false otherwise; a
        // parse failure or a null parse result throws inside the try, is logged and yields false.
        BleDeviceConnector.Companion.getInstance().addNotifyListener(this, (deviceId, data) -> {
            try {
                WebSocketMessage message = GsonUtils.fromJson(data, WebSocketMessage.class);
                //判断是否为回调
                if (mAsyncCallbackManager.invoke(message.getMsgId(), message)) {
                    onMessage(data);
                    return true;
                }
                //判断是否为RN详情页推送数据
                DeviceDetail detail = mDetailLiveData != null ? mDetailLiveData.getValue() : null;
                // Other BLE data reaches JavaScript only when it comes from the device the screen
                // has loaded; data for other devices is left for other listeners.
                if (detail != null && TextUtils.equals(detail.getDeviceId(), deviceId)) {
                    LogUtils.d("BLE发送过来的数据: ", data);
                    onMessage(data);
                    return true;
                }

            } catch (Exception e) {
                LogUtils.e("设备发送过来的数据: ", data);
            }
            return false;
        }).addGattListener(this, new BleDeviceConnector.SimpleBleGattCallback() {

            @Override
            public void deviceConnectState(ProductDevice productDevice, boolean isConnect, boolean userDisconnect) {
                if (mDetailLiveData != null) {
                    DeviceDetail value = mDetailLiveData.getValue();
                    // Connect events for any device other than the loaded one are only logged.
                    if (value != null && TextUtils.equals(productDevice.getDeviceId(), value.getDeviceId())) {
                        LogUtils.e(productDevice.toString());
                        if (isConnect) {
                            // A finished connection ends any scan started by connectBleController
                            // or the reconnect scan below.
                            BleDeviceConnector.Companion.getInstance().stopScan();
                            // A connect is reported as success for the devices the bridge
                            // scans for (bleScanEnable) and for devices the cloud marks online.
                            if (value.isOnline() || bleScanEnable(value)) {
                                pushBleStatus(true);
                                sendBleDeviceLinkState(productDevice.getDeviceId(), true, true);
                            }
                        } else {
                            // The pending connect promise resolves with 400 before the rescan, so
                            // a drop during a connect attempt is reported as a failed connect.
                            pushBleStatus(false);
                            isDeviceConnect = false;
                            if (bleScanEnable(value)) {
                                // Restarts scanning for the loaded device so the connector can
                                // link again when it reappears.
                                BleDeviceConnector.Companion.getInstance().scanRNDevice(value);
                            }
                            sendBleDeviceLinkState(productDevice.getDeviceId(), false, userDisconnect);
                        }
                    }
                    LogUtils.i(productDevice.getDeviceId() + " isConnect " + isConnect);
                }
            }

            @Override
            public void deviceConnectTimeout(ProductDevice productDevice) {
                // Timeouts resolve the pending connect promise with 500 whatever device timed out.
                if (mConnectPromise != null) {
                    mConnectPromise.resolve(createResult(500, "连接超时"));
                    mConnectPromise = null;
                }
            }
        });
    }

    /**
     * Resolves a pending connect promise at most once: 200 for a connect, 400 for a disconnect,
     * then clears it so later events do not touch it.
     */
    void pushBleStatus(boolean isConnect) {
        if (mConnectPromise != null) {
            mConnectPromise.resolve(createResult(isConnect ? 200 : 400, isConnect ? "连接成功" : "连接失败"));
            mConnectPromise = null;
        }
    }

    //移除单蓝牙连接管理器监听

    private void removeBleControlManagerListener() {
        // Uses the connector's chaining calls to undo both registrations made in
        // initBleControlManager.
        BleDeviceConnector.getInstance().removeGattListener(this).removeNotifyListener(this);
    }
    //endregion

    //region MeshControl mesh设备管理

    //初始化mesh连接管理器

    private void initMeshControlManager() {
        // All mesh callbacks act only while a detail is loaded; the status callback further
        // requires the node's MAC to match the loaded device id.
        BleMeshManager.Companion.getInstance().addNotifyListener(this, new BleMeshManager.OnMeshNetworkStatusListener() {
            @Override
            public void onNodeInfoStatusChanged(NodeInfo nodeInfo) {
                LogUtils.e("onNodeInfoStatusChanged--数据发过来了。。数据不同得上报");
                //Mesh状态刷新回调
                if (mDetailLiveData != null) {
                    DeviceDetail deviceDetail = mDetailLiveData.getValue();
                    // The node MAC loses its colons before a case-insensitive compare, so
                    // "AA:BB:CC:DD:EE:FF" matches a device id of "aabbccddeeff".
                    if (deviceDetail != null && deviceDetail.getDeviceId().equalsIgnoreCase(nodeInfo.macAddress.replace(":", ""))) {
                        // An on-off value of -1 is treated as a lost node and reported as
                        // unlinked; otherwise a device the cloud lists as offline ("0") is
                        // reported as linked.
                        if (nodeInfo.getOnOff() == -1) {
                            sendBleDeviceLinkState(deviceDetail.getDeviceId(), false, false);
                        } else if (deviceDetail.getOnline().equalsIgnoreCase("0")) {
                            LogUtils.e("设备连接成功");
                            sendBleDeviceLinkState(deviceDetail.getDeviceId(), true, false);
                        }
                        // While the controller's search flag is set, the node goes to
                        // buildRNStatus; otherwise the status push is delayed.
                        if (BleMeshModelController.getInstance().isHaveSearchStatus().get()) {
                            BleMeshModelController.getInstance().buildRNStatus(nodeInfo);
                        } else { //推送
                            // Clearing every pending task and re-posting debounces bursts: five
                            // updates 100 ms apart produce one push 500 ms after the last; note
                            // this also drops any other task queued on the dispatch handler.
                            mDispatchHandler.removeCallbacks(pushRunnable);
                            mDispatchHandler.removeCallbacksAndMessages(null);
                            mDispatchHandler.postDelayed(pushRunnable, 500);
                        }
                    }
                }
            }

            @Override
            public void onNetworkDisconnected(ArrayList<NodeInfo> nodeList) {
                if (mDetailLiveData != null) {
                    DeviceDetail deviceDetail = mDetailLiveData.getValue();
                    // Only mesh products react to a network drop: JavaScript sees the link go down
                    // and an automatic mesh connect scan starts.
                    if (deviceDetail != null && Product.isBleMeshProduct(deviceDetail.getDeviceType())) {
                        sendBleDeviceLinkState(deviceDetail.getDeviceId(), false, false);
                        ScanManager.getInstance().startMeshConnectScan(ScanManager.SCAN_STATE_AUTO);
                    }
                }
            }

            //MeshConnect扫描回调
            @Override
            public void onMeshProxy() {
                if (mDetailLiveData != null) {
                    DeviceDetail deviceDetail = mDetailLiveData.getValue();
                    if (deviceDetail != null) {
                        // A proxy being found ends the mesh scan and the loaded device is reported
                        // as linked.
                        ScanManager.getInstance().stopScan();
                        sendBleDeviceLinkState(deviceDetail.getDeviceId(), true, false);
                    }
                }
            }
        });
    }

    //移除监听器

    private void removeMeshManagerListener() {
        // Also drops any timer listener added by meshTimer with this module as owner.
        BleMeshManager.Companion.getInstance().removeNotifyListener(this);
        BleMeshTimer.Companion.getInstance().removeTimerListener(this);
    }
    //endregion

    //region react-native
    /**
     * 初始化
     */
    @Override
    public void initialize() {
        super.initialize();
        LogUtils.eTag("ZDK_RN","initialize");
        initBle();
        // The static context must be stored before any sendEvent can reach JavaScript.
        reactApplicationContext = getReactApplicationContext();
        reactApplicationContext.addLifecycleEventListener(this);
        reactApplicationContext.addActivityEventListener(this);
        // Mesh controller messages go through onMessage, so they share the msg_id dedup with the
        // other sources.
        BleMeshModelController.getInstance().addMessageListener(this,this::onMessage);

    }

    @Override
    public String getName() {
        return "DeviceBridgeModule";
    }

    /**
     * Returns the shared ReactModel used for cloud and repository calls; several bridge methods
     * check it for null before use.
     */
    private synchronized ReactModel getModel() {
        return PackageList.getInstance().getReactModel();
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        LogUtils.eTag("ZDK_RN","onCatalystInstanceDestroy");
    }


    @Override
    public Map<String, Object> getConstants() {
        return super.getConstants();
    }

    /**
     * Collects subscriptions so onHostDestroy can dispose them together.
     */
    private void addDisposable(Disposable disposable) {
        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }
        mDisposables.add(disposable);
    }

    //RN生命周期
    @Override
    public void onHostResume() {
        // Listeners, the Bluetooth receiver among them, are attached only once per host.
        // isAddNotifyListener stops them being registered twice on every resume. A resume with no
        // current activity attaches nothing.
        if (!isAddNotifyListener && getCurrentActivity() != null) {
            // The receiver is registered for adapter state changes and ACL connect or disconnect
            // broadcasts; its callbacks arrive in onStateChange and onDeviceStateChange.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
            reactApplicationContext.registerReceiver(mBluetoothMonitorReceiver, filter);
            // EventBus is bound first so topic events forwarded to bleControl are received as soon
            // as the listeners below are active.
            bindEventBus();
            initBleControlManager();
            initMeshControlManager();
            getModel();
            ControlDelegateService.getInstance().addTopicListener(getClass().getSimpleName(),this);
            isAddNotifyListener = true;
            SmartLifeApplication.getMainApplication().addWebSocketListener(mSimpleSocketListener);
        }
    }

    @Override
    public void onHostPause() {
        // When the host pauses and the loaded device is not listed online ("1"), the connector is
        // asked for its status over BLE.
        if (mDetailLiveData != null) {
            DeviceDetail detail = mDetailLiveData.getValue();
            if (detail != null && !TextUtils.equals("1", detail.getOnline())) {
                BleDeviceConnector.getInstance().getDeviceStatus(detail.getDeviceId());
            }
        }
    }

    @Override
    public void onHostDestroy() {

        // Teardown mirrors onHostResume; the loaded detail is also dropped so the next fetchDevice
        // call reloads it and observes afresh.
        unbindEventBus();
        LogUtils.eTag("ZDK_RN","onHostDestroy");
        removeBleControlManagerListener();
        removeMeshManagerListener();
        Activity currentActivity = getCurrentActivity();
        // Observers were bound to the activity in fetchDevice, so they are removed through the
        // same AppCompatActivity when it is still current.
        if (mDetailLiveData != null && currentActivity instanceof AppCompatActivity) {
            mDetailLiveData.removeObservers((AppCompatActivity) currentActivity);
        }
        mDetailLiveData = null;
        // Pending timer callbacks are discarded and will not be invoked by late replies.
        mAsyncCallbackManager.clear();
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mSimpleSocketListener);
        // Removing the topic listener and the Bluetooth receiver also needs a current activity. If
        // none exists at destroy, both stay registered and isAddNotifyListener stays true.
        if (isAddNotifyListener && getCurrentActivity() != null) {
            reactApplicationContext.unregisterReceiver(mBluetoothMonitorReceiver);
            LogUtils.d("移除RN页面的推送监听");
            ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
            isAddNotifyListener = false;
        }
        BleMeshModelController.getInstance().removeMessageListener(this);

        // Cancels a pending debounced mesh push and any reconnect messages so no task runs after
        // destroy.
        mDispatchHandler.removeCallbacksAndMessages(null);
        mReconnectHandler.removeCallbacksAndMessages(null);

        if (mDisposables == null) {
            return;
        }
        // Each subscription is disposed once; already disposed ones are skipped.
        for (Disposable disposable : mDisposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Runs only while an openBlePermission promise is pending; the switch event carries
        // whether the user enabled Bluetooth.
        if (requestCode == ENABLE_REQUEST && mBleEnablePromise != null) {
            boolean open = resultCode == Activity.RESULT_OK;
            sendBleSwitchState(open);
            if (mBleEnablePromise != null) {
                // The promise resolves with 200 whether or not Bluetooth was enabled, so
                // JavaScript learns the outcome from the switch event.
                mBleEnablePromise.resolve(createResult(200, "success"));
                mBleEnablePromise = null;
            }
        }
    }

    @Override
    public void onConnectActive(boolean activeDisConnect) {

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Runs on an EventBus background thread; a topic message posted elsewhere is serialized and
     * sent to the device through bleControl with no promise to resolve.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(DeviceTopicMessage<Object> topicMessage) {
        if (topicMessage != null) {
            LogUtils.d("接收到一个event message, 尝试通过蓝牙发送给设备");
            bleControl(topicMessage.getDeviceId(), GsonUtils.toJson(topicMessage), null);

        }
    }

    /**
     * Guarded by isBindEventBus so repeated resumes register this subscriber once.
     */
    private void bindEventBus() {
        if (!isBindEventBus) {
            EventBus.getDefault().register(this);
            isBindEventBus = true;
        }
    }

    private void unbindEventBus() {
        if (isBindEventBus) {
            EventBus.getDefault().unregister(this);
        }
        isBindEventBus = false;
    }

    /**
     * Messages from ControlDelegateService reach JavaScript through the same dedup path as every
     * other source.
     */
    @Override
    public void onTopicMessage(String message) {
        LogUtils.d("发送一条推送给RN", message);
        onMessage(message);
    }

    /**
     * Emits the message as a property event unless messageAddCache has seen its msg_id; any
     * exception is printed and the message is dropped.
     */
    public void onMessage(String message) {
        try {
            if (messageAddCache(message)) {
                sendEvent(EVENT_NAME_NOTIFICATION_PROPERTY, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards text frames from the app web socket to onMessage; binary frames are ignored.
     */
    private final WCloudWebSocketPushHandler.SimpleSocketListener mSimpleSocketListener = new WCloudWebSocketPushHandler.SimpleSocketListener() {
        @Override
        public <T> void onMessage(String message, T type) {
            try {
                LogUtils.d("web socket 发送一条推送给RN", message);
                DeviceBridgeModule.this.onMessage(message);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T type) {

        }
    };

    /**
     * Returns false only for a message whose non-empty msg_id is already cached; messages that
     * fail to parse, lack a msg_id or carry an empty one are all passed through. Starting empty,
     * ids are added until the queue holds 11; from then on each new id removes the oldest first,
     * so the last 11 ids are remembered. The class-wide lock keeps the check and insert atomic
     * across threads and module instances.
     */
    private boolean messageAddCache(String message) {
        synchronized (DeviceBridgeModule.class) {
            try {
                // The named Gson instance parses into a plain map, so msg_id may arrive as a
                // string or a number and is compared through toString.
                Map<String, Object> msgMap = GsonUtils.getGson("MAP_GSON").fromJson(message, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (msgMap.containsKey(MSG_ID)) {
                    String msgId = msgMap.get(MSG_ID).toString();
                    if (!TextUtils.isEmpty(msgId)) {

                        for (String temp : messageReceiveCache) {
                            if (TextUtils.equals(temp, msgId)) {
                                LogUtils.w("接收到一条相同的数据，不下发", message);
                                return false;
                            }
                        }

                        if (messageReceiveCache.size() > MESSAGE_CACHE_COUNT) {
                            LogUtils.w("缓存数量大于5，移除队列第一个数据");
                            messageReceiveCache.remove();
                        }
                        messageReceiveCache.offer(msgId);
                    } else {
                        LogUtils.w("msg_id为空，不处理，下发给RN");
                    }
                }
            } catch (Exception e) {
                LogUtils.i("数据格式不正确", e);
            }
        }
        return true;
    }

    /**
     * Sends a cloud-created timer to a mesh node; on success the cloud JSON goes to callBack, on
     * failure the cloud copy is deleted and errCallBack gets 404.
     */
    void meshTimer(NodeInfo nodeInfo, String backJson, TimerEntity tempEntity, @NonNull Callback callBack, @NonNull Callback errCallBack) {
        BleMeshTimer.Companion.getInstance().setRNTimer(nodeInfo, tempEntity, callBack, errCallBack, this, (resultCode, resultCallback, failCallback) -> {
            if (resultCode) {
                ((Callback) resultCallback).invoke(backJson);
            } else {
                // Marking the same entity as "delete" lets deleteTimer send it back through the
                // cloud timer endpoint to remove the timer just created.
                tempEntity.getData().setMethod("delete");
                deleteTimer(GsonUtils.toJson(tempEntity));
                ((Callback) failCallback).invoke(404, "error");
            }
        });
    }

    /**
     * The outcome of this delete request is not reported to JavaScript.
     */
    void deleteTimer(String deleteJson) {
        getModel().handleTimer(deleteJson, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {

            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {

            }
        });
    }


    /**
     * Posted by the mesh status callback after a 500 ms delay; reads the loaded device at run
     * time, so it reports the node state current when it fires.
     */
    Runnable pushRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("push....");
            if (mDetailLiveData != null) {
                DeviceDetail deviceDetail = mDetailLiveData.getValue();
                if (deviceDetail != null) {
                    NodeInfo nodeInfo = BleMeshManager.getInstance().getDevice(deviceDetail.getDeviceId());
                    sendMeshStatus(nodeInfo, deviceDetail);
                }
            }
        }
    };

    private long meshPushDelayTime = 200;

    //endregion

    //region RN调用原生方法

    /**
     * 发送消息格式：{"code":code,"data":data}
     */
    protected static String toJsonString(int code, Object data) {
        // Produces a JSON string with keys "code" and "data"; for example toJsonString(200, true)
        // yields a map of code 200 and data true serialized by Gson.
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("data", data);
        return GsonUtils.toJson(result);
    }

    @ReactMethod
    public void fetchDevice(String deviceId, final Promise promise) {
        // Needs both the model and an activity, since loading binds a LiveData observer to the
        // activity.
        if (getModel() == null || getCurrentActivity() == null) {
            promise.resolve(toJsonString(500, "native module initialize failed"));
            return;
        }
        // The first call loads and observes the detail; later calls answer from the loaded value
        // without reloading.
        if (mDetailLiveData == null) {
            isDeviceConnect = BleDeviceConnector.getInstance().isConnected(deviceId);
            //连接Mesh
            NodeInfo nodeInfo = BleMeshManager.getInstance().getDevice(deviceId);
            // For a known mesh node with no proxy login yet, an automatic mesh connect scan starts
            // so the node can be reached.
            if (nodeInfo != null) {
                if (!BleMeshManager.Companion.getInstance().isProxyLogin()) {
                    ScanManager.getInstance().startMeshConnectScan(ScanManager.SCAN_STATE_AUTO);
                }
            }
            if (nodeInfo != null && !nodeInfo.meshType.equals(PidConfig.MESH_ZDK_RADAR.devPid) && !nodeInfo.meshType.equals(PidConfig.MESH_ZDK_ALERT.devPid)) {
            }
            mPromise = promise;
            // LiveData observation must start on the main thread, hence the hop to the UI thread.
            getCurrentActivity().runOnUiThread(() -> {

                mDetailLiveData = getModel().loadDeviceDetail(deviceId);
                // The observer lives as long as the current activity, which is cast to
                // AppCompatActivity and must therefore be one.
                mDetailLiveData.observe((AppCompatActivity) getCurrentActivity(), deviceDetail -> {
                    LogUtil.i("fetchDevice---");
                    // A null detail means the device is gone, so the screen's activity is closed.
                    if (deviceDetail == null) {
                        getCurrentActivity().finish();
                        return;
                    }

                    try {
                        // Type rewrites are applied to the result of clone(), not to the LiveData
                        // value, so JavaScript sees a normalized type: mesh products become
                        // "ble_mesh" with the MAC set to the device id, single-BLE products become
                        // "local_ble", and groups with a MAC become "zdk_group_mesh" marked
                        // online.
                        DeviceDetail detail = deviceDetail.clone();
                        if (Product.isBleMeshProduct(detail.getDeviceType())) {
                            detail.setDeviceType("ble_mesh");
                            detail.setMac(deviceId);
                            detail.setNodeJson("");
                        } else if (Product.isSingleBleProduct(detail.getDeviceType())) {
                            detail.setDeviceType("local_ble");
                            detail.setNodeJson("");
                        } else if ("zdk_group".equalsIgnoreCase(detail.getDeviceType())) {
                            if (!TextUtils.isEmpty(detail.getMac())) {
                                detail.setDeviceType("zdk_group_mesh");
                                detail.setOnline("1");
                                detail.setNodeJson("");
                            }
                        }

                        // Only the first emission resolves the promise; any later change, for
                        // example an edited name, is pushed as a deviceInfoChange event instead.
                        if (mPromise != null) {
                            mPromise.resolve(toJsonString(200, detail));
                            mPromise = null;
                        } else {
                            ArrayMap<String, Object> mapInfo = new ArrayMap<>();
                            mapInfo.put("action", "deviceInfoChange");
                            mapInfo.put("device", detail);
                            String deviceInfo = GsonUtils.toJson(mapInfo);
                            LogUtils.d("设备信息发生了变化::", deviceInfo);
                            sendEvent(EVENT_NAME_NOTIFICATION, deviceInfo);
                        }
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                });
            });

        } else {
            // The repeat path applies the same rewrites to a clone, except that the mesh case is
            // keyed on a device type of "4".
            DeviceDetail detail = mDetailLiveData.getValue();
            if (detail != null) {

                try {

                    DeviceDetail tempDetail = detail.clone();
                    if ("4".equalsIgnoreCase(tempDetail.getDeviceType())) {
                        tempDetail.setDeviceType("ble_mesh");
                        tempDetail.setMac(deviceId);
                        tempDetail.setNodeJson("");
                    }
                    if (Product.isSingleBleProduct(tempDetail.getDeviceType())) {
                        tempDetail.setDeviceType("local_ble");
                        tempDetail.setNodeJson("");
                    }
                    if ("zdk_group".equalsIgnoreCase(tempDetail.getDeviceType())) {
                        if (!TextUtils.isEmpty(tempDetail.getMac())) {
                            tempDetail.setDeviceType("zdk_group_mesh");
                            tempDetail.setOnline("1");
                            tempDetail.setNodeJson("");
                        }
                    }
                    promise.resolve(toJsonString(200, tempDetail));
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            } else {
                // The LiveData exists but has not emitted yet, so the caller is told the info is
                // empty.
                promise.resolve(toJsonString(400, "device info is empty!"));
            }

        }
    }

    @ReactMethod
    public void fetchCloudConfigData(String jsonParams, Promise promise) {
        // Cloud house-config calls resolve the promise on both outcomes; failures carry the
        // failure code and message instead of rejecting.
        getModel().fetchHouseThing(jsonParams, model -> {
            model.onSuccess(data -> promise.resolve(toJsonString(200, data)))
                    .onError(true, failure -> promise.resolve(toJsonString(failure.code, failure.message)));

        });

    }

    @ReactMethod
    public void configDataToCloud(int method, String jsonParams, Promise promise) {
        LogUtils.e("method---" + method);
        // The method number from JavaScript is passed to updateHouseThing unchanged.
        getModel().updateHouseThing(method, jsonParams, model -> {
                    model
                            .onSuccess(data -> promise.resolve(toJsonString(200, data)))
                            .onError(true, failure -> promise.resolve(toJsonString(failure.code, failure.message)));

                }

        );
    }

    @ReactMethod
    public void fetchRotationGroupsList(String productKey, Promise promise) {
        getModel().fetchGroupWithProductKey(productKey, model -> {
            model.onSuccess(d -> promise.resolve(toJsonString(200, d)))
                    .onError(true, failure -> promise.resolve(toJsonString(failure.code, failure.message)));
        });
    }

    @ReactMethod
    public void handleTimer(String timerJson, Callback callBack, Callback errCallBack) {
        // Single-BLE timers travel to the device itself; other devices are handled through the
        // cloud.
        DeviceDetail deviceDetail = getCurrentDevice();
        if (deviceDetail != null && Product.isSingleBleProduct(deviceDetail.getDeviceType())) {
            Map<String, Object> params = BaseRepository.jsonToMap(timerJson);
            try {
                if (params.containsKey("msg_id")) {
                    // Registering the callbacks under the timer's msg_id lets the BLE notify
                    // listener answer JavaScript when the device replies.
                    mAsyncCallbackManager.put(params.get("msg_id").toString(), callBack, errCallBack);
                }
                // A millisecond timestamp string is added; a missing or odd msg_id only skips the
                // registration, and the timer is still sent.
                params.put("timestamp", "" + System.currentTimeMillis());
            } catch (Exception ignored) {

            }
            BleDeviceConnector.getInstance().getDeviceOtherStatus(deviceDetail.getDeviceId(), GsonUtils.toJson(params));

        } else {
            NodeInfo deviceInfo = null;
            TimerEntity sendTimerEntity = null;
            if (deviceDetail != null && Product.isBleMeshProduct(deviceDetail.getDeviceType())) {
                NodeInfo nodeInfo = BleMeshManager.Companion.getInstance().getDevice(deviceDetail.getDeviceId());
                // A mesh node with on-off -1 is unreachable, so the request fails with 404 before
                // any cloud call.
                if (nodeInfo != null && nodeInfo.getOnOff() == -1) {
                    errCallBack.invoke(404, "error");
                    return;
                }
                deviceInfo = nodeInfo;
                // The mesh copy of the timer is parsed from the request JSON so it can receive the
                // cloud-assigned id later.
                sendTimerEntity = GsonUtils.fromJson(timerJson, TimerEntity.class);
            }
            NodeInfo finalTempDevice = deviceInfo;
            TimerEntity finalSendTimerEntity = sendTimerEntity;
            getModel().handleTimer(timerJson, new WCloudHttpCallback<Object>() {
                @Override
                public void httpSuccessCallback(Object data) {
                    // After the cloud accepts a mesh timer, its server id is copied into the mesh
                    // entity and the timer is pushed to the node before callBack runs.
                    if (finalTempDevice != null) {
                        TimerEntity tempEntity = GsonUtils.fromJson(GsonUtils.toJson(data), TimerEntity.class);
                        finalSendTimerEntity.getData().setId(tempEntity.getId());
                        meshTimer(finalTempDevice, GsonUtils.toJson(data), finalSendTimerEntity, callBack, errCallBack);
                    } else {
                        callBack.invoke(GsonUtils.toJson(data));
                    }
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                    if (errCallBack != null) {
                        errCallBack.invoke(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg());
                    }
                }
            });
        }
    }

    @ReactMethod
    public void fetchTimerList(String deviceId, Callback callBack, Callback errCallBack) {
        // Only a single-BLE device that matches the loaded detail is queried over BLE; any other
        // device id is read from the cloud.
        DeviceDetail deviceDetail = getCurrentDevice();
        if (deviceDetail != null
                && TextUtils.equals(deviceDetail.getDeviceId(), deviceId)
                && Product.isSingleBleProduct(deviceDetail.getDeviceType())) {

            BleStatusMessage message = new BleStatusMessage();
            message.addProperty("time_type", "general_time");
            message.addProperty("method", "get_times");

            //保存回调，在Notify中回调回去
            mAsyncCallbackManager.put(message.getMsgId(), callBack, errCallBack);
            BleDeviceConnector.getInstance().getDeviceOtherStatus(deviceId, GsonUtils.toJson(message));

        } else {
            getModel().fetchTimerList(deviceId, new WCloudHttpCallback<Object>() {
                @Override
                public void httpSuccessCallback(Object data) {
                    if (callBack != null) {
                        callBack.invoke(GsonUtils.toJson(data));
                    }
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                    if (errCallBack != null) {
                        errCallBack.invoke(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg());
                    }
                }
            });
        }
    }

    @ReactMethod
    public void createTimer(String deviceId, ReadableMap map, Callback callBack, Callback errCallBack) {

        // Opens the native timer list screen for the device; the callbacks are not invoked.
        ARouter.getInstance().build("/device/timer_list")
                .withString("deviceId", deviceId).withString("switchKey", map.getString("switchKey")).navigation();
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @ReactMethod
    @Deprecated
    public void createCountDown(String deviceId, ReadableMap params, Callback callBack, Callback errCallBack) {
    }

    @ReactMethod
    public void fetchPropertiesDef(String deviceId, Promise promise) {
        // Needs a loaded detail; if its value has not arrived, the detail is read from the model
        // by id.
        if (getModel() == null || mDetailLiveData == null) {
            promise.resolve(createResult(500, "native module initialize failed"));
        } else {
            DeviceDetail deviceDetail1 = mDetailLiveData.getValue();
            if (deviceDetail1 == null)
                deviceDetail1 = getModel().getDeviceDetail(deviceId);

            // A null detail throws inside the try and resolves code 300 with the exception
            // message.
            try {
                getModel().fetchProductSpec(deviceDetail1.getProductKey(),
                        new WCloudHttpCallback<List<WCloudSpec>>() {
                            @Override
                            public void httpSuccessCallback(List<WCloudSpec> specs) {
                                promise.resolve(toJsonString(200, specs));
                            }

                            @Override
                            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                                promise.resolve(toJsonString(300, argHTTPError.getErrorMsg()));
                            }
                        });
            } catch (Exception e) {
                promise.resolve(toJsonString(300, e.getMessage()));
            }
        }
    }

    @ReactMethod
    public void fetchFromRemote(String message, final Promise promise) {
        LogUtils.e("fetchFromRemote---" + message);
        try {
            // The message must parse as a topic list; only command 300009 with a model present is
            // sent, anything else resolves 300 and parse errors resolve 400.
            DeviceTopicListMessage<DeviceStatusMessage<String>> topicListMessage = GsonUtils.fromJson(message, new TypeToken<DeviceTopicListMessage<DeviceStatusMessage<String>>>() {
            }.getType());
            ReactModel reactModel = getModel();
            if (topicListMessage.getCommand() == 300009 && reactModel != null) {
                reactModel.fetchFromRemote(topicListMessage, new WCloudHttpCallback<String>() {
                    @Override
                    public void httpSuccessCallback(String data) {
                        // Fetched data is emitted as a property event through the dedup path and
                        // also resolved raw to the caller.
                        onMessage(data);
                        if (promise != null) {
                            promise.resolve(data);
                        }
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                        if (promise != null) {
                            promise.resolve(createResult(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
                        }
                    }
                });
            } else {
                promise.resolve(createResult(300, "command code is error or api error! command = " + topicListMessage.getCommand()));
            }
        } catch (Exception e) {
            promise.resolve(createResult(400, e.getMessage()));
        }
    }

    @ReactMethod
    public void fetchControlList(String message, final Promise promise) {

        // Control list, history log and batch control calls resolve 200 with the data or the error
        // code and message, never rejecting.
        getModel().fetchControlList(message, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object data) {
                promise.resolve(toJsonString(200, data));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                promise.resolve(createResult(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    @ReactMethod
    public void pushControl(String message, final Promise promise) {
        getModel().pushControl(message, model -> model.onSuccess(data -> promise.resolve(toJsonString(200, data)))
                .onError(true, failure -> promise.resolve(createResult(failure.code, failure.message))));
    }

    @ReactMethod
    public void deviceReportHistoryLogList(String deviceId, String message, final Promise promise) {

        getModel().deviceReportHistoryLogList(deviceId, message, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object data) {
                promise.resolve(toJsonString(200, data));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                promise.resolve(createResult(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    @ReactMethod
    public void pushControlList(String message, final Promise promise) {

        getModel().pushControlList(message, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object data) {
                promise.resolve(toJsonString(200, data));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                promise.resolve(createResult(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @ReactMethod
    @Deprecated
    public void fetchFaultMsg(String errorCode, String productId, Callback callback, Callback errorCallback) {
        //noop
    }

    @ReactMethod
    public void sendTopicMessage(String msg, Promise promise) {

        LogUtils.e("sendTopicMessage--:" + msg);
        //Ble_mesh处理
        if (mDetailLiveData != null) {
            DeviceDetail deviceDetail = mDetailLiveData.getValue();
            if (deviceDetail != null && Product.isBleMeshProduct(deviceDetail.getDeviceType())) {
                if (getModel() != null) {
                    getModel().commandBleMesh(deviceDetail, msg, new WCloudHttpCallback<Object>() {
                        @Override
                        public void httpSuccessCallback(Object data) {

                            promise.resolve(toJsonString(200, true));
                        }

                        @Override
                        public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                            promise.resolve(toJsonString(400, "error"));
                        }
                    });
                    return;
                }
            }
        }
        if (!android.text.TextUtils.isEmpty(msg)) {
            // Gson parses numbers in an untyped map as Double, so 300009 arrives as 300009.0 and
            // is narrowed with intValue; a non-numeric command leaves 0.
            Map<String, Object> params = GsonUtils.fromJson(msg, new TypeToken<Map<String, Object>>() {
            }.getType());

            int command = 0;
            if (params != null && params.get("command") != null) {
                try {
                    command = ((Double) params.get("command")).intValue();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //获取设备实时数据
            if (command == 300009) {
                DeviceTopicRNSendMessage topicMessage = GsonUtils.fromJson(msg, DeviceTopicRNSendMessage.class);
                if (topicMessage.getData() != null) {
                    if (topicMessage.getData() != null && topicMessage.getData().size() > 0 && !TextUtils.isEmpty(topicMessage.getData().get(0).getDevice_id())) {
                        DeviceDetail detail = getModel().getDeviceDetail(topicMessage.getData().get(0).getDevice_id());
                        if (detail == null) {

                            return;
                        }

                        //singleBle
                        if (Product.isSingleBleProduct(detail.getDeviceType())) {
                            LogUtils.d("单蓝牙设备处理");
                            if (BleDeviceConnector.getInstance().isConnected(detail.getDeviceId())) {
                                LogUtils.d("单蓝牙设备连接，尝试获取数据");
                                BleDeviceConnector.getInstance().getDeviceStatus(detail.getDeviceId(), result -> {
                                    LogUtils.d("通过获取设备状态回调结果" + result.toString());
                                    if (result.getCode() == 200) {
                                        try {
                                            // A successful BLE reply is stored as a string under
                                            // the device id, and the promise gets 200 without the
                                            // data itself.
                                            SPUtils.get().putString(result.getDeviceId(), new String(result.getData()));
                                        } catch (Exception e) {
                                            LogUtils.e(e);
                                        }
                                        promise.resolve(createResult(200, "success"));
                                    } else {
                                        LogUtils.e("单蓝牙设备没有连接，获取历史数据");
                                        fetchDeviceProperties(detail, topicMessage, promise);
                                    }
                                });
                            } else {
                                LogUtils.e("单蓝牙设备没有连接，获取历史数据");
                                fetchDeviceProperties(detail, topicMessage, promise);
                            }
                        } else if ((NetworkUtils.isConnected() && detail.isOnline())) {
                            LogUtils.e("手机联网和设备在线时");
                            //联网 在线
                            fetchDeviceProperties(detail, topicMessage, promise);
                        } else if (BleDeviceConnector.getInstance().isConnected(detail.getDeviceId())) {
                            BleDeviceConnector.getInstance().getDeviceStatus(detail.getDeviceId(), result -> {
                                LogUtils.d("通过获取设备状态回调结果" + result.toString());
                                if (result.getCode() == 200) {
                                    try {
                                        SPUtils.get().putString(result.getDeviceId(), new String(result.getData()));
                                    } catch (Exception e) {
                                        LogUtils.e(e);
                                    }
                                    promise.resolve(createResult(200, "success"));
                                } else {
                                    LogUtils.e("通过获取设备状态回调结果");
                                    fetchDeviceProperties(detail, topicMessage, promise);
                                }
                            });
                        } else {
                            LogUtils.e("去拿缓存数据");
                            //离线直接发历史数据
                            fetchDeviceProperties(detail, topicMessage, promise);
                        }
                    }
                }
                // Every 300009 message returns here, so it never goes out as a topic message.
                return;

            } else if (command == 300013) {
                // Command 300013 with a device id is sent through the cloud command API instead of
                // the topic channel.
                if (params != null && params.get("device_id") != null) {
                    String deviceId = (String) params.get("device_id");
                    getModel().sendCommand(deviceId, msg, new WCloudHttpCallback<Object>() {
                        @Override
                        public void httpSuccessCallback(Object data) {
                            if (promise != null)
                                promise.resolve(createResult(200, "success"));
                        }

                        @Override
                        public void httpFailureCallback(WCloudHTTPError httpError) {
                            if (promise != null)
                                promise.resolve(createResult(httpError.getErrorCode(), httpError.getErrorMsg()));
                        }
                    });
                    return;
                }
            }
        }
        // Any other command goes out as a topic message; a return of 0 means sent, and any other
        // value is passed back as errCode with code 420.
        int ret = ControlDelegateService.getInstance().sendTopMessage(msg);

        if (ret == 0) {
            promise.resolve(toJsonString(200, true));
        } else {
            Map<String, Object> info = new HashMap<>();
            info.put("errCode", ret);
            info.put("message", "MQTT没有初始化成功或断开连接");
            promise.resolve(toJsonString(420, info));
        }
    }

    /**
     * Resolves the promise before emitting the fetched property JSON on the property channel, so
     * JavaScript receives the data as an event and not in the promise.
     */
    private void fetchDeviceProperties(DeviceDetail detail, DeviceTopicRNSendMessage topic, final Promise promise) {
        //获取物模型状态
        LogUtils.e("查询-----物理模型状态");
        getModel().fetchDeviceProperties(detail, topic.getMsg_id(), topic.getTimestamp(), new WCloudHttpCallback<String>() {
            @Override
            public void httpSuccessCallback(String data) {
                try {

                    if (promise != null) {
                        promise.resolve(createResult(200, "success"));
                    }
                    LogUtils.d("发送设备物模型状态值推送给RN", data);
                    sendEvent(EVENT_NAME_NOTIFICATION_PROPERTY, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                if (promise != null)
                    promise.resolve(createResult(400, "failed"));
            }
        });
    }

    /**
     * 控制设备：无网络且蓝牙已连接时通过蓝牙发送，否则通过云端发送
     */
    @ReactMethod
    public void controlDevice(String deviceId, String command, Promise promise) {
        // A loaded, non-null detail is required; its device type is later used to pick the BLE
        // write mode.
        if (getModel() == null || mDetailLiveData == null) {
            promise.resolve(createResult(500, "error"));
            return;
        }
        DeviceDetail detail = getCurrentDevice();
        if (detail == null) {
            promise.resolve(createResult(500, "error"));
            return;
        }
        // With network the cloud is always used; BLE is used only when offline and linked, and
        // with neither the cloud request is still tried.
        if (NetworkUtils.isConnected()) {
            getModel().sendCommand(deviceId, command, new WCloudHttpCallback<Object>() {
                @Override
                public void httpSuccessCallback(Object data) {
                    if (promise != null)
                        promise.resolve(createResult(200, "success"));
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError httpError) {
                    if (promise != null && httpError != null)
                        promise.resolve(createResult(httpError.getErrorCode(), httpError.getErrorMsg()));
                }
            });
            return;
        } else if (BleDeviceConnector.getInstance().isConnected(deviceId)) {
            BleDeviceConnector
                    .getInstance()
                    .control(deviceId, command, !Product.isSingleBleProduct(detail.getDeviceType()), productDevice -> promise.resolve(createResult(productDevice.getCode(), productDevice.getMessage())));
            return;
        } else {
            getModel().sendCommand(deviceId, command, new WCloudHttpCallback<Object>() {
                @Override
                public void httpSuccessCallback(Object data) {
                    if (promise != null)
                        promise.resolve(createResult(200, "success"));
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError httpError) {
                    if (promise != null && httpError != null)
                        promise.resolve(createResult(httpError.getErrorCode(), httpError.getErrorMsg()));
                }
            });
        }

    }

    /**
     * 向iot上报数据
     */
    @ReactMethod
    public void reportToRemote(String param, final Promise promise) {
        ReactModel reactModel = getModel();
        if (reactModel == null)
            return;
        // Reports data to the cloud; success resolves 200, failure resolves the HTTP error code
        // and message.
        reactModel.thingReport(param, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object data) {
                promise.resolve(createResult(200, "success"));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                promise.resolve(createResult(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    @ReactMethod
    public void fetchFromDeviceDirectly(String data, Promise promise) {
        LogUtil.e("fetchFromDeviceDirectly:" + data);

        // Only one direct read can be pending: a second call replaces the stored promise.
        mSingleBlePromise = promise;
        if (getModel() == null || mDetailLiveData == null) {
            promise.resolve(createResult(500, "native module initialize failed"));
            return;
        }

        DeviceDetail detail = getCurrentDevice();
        if (detail == null) {
            promise.resolve(createResult(500, "native module initialize failed"));
            return;
        }
        Map<String, Object> param = (Map<String, Object>) GsonUtils.getGson("MAP_GSON").fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());


        try {

            // The scene listener is keyed by this module and removed after an answer, so each read
            // gets one resolution.
            BleScene.Companion.getInstance().addScanListener(this, new BleScene.OnSceneListener() {
                @Override
                public void onSendSuccess(boolean state) {
                    // A failed send resolves code 400 with empty data and stops listening; a
                    // successful send waits for setParams.
                    if( !state){
                        mSingleBlePromise.resolve(toJsonString(400,""));
                        BleScene.Companion.getInstance().removeScanListener(DeviceBridgeModule.this);
                        mSingleBlePromise = null;
                    }
                }

                @Override
                public void setParams(String param) {
                    if (mSingleBlePromise != null) {
                        LogUtils.e("还存在否");
                        // The device's reply string is resolved as is, not wrapped in
                        // toJsonString.
                        mSingleBlePromise.resolve(param);
                        mSingleBlePromise = null;
                    }
                    LogUtils.e("还存在否-------");
                    BleScene.Companion.getInstance().removeScanListener(DeviceBridgeModule.this);
                }
            }).rnGetScene(detail, param);
        } catch (Exception e) {
            promise.resolve(toJsonString(300, e.getMessage()));
        }
    }

    @ReactMethod
    @Deprecated
    public void fetchVirtualDeviceInfo(String productKey, final Promise promise) {
        try {
            // Same spec lookup as fetchPropertiesDef, but keyed directly by the product key
            // without needing a loaded device.
            getModel().fetchProductSpec(productKey, new WCloudHttpCallback<List<WCloudSpec>>() {
                @Override
                public void httpSuccessCallback(List<WCloudSpec> specs) {
                    promise.resolve(toJsonString(200, specs));
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                    promise.resolve(toJsonString(300, argHTTPError.getErrorMsg()));
                }
            });
        } catch (Exception e) {
            promise.resolve(toJsonString(300, e.getMessage()));
        }
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @ReactMethod
    public void fetchProperties(String deviceId, final Callback callback, final Callback errorCallback) {
        //noop
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @ReactMethod
    public void modifyProperties(String deviceId, String params, final Callback callback, final Callback errorCallback) {
        //noop
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @ReactMethod
    public void fetchDevicePropertyHistoryLog(String deviceId, String propertyKey, int pageNum, int pageSize, final Callback callback, final Callback errorCallback) {
        //noop
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @ReactMethod
    public void devicePriorityFind(String deviceId, Callback callBack, Callback errCallBack) {
        //noop
    }

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    @ReactMethod
    public void devicePrioritySetting(String deviceId, Callback callBack, Callback errCallBack) {
        //noop
    }

    /**
     * Result object for JavaScript: createResult(200, "success") becomes {code: 200, msg:
     * "success"}.
     */
    public static WritableMap createResult(int code, String msg) {
        WritableMap result = Arguments.createMap();
        result.putInt("code", code);
        result.putString("msg", msg);
        return result;
    }

    /**
     * Masks each signed byte into 0..255, so byte -1 is pushed as 255 and 0x7f as 127.
     */
    public static WritableArray bytesToWritableArray(byte[] bytes) {
        WritableArray writableArray = Arguments.createArray();
        for (byte b : bytes) {
            writableArray.pushInt(b & 0xff);
        }
        return writableArray;
    }

    /**
     * 发送事件通知
     *
     * @param eventName 通知事件名
     * @param obj       通知内容
     */
    public static void sendEvent(String eventName, Object obj) {
        // Serializes any object to JSON and delegates to the String overload.
        sendEvent(eventName, GsonUtils.toJson(obj));
    }

    /**
     * Emits through React Native's device event emitter; before initialize the static context is
     * null and nothing is sent.
     */
    public static void sendEvent(String eventName, String data) {
        if (reactApplicationContext != null)
            reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    //endregion

    //region BleControl
    private static class ReconnectHandler extends Handler {
        /**
         * Held weakly so the main-looper handler does not keep a destroyed module alive.
         */
        private WeakReference<DeviceBridgeModule> mReference;
        /**
         * Five minutes, 300000 ms.
         */
        private static final long mTotalTimes = 5 * 60 * 1000L;
        private long mStartTimes = 0L;

        public ReconnectHandler(DeviceBridgeModule module) {
            super(Looper.getMainLooper());
            mReference = new WeakReference<>(module);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReference.get() == null) {
                return;
            }
            //超过5分钟后重新计时
            if (mStartTimes == 0) {
                mStartTimes = System.currentTimeMillis();
            }
            if ((System.currentTimeMillis() - mStartTimes) > mTotalTimes) {
                mStartTimes = 0;
            }

        }


    }

    private void connectBleDeviceReal(final String deviceId, String macAddress, final String serviceUUID, final String characteristicUUID, final Promise promise) {
    }

    //功能:连接蓝牙设备GATT服务
    @ReactMethod
    public void connectBleDevice(final String deviceId, String name, final String serviceUUID, final String characteristicUUID, final Promise promise) {
        // Any pending reconnect messages are dropped before a new connect attempt.
        mReconnectHandler.removeCallbacksAndMessages(null);
        // With no loaded detail the call still resolves 200; mesh products resolve 400, and groups
        // with a MAC resolve as connected through meshGroupOnline.
        if (mDetailLiveData == null || mDetailLiveData.getValue() == null) {
            promise.resolve(createResult(200, "success"));
            return;
        }
        if (Product.isBleMeshProduct(mDetailLiveData.getValue().getDeviceType())) {
            promise.resolve(createResult(400, "failure"));
            return;
        }
        if (meshGroupOnline(promise, mDetailLiveData.getValue())) {
            return;
        }
        getCurrentActivity().runOnUiThread(() -> connectBleDeviceReal(deviceId, mDetailLiveData.getValue().getMac(), serviceUUID, characteristicUUID, promise));
    }


    @ReactMethod
    public void connectBleController(String deviceId, String serviceUUID, String notifyUUID, String writeUUID, final Promise promise) {
        LogUtils.e("connect device");
        // The id passed in must match the loaded detail, so fetchDevice has to run first.
        if (mDetailLiveData == null
                || mDetailLiveData.getValue() == null
                || !TextUtils.equals(mDetailLiveData.getValue().getDeviceId(), deviceId)) {

            promise.resolve(createResult(400, "没有找到设备信息，请先调用fetchDevice方法"));
            return;
        }
        DeviceDetail deviceDetail = mDetailLiveData.getValue();
        if (meshGroupOnline(promise, mDetailLiveData.getValue())) {
            return;
        }
        // Mesh devices and groups without a MAC are not linked over single BLE: like connectBleDevice,
        // the promise gets 400.
        if (Product.isBleMeshProduct(deviceDetail.getDeviceType())
                || "zdk_group".equalsIgnoreCase(deviceDetail.getDeviceType())) {
            promise.resolve(createResult(400, "failure"));
            return;
        } else {
            if (TextUtils.isEmpty(deviceDetail.getMac())) {

                promise.resolve(createResult(300, "设备信息中没有蓝牙地址，不支持蓝牙控制设备"));
                return;
            }
            // The promise waits for the gatt listener: pushBleStatus or the timeout callback
            // resolves it.
            mConnectPromise = promise;
            // Scanning is started on the UI thread, and only when bleScanEnable allows it.
            ThreadUtils.runOnUiThread(() -> {
                if (bleScanEnable(deviceDetail)) {
                    BleDeviceConnector.Companion.getInstance().scanRNDevice(deviceDetail);
                }
            });
        }
    }

    /**
     * Allows a BLE scan for single-BLE products always, and for other products when the device is
     * offline or the phone has no network; an online device with network gives false.
     */
    private boolean bleScanEnable(DeviceDetail detail) {
        if (detail == null) return false;
        if (Product.isSingleBleProduct(detail.getDeviceType())) {
            return true;
        } else if (!detail.isOnline() || !NetworkUtils.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Null both before fetchDevice and while the LiveData has no value.
     */
    private DeviceDetail getCurrentDevice() {
        DeviceDetail detail = null;
        if (mDetailLiveData != null) {
            detail = mDetailLiveData.getValue();
        }
        return detail;
    }

    @ReactMethod
    public void bleDeviceWriteData(String bleDeviceAddress, String serviceUUID, String characteristicUUID, ReadableArray params, Promise promise) {

    }

    //功能:向蓝牙设备发送指令
    @ReactMethod
    public void bleControl(String deviceId, String controlData, final Promise promise) {

        // Commands are accepted only for the loaded device; a missing or different id resolves 400
        // when a promise was given.
        DeviceDetail deviceDetail = getCurrentDevice();
        if (mDetailLiveData == null
                || deviceDetail == null
                || !TextUtils.equals(deviceDetail.getDeviceId(), deviceId)) {

            if (promise != null)
                promise.resolve(createResult(400, "没有找到设备信息，请先调用fetchDevice方法"));
            return;
        }
        DeviceDetail detail = mDetailLiveData.getValue();
        // Mesh products and groups with a MAC are controlled through the cloud; every other device
        // is written over BLE.
        if (Product.isBleMeshProduct(detail.getDeviceType())
                || ("zdk_group".equalsIgnoreCase(detail.getDeviceType())
                && !TextUtils.isEmpty(detail.getMac()))) {

            if (promise != null)
                getModel().sendCommand(deviceId, controlData, new WCloudHttpCallback<Object>() {
                    @Override
                    public void httpSuccessCallback(Object data) {
                        promise.resolve(toJsonString(200, true));
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                        promise.resolve(toJsonString(400, "error"));
                    }
                });
        } else {
            BleDeviceConnector.getInstance().control(detail.getDeviceId(), controlData, !Product.isSingleBleProduct(detail.getDeviceType()), productDevice -> {
                if (promise != null)
                    promise.resolve(createResult(productDevice.getCode(), productDevice.getMessage()));
            });
        }
    }

    @ReactMethod
    public void disconnectBleDevice(String deviceId, Promise promise) {
        DeviceDetail value = mDetailLiveData != null ? mDetailLiveData.getValue() : null;
        // Resolves 200 without disconnecting anything.
        promise.resolve(createResult(200, "success"));
    }

    //蓝牙开关
    @ReactMethod
    public void isOpenBlePermission(final Promise promise) {
        // Reports whether the adapter is enabled: 200 "success" or 400 "failed".
        boolean enabled = BleUtils.isBleEnabled();
        promise.resolve(createResult(enabled ? 200 : 400, enabled ? "success" : "failed"));
    }

    @ReactMethod
    public void bleDeviceIsConnected(String deviceId, Promise promise) {
        try {
            if (promise == null) {
                return;
            }
            if (mDetailLiveData == null || mDetailLiveData.getValue() == null) {
                promise.resolve(createResult(400, "not find ble device"));
                return;
            }
            DeviceDetail detail = mDetailLiveData.getValue();
            // For mesh products the node is looked up by MAC in the mesh info; the device counts
            // as connected only when the node exists and its on-off is not -1. The answer is
            // always 200 with a JSON string in msg, such as {"isConnected":false}.
            if (Product.isBleMeshProduct(detail.getDeviceType())) {
                NodeInfo nodeInfo;

                MeshInfo meshInfo = BleMeshManager.Companion.getInstance().getMeshInfo();
                if (meshInfo != null) {
                    nodeInfo = meshInfo.getDeviceByMacAddress(detail.getDeviceId());
                } else {
                    nodeInfo = null;
                }
                Map<String, Object> stringBooleanMap = new HashMap<>();
                if (nodeInfo != null && nodeInfo.getOnOff() != -1) {
                    stringBooleanMap.put("isConnected", nodeInfo.getOnOff() != -1);
                } else {
                    stringBooleanMap.put("isConnected", false);

                }
                promise.resolve(createResult(200, GsonUtils.toJson(stringBooleanMap)));
                return;
            }

            if (meshGroupOnline(promise, detail)) {
                return;
            }
            // Non-mesh devices need a MAC; their state comes from the single-BLE connector.
            if (!TextUtils.isEmpty(detail.getMac())) {
                Map<String, Object> stringBooleanMap = new HashMap<>();
                stringBooleanMap.put("isConnected", BleDeviceConnector.getInstance().isConnected(detail.getDeviceId()));
                promise.resolve(createResult(200, GsonUtils.toJson(stringBooleanMap)));
            } else {
                promise.resolve(createResult(400, "not find ble device"));
            }
        } catch (Exception e) {
            promise.resolve(createResult(400, "not find ble device"));
        }
    }

    /**
     * Requires a non-null detail. For a group with a MAC the promise is resolved as connected and
     * true tells the caller to stop; otherwise the promise is left untouched and false is
     * returned.
     */
    private boolean meshGroupOnline(Promise promise, DeviceDetail detail) {
        if ("zdk_group".equalsIgnoreCase(detail.getDeviceType())) {
            if (!TextUtils.isEmpty(detail.getMac())) {
                Map<String, Object> stringBooleanMap = new HashMap<>();
                stringBooleanMap.put("isConnected", true);
                promise.resolve(createResult(200, GsonUtils.toJson(stringBooleanMap)));
                return true;
            }

        }
        return false;
    }

    //打开蓝牙开关

    @ReactMethod
    public void openBlePermission(Promise promise) {
        // The enable request needs an activity; its outcome arrives in onActivityResult under
        // ENABLE_REQUEST.
        if (getCurrentActivity() == null) {
            promise.resolve(createResult(300, "Current activity not available"));
            return;
        }
        mBleEnablePromise = promise;
        //尝试启动蓝牙
        BleDeviceConnector.Companion.getInstance().enableForActivity(getCurrentActivity(), ENABLE_REQUEST);
    }
    //endregion

    @ReactMethod
    public void getThingBaseConfig(String productKey, Promise promise) {

        // The thing-config calls share one pattern: success resolves 200 with the model's data,
        // failure resolves the error code and message.
        getModel().getThingBaseConfig(productKey, model ->
                model.onSuccess(list -> {
                    promise.resolve(toJsonString(200, list));
                }).onError(true,
                        error -> promise.resolve(toJsonString(error.code, error.message))));
    }

    @ReactMethod
    public void createThingBaseConfig(String configJson, Promise promise) {
        getModel().createThingBaseConfig(configJson, model ->
                model.onSuccess(list -> {
                    promise.resolve(toJsonString(200, list));
                }).onError(true,
                        error -> promise.resolve(toJsonString(error.code, error.message))));
    }

    @ReactMethod
    public void updateThingBaseConfigById(String id, String configJson, Promise promise) {
        getModel().updateThingBaseConfigById(id, configJson, model ->
                model.onSuccess(list -> {
                    promise.resolve(toJsonString(200, list));
                }).onError(true,
                        error -> promise.resolve(toJsonString(error.code, error.message))));
    }

    @ReactMethod
    public void deleteThingBaseConfig(String id, Promise promise) {
        getModel().deleteThingBaseConfig(id, model ->
                model.onSuccess(list -> {
                    promise.resolve(toJsonString(200, list));
                }).onError(true,
                        error -> promise.resolve(toJsonString(error.code, error.message))));
    }

    @Override
    public void onStateChange(int currentState, int previousState) {

        // Transitional adapter states are ignored, and a repeat of the last state is skipped, so
        // on, on, off yields two events.
        if (currentState == BluetoothAdapter.STATE_ON || currentState == BluetoothAdapter.STATE_OFF) {
            LogUtils.d(mBleState + "《》" + currentState + "<>" + hashCode());
            if (mBleState == currentState) {
                return;
            }
            mBleState = currentState;
            sendBleSwitchState(currentState == BluetoothAdapter.STATE_ON);
        }
    }

    @Override
    public void onDeviceStateChange(BluetoothDevice remoteDevice, boolean connect) {
        // A broadcast without a device clears pending reconnect messages.
        if (remoteDevice == null) {
            mReconnectHandler.removeCallbacksAndMessages(null);
            return;
        }
        if (mDetailLiveData != null) {
            DeviceDetail deviceDetail = mDetailLiveData.getValue();
            if (deviceDetail != null) {

            }
        }
    }

    /**
     * 推送蓝牙客户端状态
     *
     * @param openState {@code true} 蓝牙已打开，{@code false} 蓝牙已关闭
     */
    private void sendBleSwitchState(boolean openState) {
        // Switch event payload: {"name":"switch","state":true} when Bluetooth is on.
        Map<String, Object> result = new HashMap<>();
        result.put("name", "switch");
        result.put("state", openState);
        LogUtils.d(openState ? "蓝牙已打开" : "蓝牙已关闭");
        sendEvent(EVENT_NAME_NOTIFICATION_BLE_STATE, GsonUtils.toJson(result));
    }

    private void sendBleDeviceLinkState(String deviceId, boolean linkState, boolean active) {
        // Link event payload with the device id, link state and whether the disconnect was
        // user-initiated, on the same channel as switch events.
        Map<String, Object> result = new HashMap<>();
        result.put("name", "link");
        result.put("deviceId", deviceId);
        result.put("state", linkState);
        result.put("isActiveDisConnected", active);
        sendEvent(EVENT_NAME_NOTIFICATION_BLE_STATE, GsonUtils.toJson(result));
    }

    private void sendMeshStatus(NodeInfo nodeInfo, DeviceDetail detail) {
        Map<String, Object> result = new HashMap<>();
        result.put("method", "thing.property.report");
        result.put("command", 300014);
        result.put("device_id", detail.getDeviceId());
        result.put("product_id", detail.getProductKey());
        result.put("timestamp", System.currentTimeMillis());
        result.put("time", System.currentTimeMillis());
        // Each report gets a fresh msg_id from the current millisecond time, and the report is
        // emitted directly through sendEvent, not through onMessage.
        result.put("msg_id", System.currentTimeMillis() + "");

        // A product-specific parser for the node's mesh type decodes the data when one is
        // registered; otherwise the controller's generic decoder is used.
        CommonMessage accessMessage = MeshTypeContainer.INSTANCE.getAccessMessage(nodeInfo.meshType);

        if (accessMessage != null) {
            result.put("data", accessMessage.getDeviceStatus(nodeInfo, nodeInfo.data));
        } else {
            result.put("data", BleMeshModelController.getInstance().getDeviceModeStatus(nodeInfo, nodeInfo.data));
        }
        sendEvent(EVENT_NAME_NOTIFICATION_PROPERTY, GsonUtils.toJson(result));
    }
}
