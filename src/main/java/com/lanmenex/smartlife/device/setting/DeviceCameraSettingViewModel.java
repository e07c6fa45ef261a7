/*
 * Backs the camera device settings screen: each request method calls either the model or the
 * device topic channel, then publishes the outcome through its own LiveData for the screen to
 * observe, most of them raising and clearing the shared loading flag around the call. Cloud calls
 * (basic info, cloud storage status, enabling cloud storage, property fetch, delete) report back
 * through ViewState callbacks. Sleep, volume and restart go through the model's sendCommand and
 * fall back to a topic message when that call reports an error. Topic replies all land in
 * onMessage, which reads the JSON command code and updates camera status or firmware info, while a
 * main-thread handler clears the loading flag 30 seconds after the last topic request.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.reflect.TypeToken;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicDefMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCameraSettingViewModel extends BaseViewModel<DeviceCameraSettingModel> {

    private final MutableLiveData<ViewState<WCloudDeviceBasicInfo>> basicInfo = new MutableLiveData<>();

    private final MutableLiveData<DeviceTopicMessage<FirmwareUpdateInfo>> mFirmwareUpdate = new MutableLiveData<>();

    /**
     * Latest dp_status map of the camera, filled both by fetchDeviceProperties and by command
     * 300014 topic replies, so whichever arrives last is what observers see.
     */
    private final MutableLiveData<Map<String, Object>> cameraStatus = new MutableLiveData<>();

    /**
     * Holds the volume value from controlDeviceSound, set only when sendCommand succeeds; the
     * topic fallback path leaves it untouched.
     */
    private final MutableLiveData<Integer> getDeviceSoundEvent = new MutableLiveData<>();

    private final MutableLiveData<ViewState<WCloudCameraCloudStatus>> cameraCloudStatus = new MutableLiveData<>();

    private final MutableLiveData<ViewState<Object>> openCameraCloud = new MutableLiveData<>();

    private final MutableLiveData<ViewState<String>> deleteDeviceEvent = new MutableLiveData<>();

    /**
     * Set to 1 after a successful sleep command and 0 after a successful wake; like the volume
     * event, only the sendCommand success path writes it.
     */
    private final MutableLiveData<Integer> cameraSleepStatusEvent = new MutableLiveData<>();

    /**
     * 设备指令超时
     */
    private Handler mMessageTimeOut = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fires 30 seconds after the most recent sendMessage whether or not a reply came,
            // because only a new sendMessage or onCleared removes the pending message; the message
            // content is never inspected.
            getShowLoadingViewEvent().postValue(false);
        }
    };

    public DeviceCameraSettingViewModel(@NonNull Application application, DeviceCameraSettingModel model) {
        super(application, model);
    }

    public String getUserId(){
        return mModel.getUserId();
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mModel.getDeviceById(deviceId);
    }

    public LiveData<Integer> getDeviceSound() {
        return getDeviceSoundEvent;
    }

    public LiveData<Map<String, Object>> getStatus() {
        return cameraStatus;
    }

    public LiveData<DeviceTopicMessage<FirmwareUpdateInfo>> getFirmwareUpdate() {
        return mFirmwareUpdate;
    }

    public LiveData<ViewState<String>> getDeleteDevice(){ return deleteDeviceEvent; }

    public LiveData<ViewState<Object>> getOpenCameraCloud() {
        return openCameraCloud;
    }

    public LiveData<Integer> getCameraSleepStatus() {
        return cameraSleepStatusEvent;
    }

    /**
     * Returned as MutableLiveData rather than LiveData, so callers holding this reference can also
     * post into it.
     */
    public MutableLiveData<ViewState<WCloudDeviceBasicInfo>> getBasicInfo() {
        return basicInfo;
    }

    /**
     * This zero-argument overload only exposes the result; the String overload below is what
     * starts the request and fills it.
     */
    public MutableLiveData<ViewState<WCloudCameraCloudStatus>> getCameraCloudStatus() {
        return cameraCloudStatus;
    }

    public LiveData<HouseDetail> getHouseDetail(){
        return mModel.getHouseDetail();
    }

    public void deleteDevice(DeviceDetail device){
        // Loading is cleared inside the callback before the result is posted, for success and
        // failure alike, because the whole ViewState is forwarded without being unpacked.
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteDevice(device, new OnViewStateCallback<String>(){
            @Override
            public void onCallback(ViewState<String> state) {
                getShowLoadingViewEvent().postValue(false);
                deleteDeviceEvent.postValue(state);
            }
        });
    }

    public void fetchDeviceBasicInfo(String deviceId){
        getShowLoadingViewEvent().postValue(true);
        // Same pattern as deleteDevice: the full ViewState goes to basicInfo and the observer
        // decides between success and error.
        mModel.fetchDeviceBasicInfo(deviceId, new OnViewStateCallback<WCloudDeviceBasicInfo>() {
            @Override
            public void onCallback(ViewState<WCloudDeviceBasicInfo> state) {
                getShowLoadingViewEvent().postValue(false);
                basicInfo.postValue(state);
            }
        });
    }

    public void getCameraCloudStatus(String deviceId){
        getShowLoadingViewEvent().postValue(true);
        mModel.getCameraCloudStatus(deviceId, new OnViewStateCallback<WCloudCameraCloudStatus>() {
            @Override
            public void onCallback(ViewState<WCloudCameraCloudStatus> state) {
                getShowLoadingViewEvent().postValue(false);
                cameraCloudStatus.postValue(state);
            }
        });
    }

    public void openCameraCloud(String deviceId, long date) {
        getShowLoadingViewEvent().postValue(true);
        // The request body carries the expiry under "expires" and the device under "device_id";
        // date is passed through exactly as given, with no unit conversion here.
        Map<String, Object> result = new HashMap<>();
        result.put("expires", date);
        result.put("device_id", deviceId);
        mModel.openCameraCloud(result, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                getShowLoadingViewEvent().postValue(false);
                openCameraCloud.postValue(state);
            }
        });
    }

    /**
     * 从服务器获取设备属性/状态
     */
    public void fetchDeviceProperties(DeviceDetail deviceDetail) {
        getShowLoadingViewEvent().postValue(true);
        // The property request takes a list, but only one entry is built, which is why only index
        // 0 of the reply is read below.
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo wCloudDeviceRequestInfo = new WCloudDeviceRequestInfo();
        wCloudDeviceRequestInfo.setDevice_id(deviceDetail.getDeviceId());
        wCloudDeviceRequestInfo.setProduct_key(deviceDetail.getProductKey());
        list.add(wCloudDeviceRequestInfo);
        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                // Unlike the other fetches, the ViewState is unpacked here: success updates
                // cameraStatus, errors go to the shared error view, and loading is cleared through
                // onComplete.
                state
                        .onSuccess(deviceListProperties -> {
                            // A null or empty reply list leaves cameraStatus holding its previous
                            // value instead of clearing it.
                            if (deviceListProperties.getList() != null && deviceListProperties.getList().size() != 0) {
                                WCloudDeviceProperty info = deviceListProperties.getList().get(0);
                                cameraStatus.postValue(info.getDp_status());
                            }
                        })
                        .onError(wCloudListInfoError -> getShowErrorViewEvent().postValue(wCloudListInfoError))
                        .onComplete(aVoid -> getShowLoadingViewEvent().postValue(false));
            }
        });
    }

    /**
     * 检查设备固件信息是否有更新
     */
    public void checkFirmwareInfo(String deviceID) {
        // The firmware check is a topic round trip: command 300015 is sent, and the reply carrying
        // the same code is parsed in onMessage into mFirmwareUpdate.
        sendMessage(deviceID, 300015);
    }

    private void sendMessage(String deviceID, int command) {
        // Removing pending messages first restarts the 30 second timeout, so back-to-back requests
        // share one timer instead of stacking several.
        mMessageTimeOut.removeCallbacksAndMessages(null);
        mMessageTimeOut.sendEmptyMessageDelayed(0, 30 * 1000);
        getShowLoadingViewEvent().postValue(true);
        DeviceTopicMessage<Object> message = new DeviceTopicMessage<>(command, deviceID);
        message.setData("");
        sendTopic(message, new OnTopicListener() {
            @Override
            public void onTopicMessage(String text) {
                DeviceCameraSettingViewModel.this.onMessage(text);
            }

            @Override
            public void onConnectActive(boolean active) {

            }
        });
    }

    /**
     * Parses any topic reply as a JSON map and dispatches on its integer "command"; null or empty
     * text returns early, and codes other than 300014 and 300015 fall through with no effect.
     */
    public void onMessage(String message) {
        LogUtils.e("DeviceCameraSetting收到设备的推送消息:", message, ThreadUtils.isMainThread());
        if (StringUtils.isEmpty(message)) return;
        // Any parse or lookup failure, such as an empty "data" list making get(0) throw, is caught
        // and logged, leaving every LiveData unchanged; for a failed 300015 reply the timeout
        // handler still clears loading later.
        try {
            Map<String, Object> result = JsonUtils.jsonToMap(message);
            int command = ResultUtils.getFromResult(result, "command");
            switch (command) {
                case 300014: {
                    List<Map<String, Object>> list = ResultUtils.getListFromResult(result, "data");
                    // Only the first device entry is read, and its "dp_status" map replaces the
                    // whole cameraStatus value rather than merging into it.
                    Map<String, Object> data = list.get(0);
                    Map<String, Object> dpStatus = ResultUtils.getMapFromResult(data, "dp_status");
                    cameraStatus.postValue(dpStatus);
                    break;
                }
                case 300015: {
                    LogUtils.d("DeviceCameraSettingViewModelMsg", message);
                    DeviceTopicMessage<FirmwareUpdateInfo> topicMessage =
                            GsonUtils.fromJson(message, new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
                            }.getType());
                    getShowLoadingViewEvent().postValue(false);
                    mFirmwareUpdate.postValue(topicMessage);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    /*
     * 控制设备休眠和唤醒,指令为整型int
     * isSleep: true=休眠(1),false=唤醒(0)
     */
    public void controlDeviceSleep(DeviceDetail deviceDetail, boolean isSleep) {
        // The sleep flag is sent as an integer under command 300013, 1 for sleep and 0 for wake.
        WCloudDeviceRegistration.CommandParams command = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        command.addProperty("device_sleep", isSleep ? 1: 0);
        mModel.sendCommand(command, state ->
                state.onSuccess(o -> cameraSleepStatusEvent.postValue(isSleep ? 1 : 0))
                        .onError(wCloudException -> {
                            // When sendCommand reports an error, the same property is resent as a
                            // topic message whose data is a one-entry map; any reply goes to
                            // onMessage, and cameraSleepStatusEvent is not set on this path.
                            DeviceTopicMessage<Object> message = new DeviceTopicMessage<>(300013, deviceDetail.getDeviceId());
                            Map<String, Object> data = new HashMap<>();
                            data.put("device_sleep", isSleep ? 1: 0);
                            message.setData(data);
                            sendTopic(message, new OnTopicListener() {
                                @Override
                                public void onTopicMessage(String text) {
                                    DeviceCameraSettingViewModel.this.onMessage(text);
                                }

                                @Override
                                public void onConnectActive(boolean active) {

                                }
                            });
                        })
        );
    }

    public void controlDeviceSound(DeviceDetail deviceDetail, int type) {
        WCloudDeviceRegistration.CommandParams commandParams = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        // type is sent as the volume value without any range check, and the same value is echoed
        // into getDeviceSoundEvent on success.
        commandParams.addProperty("basic_device_volume", type);
        mModel.sendCommand(commandParams, state -> state.onSuccess(o -> getDeviceSoundEvent.postValue(type))
                .onError(wCloudException -> {
                    // Same topic fallback as controlDeviceSleep, this time carrying
                    // basic_device_volume.
                    DeviceTopicMessage<Object> message = new DeviceTopicMessage<>(300013, deviceDetail.getDeviceId());
                    Map<String, Object> data = new HashMap<>();
                    data.put("basic_device_volume", type);
                    message.setData(data);
                    sendTopic(message, new OnTopicListener() {
                        @Override
                        public void onTopicMessage(String text) {
                            DeviceCameraSettingViewModel.this.onMessage(text);
                        }

                        @Override
                        public void onConnectActive(boolean active) {

                        }
                    });
                }));
    }

    public void controlDevice(String deviceId, String productKey, int type) {
        WCloudDeviceRegistration.CommandParams commandParams = new WCloudDeviceRegistration.CommandParams(productKey, deviceId, 300013);
        commandParams.addProperty("device_restart", type);
        // Only the error path is handled, so a successful restart posts nothing; the fallback
        // builds a DeviceTopicDefMessage with addProperty instead of a hand-built data map.
        mModel.sendCommand(commandParams, state -> state.onError(wCloudException -> {
                DeviceTopicDefMessage message = new DeviceTopicDefMessage(300013, deviceId);
                message.addProperty("device_restart", type);
                sendTopic(message, new OnTopicListener() {
                    @Override
                    public void onTopicMessage(String text) {
                        DeviceCameraSettingViewModel.this.onMessage(text);
                    }

                    @Override
                    public void onConnectActive(boolean active) {

                    }
                });
            })
        );
    }

    /**
     * Synchronized on this view model, so topic sends from different threads reach the service one
     * at a time; a null message is dropped silently.
     */
    private synchronized void sendTopic(DeviceTopicMessage<?> message, OnTopicListener listener) {
        if (message == null) return;
        ControlDelegateService.getInstance().sendTopMessage(message, listener);
    }

    @Override
    protected void onCleared() {
        // Unregisters with the class's simple name as the key, then cancels and drops the timeout
        // handler before the base cleanup runs.
        ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
        if (mMessageTimeOut != null) mMessageTimeOut.removeCallbacksAndMessages(null);
        mMessageTimeOut = null;
        super.onCleared();
    }

}
