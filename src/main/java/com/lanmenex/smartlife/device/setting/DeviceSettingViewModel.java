/*
 * Backs the device settings screen: each public action shows the loading indicator, calls the
 * matching DeviceSettingModel request with a callback, then posts the resulting ViewState to its
 * own LiveData and hides the indicator. The constructor registers a websocket listener and
 * onCleared removes it. Websocket firmware reports for the current device are turned into
 * firmwareInfo updates. setDeviceId must be called before the version checks, the firmware and
 * use-period queries, and websocket filtering, since they read the stored deviceId. getDeviceById
 * must run before modifyDeviceName or checkDeviceUsePeriod, which read the cached device detail it
 * creates.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.blemesh.BleMeshManager;
import com.lanmenex.smartlife.blemesh.BleMeshZdkVendor;
import com.lanmenex.smartlife.blemesh.model.MeshInfo;
import com.lanmenex.smartlife.blemesh.model.NodeInfo;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.FirmwareUpdateInfo;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.react.PackageInfo;
import com.lanmenex.smartlife.common.react.ReactNativeManager;
import com.lanmenex.smartlife.common.utils.ByteUtils;
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.DeviceWithRoomDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.data.repository.SafeObserver;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.device.R;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceLabel;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.push.WCloudWebSocketPushHandler;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

import io.reactivex.disposables.Disposable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceSettingViewModel extends BaseViewModel<DeviceSettingModel> {
    private MutableLiveData<ViewState<WCloudDeviceBasicInfo>> basicInfo = new MutableLiveData<>();
    private MutableLiveData<ViewState<WCloudDeviceFirmwareInfo>> firmwareInfo = new MutableLiveData<>();
    private MutableLiveData<ViewState<List<WCloudDeviceLabel>>> deviceLiveLabel = new MutableLiveData<>();
    /**
     * Holds filter life as a percent string such as "80%", filled by checkDeviceUsePeriod and by
     * updateDeviceStatus.
     */
    private MutableLiveData<String> deviceUsePeriod = new MutableLiveData<>();
    private MutableLiveData<ViewState<String>> deleteDevice = new MutableLiveData<>();
    private MutableLiveData<ViewState<Object>> shareDevice = new MutableLiveData<>();
    private MutableLiveData<ViewState<String>> shareCode = new MutableLiveData<>();
    /**
     * Receives the server's updated info after a rename, or an empty WCloudDeviceBasicInfo when
     * the name did not change, so observers get a completion either way.
     */
    private MutableLiveData<WCloudDeviceBasicInfo> modifyDeviceName = new MutableLiveData<>();
    /**
     * Created once by the first getDeviceById call and reused after that; modifyDeviceName and
     * checkDeviceUsePeriod read its current value.
     */
    private LiveData<DeviceWithRoomDetail> mDeviceDetail;

    private final MutableLiveData<DeviceTopicMessage<FirmwareUpdateInfo>> mFirmwareUpdate = new MutableLiveData<>();
    /**
     * Text frames go to onWebsocketMessage, and any exception there is caught so it does not reach
     * the push handler; binary frames are ignored.
     */
    private final WCloudWebSocketPushHandler.SimpleSocketListener mSimpleSocketListener = new WCloudWebSocketPushHandler.SimpleSocketListener() {
        @Override
        public <T> void onMessage(String message, T data) {
            try {
                onWebsocketMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T data) {

        }
    };

    /**
     * Fed only by the device-detail source added in getDeviceById, so it emits nothing until that
     * method has been called and observed.
     */
    private final MediatorLiveData<String> mPluginVersion = new MediatorLiveData<>();

    /**
     * Device id used to filter websocket messages and property results, and as the MAC address
     * when looking up mesh nodes.
     */
    private String deviceId;
    /**
     * Disposed in onCleared if it is still active.
     */
    private Disposable mDisposable;

    public DeviceSettingViewModel(Application application, DeviceSettingModel model) {
        super(application, model);
        // The application keeps this listener, which refers back to this ViewModel, so the
        // matching removal in onCleared is needed to drop that reference.
        SmartLifeApplication.getMainApplication().addWebSocketListener(mSimpleSocketListener);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public MutableLiveData<ViewState<WCloudDeviceBasicInfo>> getBasicInfo() {
        return basicInfo;
    }

    public MutableLiveData<ViewState<WCloudDeviceFirmwareInfo>> getFirmwareInfo() {
        return firmwareInfo;
    }

    public MutableLiveData<ViewState<List<WCloudDeviceLabel>>> getDeviceLiveLabel() {
        return deviceLiveLabel;
    }

    public MutableLiveData<String> getDeviceUsePeriod() {
        return deviceUsePeriod;
    }

    public MutableLiveData<ViewState<String>> getDeleteDevice() {
        return deleteDevice;
    }

    public MutableLiveData<ViewState<Object>> getShareDevice() {
        return shareDevice;
    }

    public MutableLiveData<ViewState<String>> getShareCode() {
        return shareCode;
    }

    public MutableLiveData<WCloudDeviceBasicInfo> getModifyDeviceName() {
        return modifyDeviceName;
    }

    public LiveData<HouseDetail> getHouseDetail() {
        return mModel.getHouseDetail();
    }

    public LiveData<DeviceTopicMessage<FirmwareUpdateInfo>> getFirmwareUpdate() {
        return mFirmwareUpdate;
    }

    public LiveData<String> getPluginVersion() {
        return mPluginVersion;
    }

    /**
     * Same as the two-argument form with no JS bundle file.
     */
    public LiveData<DeviceWithRoomDetail> getDeviceById(String deviceId) {
        return getDeviceById(deviceId, null);
    }

    /**
     * Only the first call queries the model; later calls return the cached LiveData even when
     * given another deviceId or bundle file. Each non-null detail it emits triggers a plugin
     * lookup by product key, and the plugin version is posted to mPluginVersion. Lookup errors are
     * swallowed, so the version keeps its last value.
     */
    public LiveData<DeviceWithRoomDetail> getDeviceById(String deviceId, String jsBundleFile) {
        if (this.mDeviceDetail == null) {
            this.mDeviceDetail = mModel.getDeviceWithRoomById(deviceId);
            mPluginVersion.addSource(this.mDeviceDetail, detailWithRoomDetail -> {
                if (detailWithRoomDetail != null) {
                    ReactNativeManager.getPluginInfo(detailWithRoomDetail.deviceDetail.getProductKey(), deviceId, jsBundleFile)
                            .subscribe(new SafeObserver<PackageInfo>() {
                                @Override
                                public void onNext(PackageInfo packageInfo) {
                                    mPluginVersion.postValue(packageInfo.getPluginVersion());
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }
                            });
                }
            });
        }
        return this.mDeviceDetail;
    }

    public String getUserId() {
        return mModel.getUserId();
    }

    /**
     * The "bulk_delete_devices" preference stays true for the length of the request and is reset
     * to false in the callback whatever the result. A refresh event is posted after every outcome.
     */
    public void deleteDevice(DeviceDetail mDevice) {
        getShowLoadingViewEvent().postValue(true);
        SPUtils.get().putBoolean("bulk_delete_devices", true);
        // Local mesh removal is attempted only for BLE mesh products while the network is
        // connected; the cloud delete below runs in every case.
        if (mDevice != null && Product.isBleMeshProduct(mDevice.getDeviceType()) && NetworkUtils.isConnected()) {
            BleMeshManager.Companion.getInstance().removeDev(mDevice);
        }
        mModel.deleteDevice(mDevice, new OnViewStateCallback<String>() {
            @Override
            public void onCallback(ViewState<String> state) {
                SPUtils.get().putBoolean("bulk_delete_devices", false);
                deleteDevice.postValue(state);
                EventBus.getDefault().post(new WebsocketRefreshEvent());
            }
        });
    }

    /**
     * Fetches the device's groups and pushes their mesh addresses to the device. The loading
     * indicator is hidden after the callback whether or not the fetch succeeded.
     */
    public void syncMeshGroup(DeviceDetail mDevice) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchDeviceGroups(mDevice.getDeviceId(), state -> {
            state.onSuccess(groups -> {
                List<Integer> groupList = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    // Each group's mesh MAC is read as hexadecimal, so "C001" becomes 49153.
                    groupList.add(Integer.parseInt(groups.get(i).getMeshMac(), 16));
                }
                BleMeshZdkVendor.Companion.getInstance().syncGroup(mDevice, groupList);
            });
            getShowLoadingViewEvent().postValue(false);
        });
    }

    public void deviceShareByAccount(String deviceId, String account) {
        getShowLoadingViewEvent().postValue(true);
        mModel.shareDeviceByAccount(deviceId, account, state -> {
            getShowLoadingViewEvent().postValue(false);
            shareDevice.postValue(state);
        });
    }

    /**
     * groupId must be a decimal integer string. A parse failure is caught and only hides the
     * loading indicator, with nothing posted to shareDevice.
     */
    public void shareGroupByAccount(String groupId, String account) {
        getShowLoadingViewEvent().postValue(true);
        try {
            mModel.shareGroupByAccount(Integer.parseInt(groupId), account, state -> {
                getShowLoadingViewEvent().postValue(false);
                shareDevice.postValue(state);
            });
        } catch (Exception e) {
            getShowLoadingViewEvent().postValue(false);
        }
    }

    public void shareHouse(String account) {
        getShowLoadingViewEvent().postValue(true);
        // Shares the current house, sending the account as both the first and the last constructor
        // argument and the house id as a string.
        WCloudThingShare share = new WCloudThingShare(account, 3, String.valueOf(mModel.getHouseId()), account);
        // Catches exceptions thrown while the request is being set up, hiding the indicator that
        // was just shown.
        try {
            mModel.shareV2House("house", share, state -> {
                getShowLoadingViewEvent().postValue(false);
                shareDevice.postValue(state);
            });
        } catch (Exception e) {
            getShowLoadingViewEvent().postValue(false);
        }
    }

    public void fetchDeviceShareCode(String deviceId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchDeviceShareCode(deviceId, new OnViewStateCallback<String>() {
            @Override
            public void onCallback(ViewState<String> state) {
                getShowLoadingViewEvent().postValue(false);
                shareCode.postValue(state);
            }
        });
    }

    public void fetchDeviceBasicInfo(String deviceId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchDeviceBasicInfo(deviceId, new OnViewStateCallback<WCloudDeviceBasicInfo>() {
            @Override
            public void onCallback(ViewState<WCloudDeviceBasicInfo> state) {
                getShowLoadingViewEvent().postValue(false);
                basicInfo.postValue(state);
            }
        });
    }

    /**
     * Queries with the stored deviceId, not a parameter; the productKey argument selects the
     * product.
     */
    public void checkDevFirmwareVersion(String productKey) {
        mModel.checkDeviceFirmVersion(deviceId, productKey, new OnViewStateCallback<WCloudDeviceFirmwareInfo>() {
            @Override
            public void onCallback(ViewState<WCloudDeviceFirmwareInfo> state) {
                getShowLoadingViewEvent().postValue(false);
                firmwareInfo.postValue(state);
            }
        });
    }

    public void checkDevLabel(String deviceType) {
        getShowLoadingViewEvent().postValue(true);
        mModel.checkDeviceLabel(deviceType, new OnViewStateCallback<List<WCloudDeviceLabel>>() {
            @Override
            public void onCallback(ViewState<List<WCloudDeviceLabel>> state) {
                getShowLoadingViewEvent().postValue(false);
                deviceLiveLabel.postValue(state);
            }
        });
    }

    /**
     * Only BLE mesh and single BLE devices are compared; every other type reports no newer
     * version.
     */
    public boolean comparedVersion(DeviceDetail mDevice, String version) {
        if (Product.isBleMeshProduct(mDevice.getDeviceType())) {
            return comparedMeshVersion(version);
        } else if (Product.isSingleBleProduct(mDevice.getDeviceType())) {
            return comparedSingleBleVersion(mDevice, version);
        }
        return false;
    }

    /**
     * Returns false when there is no mesh info or no node whose MAC address equals deviceId.
     * Otherwise the result comes from comparing the given version with the node's composition-data
     * vid.
     */
    public boolean comparedMeshVersion(String version) {
        MeshInfo meshInfo = BleMeshManager.Companion.getInstance().getMeshInfo();
        if (meshInfo == null) return false;
        NodeInfo node = meshInfo.getDeviceByMacAddress(deviceId);
        if (node != null) {
            return ByteUtils.comparisonVersionInt(version, node.compositionData.vid);
        }
        return false;
    }

    /**
     * Both version strings are converted to vid integers and compared. The result is true only
     * when the device's vid is strictly lower than the cloud's. An empty string or a conversion
     * exception gives false.
     */
    public boolean comparedSingleBleVersion(DeviceDetail mDevice, String version) {
        String deviceVersion = mDevice.getVersion();
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(deviceVersion))
            return false;
        try {
            int localVid = ByteUtils.meshWebFirmwareVersion2Vid(deviceVersion);
            int cloudVid = ByteUtils.meshWebFirmwareVersion2Vid(version);
            return localVid < cloudVid;
        } catch (Exception ignore) {
        }

        return false;
    }

    /**
     * Prefixes the stored version with "V", so "1.2.3" becomes "V1.2.3".
     */
    public String localVersion(DeviceDetail mDevice) {
        return "V" + mDevice.getVersion();
    }

    /**
     * Returns early when the detail is not loaded yet or the new name is empty.
     */
    public void modifyDeviceName(String deviceId, String newName) {
        if (mDeviceDetail.getValue() == null || TextUtils.isEmpty(newName)) return;
        if (TextUtils.isEmpty(newName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.common_input_20_hint)));
        } else if (TextUtils.equals(newName, mDeviceDetail.getValue().deviceDetail.getName())) {
            // The name is unchanged, so no request is sent and an empty info object is posted to
            // signal completion.
            WCloudDeviceBasicInfo info = new WCloudDeviceBasicInfo();
            modifyDeviceName.postValue(info);
        } else {
            getShowLoadingViewEvent().postValue(true);
            // On success the server info is posted to modifyDeviceName and on error the state goes
            // to the error event; the loading indicator is hidden on completion in both cases.
            mModel.modifyDeviceName(mDeviceDetail.getValue().deviceDetail, newName, state -> state
                    .onSuccess(modifyDeviceName::postValue)
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete((mState) -> getShowLoadingViewEvent().postValue(false)));
        }
    }

    /**
     * Requests properties for this single device and reads its "filter_life" value. Returns at
     * once if the device detail has not been loaded.
     */
    public void checkDeviceUsePeriod() {
        if (mDeviceDetail == null || mDeviceDetail.getValue() == null) {
            return;
        }
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        WCloudDeviceRequestInfo info = new WCloudDeviceRequestInfo();
        info.setDevice_id(deviceId);
        info.setProduct_key(mDeviceDetail.getValue().deviceDetail.getProductKey());
        list.add(info);
        mModel.fetchDeviceProperties(list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> deviceProperties) {
                        // An empty or missing list is ignored, and deviceUsePeriod keeps its
                        // previous value.
                        if (deviceProperties.getList() == null || deviceProperties.getList().size() == 0) {
                            return;
                        }
                        for (WCloudDeviceProperty property :
                                deviceProperties.getList()) {
                            // Only the property entry whose device id matches the loaded device is
                            // read.
                            if (TextUtils.equals(mDeviceDetail.getValue().deviceDetail.getDeviceId(), property.getDevice_id())) {
                                for (Map.Entry<String, Object> entry : property.getDp_status().entrySet()) {
                                    if (TextUtils.equals(entry.getKey(), "filter_life")) {
                                        try {
                                            // The value is expected to arrive as a Double, which
                                            // Gson uses for untyped JSON numbers. It is truncated
                                            // and then multiplied by 10, so 8.7 becomes 8 and then
                                            // "80%". A value of another type is caught and logged.
                                            String pt = (((Double) entry.getValue()).intValue() * 10) + "%";
                                            deviceUsePeriod.postValue(pt);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The scan stops at the first "filter_life" key whether or
                                        // not it could be parsed.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> listError) {
                        getShowErrorViewEvent().postValue(listError);
                    }
                });
            }
        });
    }

    /**
     * Reads filter life from pushed status maps whose "dp_status" values are strings.
     */
    private void updateDeviceStatus(List<Map<String, Object>> jMapData) {
        if (jMapData == null) return;
        for (Map<String, Object> jMap : jMapData) {
            String deviceId = ResultUtils.getStringFromResult(jMap, "device_id");
            // Returns on the first entry for another device, so entries after it are not examined.
            if (!TextUtils.equals(this.deviceId, deviceId)) {
                return;
            }
            Map<String, String> dtMap = ResultUtils.getMapFromResult(jMap, "dp_status");
            if (dtMap != null && !TextUtils.isEmpty(dtMap.get("filter_life"))) {
                // The value is parsed as a whole number, so "9" becomes "90%"; the loop then stops
                // after the first usable value.
                String pt = (Integer.valueOf(dtMap.get("filter_life")) * 10) + "%";
                deviceUsePeriod.postValue(pt);
                break;
            }
        }
    }

    @Override
    protected void onCleared() {
        // Removes the listener first so no push can reach this ViewModel while it is being
        // cleared.
        SmartLifeApplication.getMainApplication().removeWebSocketListener(mSimpleSocketListener);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
        super.onCleared();
    }

    public LiveData<List<RoomDetail>> getCurHouseAllRooms() {
        return mModel.getCurHouseAllRooms();
    }

    public LiveData<RoomDetail> getRoomById(int roomId) {
        return mModel.getRoomById(roomId);
    }

    public void modifyDeviceRoom(DeviceDetail device, RoomDetail room) {
        getShowLoadingViewEvent().postValue(true);
        // Only errors are posted to the view; the success result goes to no LiveData here, and the
        // loading indicator is hidden on completion.
        mModel.modifyDeviceRoom(Collections.singletonList(device), room, state -> state
                .onError(getShowErrorViewEvent()::postValue).onComplete(
                        (mState) -> getShowLoadingViewEvent().postValue(false)));
    }

    /**
     * groupId must be a decimal integer string; the share code arrives through the same shareCode
     * LiveData as device codes.
     */
    public void fetchGroupShareCode(String groupId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchGroupShareCode(Integer.parseInt(groupId), state -> {
            getShowLoadingViewEvent().postValue(false);
            shareCode.postValue(state);
        });
    }

    public void onWebsocketMessage(String msg) {
        try {
            // Every text push is parsed as a firmware-update topic; parse failures are caught and
            // logged below.
            DeviceTopicMessage<FirmwareUpdateInfo> topicMessage = GsonUtils.fromJson(msg, new TypeToken<DeviceTopicMessage<FirmwareUpdateInfo>>() {
            }.getType());
            // Hides the loading indicator for any message that parses, including ones for other
            // devices, which are dropped by the check that follows.
            getShowLoadingViewEvent().postValue(false);
            if (topicMessage == null || !TextUtils.equals(deviceId, topicMessage.getDeviceId())) {
                return;
            }
            // Only OTA report messages that carry data update firmwareInfo.
            if (TextUtils.equals(topicMessage.getMethod(), "thing.ota.report")) {
                if (topicMessage.getData() == null) return;
                WCloudDeviceFirmwareInfo info = new WCloudDeviceFirmwareInfo();
                info.setCurrent_version(topicMessage.getData().getCurrentVersion());
                info.setVersion(topicMessage.getData().getUpdateVersion());
                // update_status is 1 while the reported status is between 1 and 100 inclusive, and
                // 0 otherwise. For example, 50 gives 1, while 0 or 101 give 0.
                info.setUpdate_status(topicMessage.getData().getUpdateStatus() > 0 && topicMessage.getData().getUpdateStatus() <= 100 ? 1 : 0);
                // Evaluates as (versions differ && not updating) ? 1 : 2. With current "1.0",
                // target "1.1" and status 0 it gives 1; the same versions with status 50 give 2,
                // as do equal versions.
                info.setUpdateAvailable(!TextUtils.equals(topicMessage.getData().getCurrentVersion(), topicMessage.getData().getUpdateVersion()) &&
                        info.getUpdate_status() != 1 ? 1 : 2);
                firmwareInfo.postValue(ViewState.ofSuccess(info));
            }


        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }

    }
}
