/*
 * Keeps one room's device list in step with pushed device messages. getRoomAndDeviceList loads the
 * list from the model, and its first loaded emission starts a single cloud property fetch and a
 * subscription on MQTTSubject. Topic messages from ControlDelegateService reach onMessage, are
 * split by command into lists of maps and pushed into the subject. The subscription compares each
 * map's online_status and power_switch with the current device entries and writes the list back
 * through the model when any of them differ. onMessage drops every message until the room list has
 * loaded, and onCleared unregisters the listener, detaches the source and disposes the
 * subscription.
 */
package com.lanmenex.smartlife.family.room.detail;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galsania.avlib.listener.OnTopicListener;
import com.galsania.net.ResultUtils;
import com.galsania.util.JsonUtils;
import com.galsania.util.Logger;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.event.DeviceStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicMessage;
import com.lanmenex.smartlife.family.main.DeviceControlViewModel;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Registered as a topic listener in the constructor, keyed by its simple class name; onCleared
 * removes it with the same key.
 */
public class RoomDetailViewModel extends DeviceControlViewModel<RoomDetailModel> implements OnTopicListener {

    /**
     * Mediator through which the ViewModel itself observes the room list; every branch of the
     * shown source observer sets it to false.
     */
    private final MediatorLiveData<Boolean> isRefreshData = new MediatorLiveData<>();
    
    /**
     * Set once by the first getRoomAndDeviceList call and reused after that; the subscription
     * reads its current value on every push.
     */
    private LiveData<RoomAndDeviceList> mRoomAndDeviceList;
    
    /**
     * Null until initMQTTSubscribe succeeds, so the null check in the source observer subscribes
     * at most once per successful setup.
     */
    private Disposable mDisposable;

    /**
     * Limits the property fetch to one per ViewModel instance.
     */
    private boolean mPropertiesFetched;
    
    /**
     * A PublishSubject does not replay, so maps pushed before initMQTTSubscribe subscribes are
     * lost; onCleared sets it to null.
     */
    private PublishSubject<List<Map<String, Object>>> MQTTSubject = PublishSubject.create();

    public LiveData<HouseDetail> getHouseDetail() {
        return mHouseDetail;
    }

    private LiveData<HouseDetail> mHouseDetail;

    public RoomDetailViewModel(@NonNull Application application, RoomDetailModel model) {
        super(application, model);
        ControlDelegateService.getInstance().addTopicListener(this.getClass().getSimpleName(), this);
        // Taken once at construction; getHouseDetail hands out this same LiveData.
        mHouseDetail = mModel.getHouseDetail();
    }

    /**
     * roomId is used only on the first call; a later call with another id still returns the first
     * room's LiveData.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId) {
        if (mRoomAndDeviceList == null) {
            mRoomAndDeviceList = mModel.getRoomAndDeviceList(roomId);
            // Properties are fetched on the first loaded list only: the fetch writes each device
            // back, which emits this source again.
            isRefreshData.addSource(mRoomAndDeviceList, roomAndDeviceList -> {
                // A missing list or missing device list reports false and skips both the fetch and
                // the subscription, so a later non-null emission can still start them.
                if (roomAndDeviceList == null || roomAndDeviceList.deviceDetailList == null) {
                    isRefreshData.setValue(false);
                } else {
                    if (!mPropertiesFetched) {
                        mPropertiesFetched = true;
                        fetchDeviceProperties(roomAndDeviceList.deviceDetailList);
                    }
                    if (mDisposable == null) {
                        initMQTTSubscribe();
                    }
                    boolean isFetchStatus = false;
                    LogUtils.d("是否去获取最新的设备状态", isFetchStatus);
                    isRefreshData.setValue(isFetchStatus);
                }
            });
            // Nothing else observes the mediator; this keeps its source active until onCleared.
            isRefreshData.observeForever(aBoolean -> {
            });
        }
        return mRoomAndDeviceList;
    }

    /**
     * Builds one status request per device under command 300009, skipping local_ble devices. It
     * asks for device_sleep when the model is sxzes and power_switch otherwise, and replies are
     * routed to onMessage, whose 300009 case reads a list under data.
     */
    private void sendDeviceListStatesMsg(List<DeviceDetail> deviceDetailList) {
        DeviceTopicMessage<List<DeviceStatusMessage>> topicMessage =
                new DeviceTopicMessage<>(300009);
        List<DeviceStatusMessage> deviceStatusMessageList = new ArrayList<>();
        for (DeviceDetail deviceDetail : deviceDetailList) {
            if (TextUtils.equals(deviceDetail.getDeviceType(), "local_ble")) {
                continue;
            }
            deviceStatusMessageList.add(new DeviceStatusMessage(deviceDetail.getDeviceId()).addDpStatus(
                    new String[]{TextUtils.equals(deviceDetail.getModel(), "sxzes")
                            ? "device_sleep"
                            : "power_switch"}));
        }
        topicMessage.setData(deviceStatusMessageList);
        ControlDelegateService.getInstance().sendTopMessage(topicMessage, new OnTopicListener() {
            @Override
            public void onTopicMessage(String message) {
                onMessage(message);
            }

            @Override
            public void onConnectActive(boolean isActive) {

            }
        });
    }

    /**
     * A null list returns before the busy flag is raised. An empty list still sends an empty
     * request.
     */
    public void fetchDeviceProperties(List<DeviceDetail> deviceDetails) {
        if (deviceDetails == null) {
            return;
        }
        List<WCloudDeviceRequestInfo> requestInfoList = new ArrayList<>();
        for (DeviceDetail deviceDetail : deviceDetails) {
            WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
            requestInfo.setDevice_id(deviceDetail.getDeviceId());
            requestInfo.setProduct_key(deviceDetail.getProductKey());
            requestInfoList.add(requestInfo);
        }
        // The busy flag is raised before the request and lowered by the callback on any state,
        // success or error.
        isCheckDeviceStatus().set(true);
        mModel.fetchDeviceProperties(requestInfoList,
                new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                        isCheckDeviceStatus().set(false);
                        // postValue is used because the callback thread is not fixed by this code.
                        state.onError(error -> getShowErrorViewEvent().postValue(error));
                    }
                });
    }

    /**
     * Returns without subscribing while the list is not yet loaded; mDisposable stays null, so the
     * next emission of the list retries.
     */
    private void initMQTTSubscribe() {
        if (mRoomAndDeviceList == null || mRoomAndDeviceList.getValue() == null
                || mRoomAndDeviceList.getValue().deviceDetailList == null) {
            return;
        }
        mDisposable = MQTTSubject.map(maps -> {
            // Re-reads the latest loaded list on every push, so comparisons use what the database
            // last emitted rather than the list seen at subscribe time.
            List<DeviceDetail> deviceDetailList = mRoomAndDeviceList.getValue().deviceDetailList;
            if (deviceDetailList == null) {
                return maps;
            }

            boolean noChange = true;
            // 判断推送过来的数据是否与当前数据库里的数据一致
            for (DeviceDetail deviceDetail : deviceDetailList) {
                // For each device only the first map with a matching device_id is applied; the
                // break below skips later maps for the same device.
                for (Map<String, Object> map : maps) {
                    String deviceId = ResultUtils.getStringFromResult(map, "device_id");
                    if (TextUtils.equals(deviceDetail.getDeviceId(), deviceId)) {
                        String online = ResultUtils.getStringFromResult(map, "online_status");
                        String status = ResultUtils.getStringFromResult(map, "power_switch");
                        // Example: a device stored with online "0" and switch 0 receives
                        // {device_id, online_status "1", power_switch "1"}. Both fields differ,
                        // both setters run, noChange becomes false and the list is written back.
                        if (!TextUtils.equals(deviceDetail.getOnline(), online)) {
                            LogUtils.d(deviceDetail.getName(), "在线状态发生改变:" + deviceDetail.getOnline() + "->" + online);
                            deviceDetail.setOnline(online);
                            noChange = false;
                        }
                        // An empty power_switch leaves the switch state alone, so online-only
                        // messages do not reset it.
                        if (!TextUtils.isEmpty(status)
                                && !TextUtils.equals(deviceDetail.getSwitchStatus() + "", status)) {
                            try {
                                LogUtils.d(deviceDetail.getName(), "开关发生改变:" + deviceDetail.getSwitchStatus() + "->" + status);
                                // A non-numeric value throws here; it is caught, the switch is
                                // left as it was, and that field alone does not mark a change.
                                deviceDetail.setSwitchStatus(Integer.valueOf(status));
                                noChange = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                }

            }
            // 如果发生了改变，则操作数据库
            if (!noChange) {
                LogUtils.w("推送过来的数据发生了变化，修改数据库");
                // Entries were changed in place, and the whole list is written so the database,
                // and through it the LiveData, carries the new values.
                mModel.updateDeviceList(deviceDetailList);
            }
            // The maps pass through unchanged; the stream exists only for the comparison and
            // database write above.
            return maps;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void onTopicMessage(String message) {
        onMessage(message);
    }

    @Override
    public void onConnectActive(boolean isActive) {

    }

    /**
     * Handles both the registered topic listener and replies to sendDeviceListStatesMsg.
     */
    public void onMessage(String message) {
        Logger.e("DeviceFragment收到设备的推送消息: " + message);
        if (StringUtils.isEmpty(message)) {
            return;
        }
        // Messages arriving before the room list has loaded are dropped, because there is nothing
        // yet to compare them with.
        if (mRoomAndDeviceList == null || mRoomAndDeviceList.getValue() == null
                || mRoomAndDeviceList.getValue().deviceDetailList == null) {
            return;
        }
        LogUtils.e("DeviceFragment收到设备的推送消息:", message);
        if (StringUtils.isEmpty(message)) {
            return;
        }
        try {
            Map<String, Object> map = JsonUtils.jsonToMap(message);
            // The command field selects where the device data sits in the message.
            switch ((int) ResultUtils.getFromResult(map, "command")) {
                case 300009:
                    // Command 300009 carries a list of device maps under data.
                    List<Map<String, Object>> mapList = ResultUtils.getListFromResult(map, "data");
                    updateDeviceStatus(mapList);
                    break;
                case 300007:
                    // Command 300007 carries a single device map under data, which is wrapped as a
                    // one-item list.
                    Map<String, Object> runStateMap = ResultUtils.getMapFromResult(map, "data");
                    updateDeviceStatus(Arrays.asList(runStateMap));
                    // continues with the online-state update below
                case 300014:
                    // device_id sits at the top level here, so it is copied into the data map and
                    // online is forced to "1". Example: {command 300014, device_id "d1", data
                    // {power_switch "0"}} becomes {power_switch "0", device_id "d1", online_status
                    // "1"}.
                    String deviceId = (String) map.get("device_id");
                    Map<String, Object> dataMap = ResultUtils.getMapFromResult(map, "data");
                    dataMap.put("device_id", deviceId);
                    dataMap.put("online_status", "1");
                    updateDeviceStatus(Arrays.asList(dataMap));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateDeviceStatus(List<Map<String, Object>> jMapData) {
        // MQTTSubject is null after onCleared, so messages arriving late end here.
        if (jMapData == null || MQTTSubject == null) {
            return;
        }
        MQTTSubject.onNext(jMapData);
    }

    /**
     * Unregisters first so no new messages arrive, then detaches the source, then ends the
     * subscription.
     */
    @Override
    protected void onCleared() {
        ControlDelegateService.getInstance().removeTopicListener(this.getClass().getSimpleName());
        if (mRoomAndDeviceList != null) {
            isRefreshData.removeSource(mRoomAndDeviceList);
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
        // Makes any later updateDeviceStatus call return early instead of emitting to a subject
        // with no subscriber.
        MQTTSubject = null;
        super.onCleared();
    }
}
