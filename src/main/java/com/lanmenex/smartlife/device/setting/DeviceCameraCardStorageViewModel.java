/*
 * ViewModel for the camera card screen. It reads stored device details by id, can fetch the
 * device's properties looking for the sd_storage point, and sends a format command over the topic
 * channel of ControlDelegateService. A successful format reply is published on a LiveData of
 * Integer that the activity observes. The instance also registers itself as a topic listener when
 * created and removes that registration when cleared.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.huawei.secure.android.common.util.LogsUtil;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.util.JsonUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicDefMessage;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 摄像机内存卡内存空间
 */
public class DeviceCameraCardStorageViewModel extends BaseViewModel<DeviceCameraWarnSettingModel>
        implements OnTopicListener {

    /**
     * Holds the result of the last format request; only 0 is ever posted, for a reply with code 0.
     */
    private final MutableLiveData<Integer> getFormatStateEvent = new MutableLiveData<>();
    private LiveData<DeviceDetail> mDeviceDetail;


    public DeviceCameraCardStorageViewModel(@NonNull Application application, DeviceCameraWarnSettingModel model) {
        super(application, model);
        // Registered under the class's simple name, the same key onCleared removes, so a second
        // instance would replace the first one's entry.
        ControlDelegateService.getInstance().addTopicListener(getClass().getSimpleName(), this);
    }

    public LiveData<Integer> getFormatState() {
        return getFormatStateEvent;
    }

    public void setDeviceId(final String deviceId) {
        // Stores the repository's LiveData; its value may still be null until the database load
        // finishes.
        mDeviceDetail = mModel.getDeviceById(deviceId);

    }


    /**
     * 获取摄像头SD卡内存大小
     */
    public void getCardStorage(String deviceId) {
        // Returns without a request when setDeviceId was not called or the device is not loaded
        // yet, since the request needs its id and product key.
        if (mDeviceDetail == null || mDeviceDetail.getValue() == null) {
            return;
        }

        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo deviceRequestInfo = new WCloudDeviceRequestInfo();
        deviceRequestInfo.setDevice_id(mDeviceDetail.getValue().getDeviceId());
        deviceRequestInfo.setProduct_key(mDeviceDetail.getValue().getProductKey());
        list.add(deviceRequestInfo);

        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {

                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {

                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> deviceListProperties) {
                        if (deviceListProperties.getList() == null || deviceListProperties.getList().size() == 0) {
                            return;
                        }
                        for (WCloudDeviceProperty property : deviceListProperties.getList()) {
                            // Only the entry for the requested device id with data points is
                            // inspected; other devices in the reply are skipped.
                            if (!TextUtils.equals(deviceId, property.getDevice_id()) || property.getData_points() == null) {
                                continue;
                            }
                            for (Map.Entry<String, WCloudDeviceProperty.WCloudDevicePropertyInfo> entry
                                    : property.getData_points().entrySet()) {
                                // The search ends at the first sd_storage point found.
                                if (TextUtils.equals(entry.getKey(), "sd_storage")) {
                                    WCloudDeviceProperty.WCloudDevicePropertyInfo info = entry.getValue();
                                    info.getValue();
                                    return;
                                }
                            }

                        }
                    }

                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> wCloudListInfoError) {
                        // postValue is usable from any thread, so the error can be handed to the
                        // UI from the callback.
                        getShowErrorViewEvent().postValue(wCloudListInfoError);
                    }
                });


            }
        });
    }

    /**
     * 清除SD卡内存
     */
    public void cardFormat(String deviceId) {
        // The message carries the sd_format property set to 1 for the given device id.
        DeviceTopicDefMessage message = new DeviceTopicDefMessage(300013, deviceId);
        message.addProperty("sd_format", 1);
        ControlDelegateService.getInstance().sendTopMessage(message, new OnTopicListener() {
            @Override
            public void onConnectActive(final boolean active) {
                Log.d("topicMessage", "fail");
            }

            @Override
            public void onTopicMessage(final String msg) {
                try {
                    Map<String, Object> result = JsonUtils.jsonToMap(msg);
                    // A missing code unboxes to a NullPointerException and a non-Integer value
                    // throws ClassCastException; both fall into the catch, so nothing is posted.
                    int code = (int) result.get("code");
                    if (code == 0) {
                        // Both of the activity's observers of getFormatState react to this 0.
                        getFormatStateEvent.postValue(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                Log.d("topicMessage", msg);
            }
        });

    }


    @Override
    public void onTopicMessage(final String message) {
        LogsUtil.d(DeviceCameraCardStorageViewModel.class.getSimpleName() + " ===", message);
    }


    @Override
    public void onConnectActive(final boolean active) {

    }

    @Override
    protected void onCleared() {
        // Unregisters by the same key used in the constructor before the base cleanup runs.
        ControlDelegateService.getInstance().removeTopicListener(getClass().getSimpleName());
        super.onCleared();
    }
}
