/*
 * Backs a camera function settings screen: it loads a device's property status map through the
 * model into LiveData, and it switches the flip and indicator options by sending a command through
 * the model. When that command fails, the same property is resent as a topic message through
 * ControlDelegateService. Replies on that topic are parsed in onMessage, which can refresh the
 * status map. The loading indicator is turned on before a status fetch and turned off when the
 * fetch completes or any topic reply arrives; messages to the timeout handler also turn it off.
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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class DeviceCameraFuncSettingViewModel extends BaseViewModel<DeviceCameraFuncSettingModel> {
    /**
     * Holds the dp_status map of the first device from a fetch or a topic reply; observers get the
     * last posted map, and a postValue made before delivery overwrites an earlier one.
     */
    private final MutableLiveData<Map<String, Object>> cameraFuncStatus = new MutableLiveData<>();

    /**
     * Each toggle event carries 1 for on and 0 for off, posted only when sendCommand reports
     * success.
     */
    private final MutableLiveData<Integer> deviceFlipStatusEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> deviceIndicatorStatusEvent = new MutableLiveData<>();

    private LiveData<DeviceDetail> mDeviceDetail;

    public DeviceCameraFuncSettingViewModel(@NonNull Application application, DeviceCameraFuncSettingModel model) {
        super(application, model);
    }

    /**
     * Main-looper handler for which every message, whatever its content, hides the loading
     * indicator; onCleared empties its queue.
     */
    private Handler mMessageTimeOut = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getShowLoadingViewEvent().postValue(false);
        }
    };

    public LiveData<Map<String, Object>> getCameraFuncStatus() {
        return cameraFuncStatus;
    }

    public LiveData<Integer> getDeviceFlipStatus() {
        return deviceFlipStatusEvent;
    }

    public LiveData<Integer> getDeviceIndicatorStatus() {
        return deviceIndicatorStatusEvent;
    }

    /**
     * Replaces the stored LiveData with the one the model returns for this id.
     */
    public void setDeviceId(String deviceId) {
        mDeviceDetail = mModel.getDeviceById(deviceId);
    }

    /**
     * The request list always holds exactly this one device, which is why only the first returned
     * property entry is read.
     */
    public void getCameraFucStatus(DeviceDetail deviceDetail) {
        getShowLoadingViewEvent().postValue(true);
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo info = new WCloudDeviceRequestInfo();
        info.setDevice_id(deviceDetail.getDeviceId());
        info.setProduct_key(deviceDetail.getProductKey());
        list.add(info);
        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                            @Override
                            public void accept(WCloudListInfo<WCloudDeviceProperty> deviceListProperties) {
                                // A null or empty list posts nothing, so observers keep the
                                // previous map.
                                if (deviceListProperties.getList() == null || deviceListProperties.getList().size() == 0) {
                                    return;
                                }
                                cameraFuncStatus.postValue(deviceListProperties.getList().get(0).getDp_status());
                            }
                        })
                        .onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                            @Override
                            public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> wCloudListInfoError) {
                                // Passes the whole error state to the base class error event;
                                // loading is hidden separately by onComplete.
                                getShowErrorViewEvent().postValue(wCloudListInfoError);
                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void aVoid) {
                                // Hides the loading indicator turned on at the start of this
                                // request.
                                getShowLoadingViewEvent().postValue(false);
                            }
                        });
            }
        });
    }

    public void setCameraFlipStatus(DeviceDetail deviceDetail, boolean status) {
        // Flip and indicator changes use the same command code; only the property key added to the
        // params differs.
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        params.addProperty("basic_flip", status ? 1 : 0);
        // On success the 1 or 0 just sent is echoed into the flip event without reading the device
        // state back; status true posts 1, false posts 0.
        mModel.sendCommand(params, state -> state.onSuccess(o -> deviceFlipStatusEvent.postValue(status ? 1 : 0)).onError(e -> {
            // On failure the same command code, device id and basic_flip value are sent as a topic
            // message instead, and replies to it are handled by onMessage.
            DeviceTopicMessage message = new DeviceTopicMessage<>(300013, deviceDetail.getDeviceId());
            Map map = new HashMap<>();
            map.put("basic_flip", status ? 1 : 0);
            message.setData(map);
            sendTopic(message, new OnTopicListener() {
                @Override
                public void onTopicMessage(String s) {
                    //消息推送
                    onMessage(s);
                }

                @Override
                public void onConnectActive(boolean b) {
                    //主题连接是否激活状态
                }
            });
        }));
    }

    /**
     * Works like setCameraFlipStatus but with the basic_indicator key, posting to the indicator
     * event on success.
     */
    public void setCameraIndicatorStatus(DeviceDetail deviceDetail, boolean status) {
        WCloudDeviceRegistration.CommandParams params = new WCloudDeviceRegistration.CommandParams(deviceDetail.getProductKey(), deviceDetail.getDeviceId(), 300013);
        params.addProperty("basic_indicator", status ? 1 : 0);
        mModel.sendCommand(params, state -> state.onSuccess(o -> deviceIndicatorStatusEvent.postValue(status ? 1 : 0)).onError(e -> {
            DeviceTopicMessage message = new DeviceTopicMessage<>(300013, deviceDetail.getDeviceId());
            Map map = new HashMap<>();
            map.put("basic_indicator", status ? 1 : 0);
            message.setData(map);
            sendTopic(message, new OnTopicListener() {
                @Override
                public void onTopicMessage(String s) {
                    //消息推送
                    onMessage(s);
                }

                @Override
                public void onConnectActive(boolean b) {
                    //主题连接是否激活状态
                }
            });
        }));
    }

    /**
     * Synchronized on this ViewModel, so concurrent sends run one at a time; a null topic is
     * dropped and the listener is never called.
     */
    private synchronized void sendTopic(DeviceTopicMessage topic, OnTopicListener listener) {
        if (topic != null) {
            ControlDelegateService.getInstance().sendTopMessage(topic, listener);
        }
    }

    /**
     * Hides loading for any reply, even one it cannot parse or does not handle.
     */
    public void onMessage(String s) {
        getShowLoadingViewEvent().postValue(false);
        LogUtils.e("DeviceCameraFuncSetting收到设备的推送消息:", s, ThreadUtils.isMainThread());
        try {
            HashMap<String, Object> map = JsonUtils.jsonToMap(s);
            // The cast unboxes through Integer, so a command parsed as another number type throws
            // ClassCastException and ends in the catch below.
            int command = (int) ResultUtils.getFromResult(map, "command");
            switch (command) {
                // Only this command updates the status map; any other command is ignored after
                // loading is hidden.
                case 300014: {
                    List<Map<String, Object>> data = ResultUtils.getListFromResult(map, "data");
                    // An empty data list makes get(0) throw, which the catch below logs, leaving
                    // the status unchanged.
                    Map<String, Object> mapFromResult = ResultUtils.getMapFromResult(data.get(0), "dp_status");
                    cameraFuncStatus.postValue(mapFromResult);
                    break;
                }
            }
        } catch (Exception e) {
            // Any parse or lookup failure is only logged; nothing is posted to the error event.
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A null token removes every pending callback and message, so no late message reaches the
        // loading event after clearing; the field is then nulled.
        if (mMessageTimeOut != null) {
            mMessageTimeOut.removeCallbacksAndMessages(null);
        }
        mMessageTimeOut = null;
    }
}
