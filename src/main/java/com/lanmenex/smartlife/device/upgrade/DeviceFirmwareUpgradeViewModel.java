/*
 * Tracks a device's firmware upgrade for the UI: the firmware info from a version check, whether
 * the upgrade start succeeded, and progress reports. Progress reaches mFirmwareUpdate in two ways.
 * One is websocket "thing.ota.report" pushes handled by onWebsocketMessage. The other is polling
 * through checkDevFirmwareVersion with upgrading set to true, which schedules another check every
 * 2 seconds while the cloud reports update_status 1 and builds a report itself once that ends.
 * deviceFirmwareUpdateEnd reads mFirmwareUpdate to stop polling once a final status of 0 or -1 is
 * recorded for the device. onCleared unregisters the websocket listener and cancels any pending
 * check.
 */
package com.lanmenex.smartlife.device.upgrade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;

import java.nio.ByteBuffer;

public class DeviceFirmwareUpgradeViewModel extends BaseViewModel<DeviceFirmwareUpgradeModel> {

    private final MutableLiveData<DeviceTopicMessage<FirmwareUpdateInfo>> mFirmwareUpdate = new MutableLiveData<>();
    private LiveData<DeviceDetail> mDeviceDetail;
    private final MutableLiveData<WCloudDeviceFirmwareInfo> firmwareInfo = new MutableLiveData<>();
    /**
     * This single handler holds the polling retries; each retry first clears it, so at most one
     * check is pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<Boolean> startFirmwareUpgradeResult = new MutableLiveData<>();

    public DeviceFirmwareUpgradeViewModel(Application application,
                                          DeviceFirmwareUpgradeModel model) {
        super(application, model);
        SmartLifeApplication.getMainApplication().addWebSocketListener(mSimpleSocketListener);
    }

    /**
     * 获取设备固件更新信息
     */
    public LiveData<DeviceTopicMessage<FirmwareUpdateInfo>> getFirmwareUpdate() {
        return mFirmwareUpdate;
    }

    public MutableLiveData<WCloudDeviceFirmwareInfo> getFirmwareInfo() {
        return firmwareInfo;
    }

    public MutableLiveData<Boolean> getStartFirmwareUpgradeResult() {
        return startFirmwareUpgradeResult;
    }

    /**
     * The first LiveData is cached, so a later call with a different id still returns the first
     * device's data.
     */
    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        if (mDeviceDetail == null) {
            mDeviceDetail = mModel.getDeviceById(deviceId);
        }
        return mDeviceDetail;
    }

    /**
     * Exceptions from handling a push are caught here so they do not propagate into the websocket
     * handler.
     */
    private final WCloudWebSocketPushHandler.SimpleSocketListener mSimpleSocketListener = new WCloudWebSocketPushHandler.SimpleSocketListener() {
        @Override
        public <T> void onMessage(String msg, T extra) {
            try {
                onWebsocketMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public <T> void onMessage(ByteBuffer buf, T extra) {
        }
    };

    public void onWebsocketMessage(String msg) {
        try {
            DeviceTopicMessage<FirmwareUpdateInfo> message = GsonUtils.fromJson(msg, new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
            }.getType());
            // The loading view is hidden for every message that parses, before the device filter
            // is applied.
            getShowLoadingViewEvent().postValue(false);

            // The device filter applies only after the device detail has loaded; until then,
            // reports from any device pass through.
            if (mDeviceDetail != null && mDeviceDetail.getValue() != null &&
                    !TextUtils.equals(mDeviceDetail.getValue().getDeviceId(), message.getDeviceId())) {
                return;
            }

            if (TextUtils.equals(message.getMethod(), "thing.ota.report")) {
                mFirmwareUpdate.postValue(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }
    }

    /**
     * Cancels any pending check before scheduling a new one, so two calls within 2 seconds lead to
     * a single check.
     */
    public void retryCheckFirmwareUpgradeStatus(final String deviceId, final String productKey) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A push may have delivered the final status during the delay, which makes this
                // check unnecessary.
                if (deviceFirmwareUpdateEnd(deviceId)) {
                    return;
                }
                checkDevFirmwareVersion(deviceId, productKey, true);
            }
        }, 2000);
    }

    /**
     * The upgrade counts as finished only when the stored report is a "thing.ota.report" for this
     * same device with status 0 or -1.
     */
    private boolean deviceFirmwareUpdateEnd(String deviceId) {
        return mFirmwareUpdate.getValue() != null && TextUtils.equals("thing.ota.report", mFirmwareUpdate.getValue().getMethod()) &&
                (mFirmwareUpdate.getValue().getData().getUpdateStatus() == 0 || mFirmwareUpdate.getValue().getData().getUpdateStatus() == -1) &&
                TextUtils.equals(deviceId, mFirmwareUpdate.getValue().getDeviceId());
    }

    /**
     * 检查设备固件更新
     */
    public void checkDevFirmwareVersion(final String deviceId, final String productKey, boolean upgrading) {
        mModel.checkDeviceFirmVersion(deviceId, productKey, new OnViewStateCallback<WCloudDeviceFirmwareInfo>() {
            @Override
            public void onCallback(ViewState<WCloudDeviceFirmwareInfo> state) {
                state.onSuccess(new Consumer<WCloudDeviceFirmwareInfo>() {
                    @Override
                    public void accept(WCloudDeviceFirmwareInfo deviceFirmwareInfo) {
                        if (deviceFirmwareInfo != null) {
                            // While polling, firmwareInfo is left unchanged, so only the first
                            // check updates the info observers.
                            if (!upgrading) {
                                firmwareInfo.postValue(deviceFirmwareInfo);
                            }

                            // While update_status stays 1, another check is scheduled after 2
                            // seconds. When it stops being 1 during polling, a report is built.
                            if (deviceFirmwareInfo.getUpdate_status() == 1) {
                                retryCheckFirmwareUpgradeStatus(deviceId, productKey);
                            } else if (upgrading) {
                                // If a push already recorded a final status, no report is built,
                                // so the result is not posted twice.
                                if (deviceFirmwareUpdateEnd(deviceId)) {
                                    return;
                                }
                                DeviceTopicMessage<FirmwareUpdateInfo> message = new DeviceTopicMessage<>(300014, deviceId);
                                message.setMethod("thing.ota.report");
                                FirmwareUpdateInfo info = new FirmwareUpdateInfo();
                                info.setCurrentVersion(deviceFirmwareInfo.getCurrent_version());
                                info.setUpdateVersion(deviceFirmwareInfo.getVersion());
                                // updateAvailable 2 maps to status 0, and any other value maps to
                                // -1. Both are final values for deviceFirmwareUpdateEnd, so
                                // polling stops after this report.
                                info.setUpdateStatus(deviceFirmwareInfo.getUpdateAvailable() == 2 ? 0 : -1);
                                message.setData(info);
                                mFirmwareUpdate.postValue(message);
                            }
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudDeviceFirmwareInfo>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudDeviceFirmwareInfo> error) {
                        // While polling, errors lead to another attempt without showing anything;
                        // otherwise the error is shown.
                        if (upgrading) {
                            retryCheckFirmwareUpgradeStatus(deviceId, productKey);
                        } else {
                            getShowErrorViewEvent().postValue(error);
                        }
                    }
                });
            }
        });
    }

    public void startDeviceFirmwareUpgrade(String deviceId, int firmwareUpdateVersionId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.startDeviceFirmwareUpgrade(deviceId, firmwareUpdateVersionId, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                getShowLoadingViewEvent().postValue(false);
                state.onSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        // Clears the previous report, so a final status left over from an earlier
                        // upgrade cannot make deviceFirmwareUpdateEnd stop polling for this one.
                        mFirmwareUpdate.postValue(null);
                        startFirmwareUpgradeResult.postValue(true);
                    }
                }).onError(new Consumer<ViewState.Error<Object>>() {
                    @Override
                    public void accept(ViewState.Error<Object> error) {
                        startFirmwareUpgradeResult.postValue(false);
                    }
                });
            }
        });
    }

    @Override
    protected void onCleared() {
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mSimpleSocketListener);
        // Cancels any scheduled check so none runs after the ViewModel is cleared.
        mHandler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
