/*
 * Receives push messages from two sources, the WebSocket listener callbacks and the topic listener
 * registered with ControlDelegateService, and feeds both into one parser on a single background
 * thread. formatMessage reads the JSON and takes the device id from the top-level field, or else
 * from the data map's "device_id". It loads the matching DeviceDetail from AppDatabase and
 * branches on the command. Status reports change mac, online and switch fields; firmware progress
 * goes to AppDataRepository; online and offline notices write the row and post a
 * WebsocketRefreshEvent; every other command goes to WSMessageHandleModel. A static queue of
 * "deviceId_msgId" keys, shared by all instances, lets status reports whose ids were already
 * recorded be skipped.
 */
package com.lanmenex.smartlife.common.ws;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.galsania.avlib.listener.OnTopicListener;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class WSMessageCallback extends WCloudWebSocketPushHandler.SimpleSocketListener implements OnTopicListener {
    private final static String TAG = "ZDK_WS";

    /**
     * Shared by every instance and guarded by the class lock of the static synchronized methods.
     * Eviction in addMessageId caps it at 51 keys, oldest dropped first.
     */
    private static ConcurrentLinkedQueue<String> sendMessageIdQueue = new ConcurrentLinkedQueue<>();
    private final Executor mExecutor;
    private final WSMessageHandleModel messageHandleModel;
    private final AppDatabase mDatabase;
    private final Application mApplication;
    /**
     * Serializes parsing, so the two onMessage paths never touch the database or the dedup queue
     * at the same time.
     */
    private final Object _lock = new Object();


    public WSMessageCallback(Application application) {
        mApplication = application;
        mDatabase = AppDatabase.getInstance(mApplication);
        // One worker thread takes the parsing off the socket callback threads and keeps messages
        // in arrival order; the _lock below still lets only one message be parsed at a time.
        this.mExecutor = Executors.newSingleThreadExecutor();
        // Registers under the key "WSMessageCallback", so topic payloads arrive through
        // onTopicMessage.
        ControlDelegateService.getInstance().addTopicListener(WSMessageCallback.class.getSimpleName(), this);

        messageHandleModel = new WSMessageHandleModel(mApplication);
    }

    /**
     * Records a device and message id pair so that a later status report with the same pair is
     * dropped by checkAddMessageId; ("d1", "42") is stored as "d1_42".
     */
    public static synchronized void addMessageId(String deviceId, String msgId) {
        addMessageId(createOnceMessageId(deviceId, msgId));
    }

    private static synchronized void addMessageId(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // The check runs before the offer, so at size 51 one head entry is removed and the new one
        // is added, which keeps the size at 51.
        if (WSMessageCallback.sendMessageIdQueue.size() > 50) {
            WSMessageCallback.sendMessageIdQueue.remove();
        }
        WSMessageCallback.sendMessageIdQueue.offer(messageId);
    }


    /**
     * String concatenation turns a null deviceId into "null_42" rather than throwing.
     */
    private static String createOnceMessageId(String deviceId, String msgId) {
        return deviceId + "_" + msgId;
    }

    public static synchronized void clearAllMessageId() {
        if (WSMessageCallback.sendMessageIdQueue.size() > 0) {
            WSMessageCallback.sendMessageIdQueue.clear();
        }
    }

    @Override
    public <T> void onMessage(String msg, T data) {
        // Both listener paths run on the single executor, so messages from the socket and from the
        // topic are handled one at a time in submit order.
        mExecutor.execute(() -> {
            synchronized (this._lock) {
                LogUtils.d(TAG, "接收到ws消息", msg);
                formatMessage(msg);
            }
        });
    }

    @Override
    public void onTopicMessage(String msg) {
        mExecutor.execute(() -> {
            synchronized (_lock) {
                LogUtils.d("接收到MQTT消息", msg);
                formatMessage(msg);
            }
        });
    }

    private void formatMessage(String msg) {
        try {
            // Any exception from here to the end of the switch is caught below and logged; the
            // message is then dropped.
            WebSocketMessage webSocketMessage = GsonUtils.fromJson(msg, WebSocketMessage.class);
            DeviceDetail deviceDetail = null;
            String deviceId = webSocketMessage.getDeviceId();
            if (TextUtils.isEmpty(webSocketMessage.getDeviceId())) {
                deviceId = (String) webSocketMessage.getData().get("device_id");
            }
            if (!TextUtils.isEmpty(deviceId)) {
                // The lookup runs on the executor thread. deviceDetail stays null when there is no
                // id or no stored row, and most branches then do nothing.
                deviceDetail = mDatabase.deviceDao().getDeviceById(deviceId);
            }

            switch (webSocketMessage.getCommand()) {
                case 300014:
                    //设备状态上报
                    if (deviceDetail != null) {
                        updateDeviceStatus(deviceDetail, webSocketMessage);
                    }
                    break;
                case 310004:
                    //固件升级进度
                    try {
                        TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>> type =
                                new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
                                };
                        // Parses the whole message again with a generic type so that data is read
                        // as FirmwareUpdateInfo instead of a map.
                        DeviceTopicMessage<FirmwareUpdateInfo> deviceTopicMessage =
                                GsonUtils.fromJson(msg, type.getType());
                        // Stored upgrade status 100 is saved as 101 and every other value passes
                        // through; uses the resolved device id, including one taken from data.
                        AppDataRepository.saveFirmwareUpgradeProgress(deviceId,
                                deviceTopicMessage.getData().getUpgradeStatus() == 100 ? 101 :
                                        deviceTopicMessage.getData().getUpgradeStatus());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 310006:
                    //设备上线
                    if (deviceDetail != null) {
                        deviceDetail.setOnline("1");
                        mDatabase.deviceDao().updateDevice(deviceDetail);
                        // Posts the top-level device id, not the one that may have been taken from
                        // data.
                        EventBus.getDefault().post(new WebsocketRefreshEvent(7, webSocketMessage.getDeviceId()));
                    }
                    break;
                case 310007:
                    //设备离线
                    if (deviceDetail != null) {
                        deviceDetail.setOnline("0");
                        mDatabase.deviceDao().updateDevice(deviceDetail);
                        EventBus.getDefault().post(new WebsocketRefreshEvent(7, webSocketMessage.getDeviceId()));
                    }
                    break;
                default:
                    // Receives deviceDetail even when it is null, and an empty map in place of
                    // null data.
                    messageHandleModel.existMsgCommandRefreshData(deviceDetail, webSocketMessage.getCommand(),
                            webSocketMessage.getMsgId(), (webSocketMessage.getData() == null) ? new HashMap<>() : webSocketMessage.getData());
            }

        } catch (Exception e) {
            LogUtils.e(e.getMessage(), e);
        }
    }

    /**
     * 更新deviceDetail设备状态
     *
     * @param deviceDetail
     * @param webSocketMessage
     */
    private void updateDeviceStatus(DeviceDetail deviceDetail, final WebSocketMessage webSocketMessage) {
        if (deviceDetail == null || webSocketMessage.getData() == null) {
            return;
        }

        boolean isUpdate = false;

        // Only the listed methods change anything; any other method leaves isUpdate false, so
        // nothing is written.
        switch (webSocketMessage.getMethod()) {
            case "thing.base.status": {//设备mac地址
                if (webSocketMessage.getData().containsKey("bd_addr")) {
                    try {
                        String bdAddr = (String) webSocketMessage.getData().get("bd_addr");
                        String formatBleAddress = DeviceDetail.formatBleAddress(bdAddr);
                        // The mac is only replaced when the formatted address is non-empty and
                        // differs from the stored one.
                        if (!TextUtils.isEmpty(formatBleAddress) && !TextUtils.equals(formatBleAddress, deviceDetail.getMac())) {
                            deviceDetail.setMac(formatBleAddress);
                            isUpdate = true;
                        } else {
                            LogUtils.d("蓝牙地址不存在或者相同" + bdAddr);
                        }
                    } catch (Exception e) {
                        LogUtils.d(e);
                        e.printStackTrace();
                    }
                }
            }
            break;
            case "thing.property.report":
            case "thing.property.status": {
                // Returns before any write when the pair was recorded earlier. Example: after
                // addMessageId("d1", "42"), a report for d1 with msgId 42 is skipped. The first
                // time a pair is seen it is recorded, so a second delivery of it is skipped too.
                if (!checkAddMessageId(deviceDetail.getDeviceId(), webSocketMessage.getMsgId())) {
                    return;
                }

                if (!deviceDetail.isOnline()) {
                    deviceDetail.setOnline("1");
                    isUpdate = true;
                    LogUtils.e("device online:" + deviceDetail.getDeviceId());
                    // Writes right away; isUpdate is also set, so the row is written again at the
                    // end.
                    mDatabase.deviceDao().updateDevice(deviceDetail);
                }

                if (webSocketMessage.getData().containsKey("power_switch")) {//开关机状态
                    Object obj = webSocketMessage.getData().get("power_switch");
                    // Conversion: "1" gives 1 and Integer 1 gives 1. Any other value type leaves
                    // -1, which is still compared and stored. A parse failure is caught and the
                    // stored status stays unchanged.
                    int status_ = -1;
                    try {
                        if (obj instanceof String) {
                            status_ = Integer.parseInt((String) obj);
                        } else if (obj instanceof Integer) {
                            status_ = (int) obj;
                        } else if (obj instanceof Double || obj instanceof Float) {
                            status_ = ((Double) obj).intValue();
                        }
                        if (status_ != deviceDetail.getSwitchStatus()) {
                            deviceDetail.setSwitchStatus(status_);
                            isUpdate = true;
                        }
                    } catch (Exception e) {
                        LogUtils.d(TAG, e);
                        e.printStackTrace();
                    }
                }
            }
            break;
        }

        // Collects the mac and switch changes into one write.
        if (isUpdate) {
            LogUtils.d(TAG, deviceDetail.getDeviceId() + "::update ui");
            mDatabase.deviceDao().updateDevice(deviceDetail);
        }

    }


    /**
     * Returns true to process the message. An empty msgId is always processed and never recorded.
     * The class lock makes the contains check and the add one step.
     */
    static synchronized boolean checkAddMessageId(String deviceId, String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return true;
        }

        String onceMessageId = createOnceMessageId(deviceId, msgId);
        if (sendMessageIdQueue.contains(onceMessageId)) {
            LogUtils.e("主动发送的设备控制......或者有相同的msgId : " + onceMessageId);
            return false;
        } else {
            //添加
            addMessageId(onceMessageId);
            return true;
        }
    }

    /**
     * Binary frames are ignored.
     */
    @Override
    public <T> void onMessage(ByteBuffer byteBuffer, T data) {

    }

    @Override
    public void onConnected() {
        super.onConnected();
        LogUtils.d("================= onConnected =================");
    }

    @Override
    public void onConnectFailed(Throwable e) {
        super.onConnectFailed(e);
        LogUtils.e("================= onConnectFailed =================", e);
    }

    /**
     * Activity changes are ignored.
     */
    @Override
    public void onConnectActive(boolean isActive) {
    }
}
