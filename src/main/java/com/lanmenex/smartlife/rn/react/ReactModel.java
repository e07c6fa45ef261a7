/*
 * Acts as the data layer behind a device control screen, built over device, group, product and
 * user repositories that share the app database singleton. Device commands are routed by the
 * stored device type: Bluetooth mesh controller, mesh or cloud group command, or a cloud command
 * through the device repository. Property requests are answered with a JSON message built from the
 * cloud response; one path caches that JSON per device and replays it when the cloud fails.
 * sendCommand reuses the row observed through loadDeviceDetail when the ids match, so calling
 * loadDeviceDetail first saves a database read. Most other methods forward to a repository, some
 * adding the current house id from getHouseId.
 */
package com.lanmenex.smartlife.rn.react;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.blemesh.BleMeshModelController;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.entity.DeviceTopicRNRespMessage;
import com.lanmenex.smartlife.data.event.DeviceStatusMessage;
import com.lanmenex.smartlife.data.event.DeviceTopicListMessage;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.message.entity.WCloudPushSwitchStatus;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReactModel extends BaseModel {
    private final DeviceRepository mDeviceRepository;
    private final GroupRepository mGroupRepository;
    private final ProductRepository mProductRepository;
    private final UserRepository mUserRepository;
    /**
     * Holds the LiveData most recently returned by loadDeviceDetail, or null until that is first
     * called. Only one device is tracked at a time, and sendCommand reads its current value as a
     * cache.
     */
    private LiveData<DeviceDetail> mDetailLiveData;

    /**
     * The group, device and user repositories all receive the same AppDatabase instance, while the
     * product repository works only through its data source.
     */
    public ReactModel(@NonNull Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
        mGroupRepository = new GroupRepository(application, new GroupDataSourceImpl(AppDatabase.getInstance(application)));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
        mUserRepository = new UserRepository(new UserDataSourceImpl(),AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> loadDeviceDetail(String deviceId) {
        // Assigning and returning in one expression makes the LiveData the caller observes the
        // same one sendCommand inspects. A call for another device replaces the cached one.
        return mDetailLiveData = AppDatabase.getInstance(mApplication).deviceDao().loadDeviceById(deviceId);
    }

    public List<DeviceDetail> loadGroupList(String productKey) {
        // The DAO query takes a list of product keys, so the single key is wrapped. Results are
        // limited to the current house.
        return AppDatabase.getInstance(mApplication).deviceDao().loadCloudDeviceGroupsByProductKey(getHouseId(), Collections.singletonList(productKey));
    }

    public DeviceDetail getDeviceDetail(String deviceId) {
        // Synchronous read; sendCommand treats a null result as "device not found".
        return AppDatabase.getInstance(mApplication).deviceDao().getDeviceById(deviceId);
    }

    public void fetchProductSpec(String productKey, WCloudHttpCallback<List<WCloudSpec>> callback) {
        mProductRepository.fetchProductSpec(productKey, callback);
    }

    public void updateDeviceDetail(DeviceDetail detail) {
        AppDatabase.getInstance(mApplication).deviceDao().updateDevice(detail);
    }

    public void sendCommand(String deviceId, String command, WCloudHttpCallback<Object> callback) {
        DeviceDetail detail = null;
        // The cached row is used only when its id matches. Example: cache holds device "A" and
        // deviceId is "B", so detail stays null and the database is queried for "B".
        if (mDetailLiveData != null && mDetailLiveData.getValue() != null) {
            if (TextUtils.equals(deviceId, mDetailLiveData.getValue().getDeviceId())) {
                detail = mDetailLiveData.getValue();
            }
        }
        if (detail == null) {
            detail = getDeviceDetail(deviceId);
        }

        if (detail == null) {
            // Fails with code 400 and returns before any routing, so no transport is touched for
            // an unknown id.
            callback.httpFailureCallback(new WCloudHTTPError(400, "没有找到设备"));
            return;
        }

        if (TextUtils.isEmpty(detail.getDeviceType())) {
            // A switch on a null String throws NullPointerException, so null or empty types become
            // "" and fall to the cloud default. This writes to the detail object itself, which may
            // be the LiveData's current value.
            detail.setDeviceType("");
        }

        // Both "ble_mesh" and "4" select the mesh path. Java matches case labels regardless of
        // their order, so default placed before the group cases does not shadow them.
        switch (detail.getDeviceType()) {
            case "ble_mesh":
            case "4":
                commandBleMesh(detail, command, callback);
                break;
            case "local_ble":
                // TODO: 本地设备可以通过JSON发送命令, 在监听回调时就需要进行转换并且加上devid key
                break;
            default:
                // Wraps the caller's callback so a success always passes a new empty Object rather
                // than the repository's payload; errors pass through unchanged.
                mDeviceRepository.sendCommand(deviceId, detail.getProductKey(), command, new WCloudHttpCallback<Object>() {
                    @Override
                    public void httpSuccessCallback(Object o) {
                        callback.httpSuccessCallback(new Object());
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
                break;
            case "zdk_group":
            case "zdk_group_mesh":
                // A non-empty MAC selects Bluetooth mesh group control. Otherwise the command goes
                // to the group repository using the house id stored on the detail, not getHouseId.
                if (!TextUtils.isEmpty(detail.getMac()))  {
                    groupCommandBleMesh(detail, command, callback);
                } else {
                    mGroupRepository.groupSendCommand4Json(detail.getHouseId(), deviceId, command, callback);
                }

                break;
        }
    }

    /**
     * Parses the command JSON into a map with the Gson instance registered under "MAP_GSON", then
     * maps the controller's boolean result to success or failure. Both outcomes pass null, and so
     * does a parse or send exception, so callers must accept a null error.
     */
    public void commandBleMesh(DeviceDetail detail, String command, WCloudHttpCallback<Object> callback) {
        LogUtils.d("command :: ", command);
        try {
            final Map<String, Object> jsonMap = GsonUtils.getGson("MAP_GSON").fromJson(command, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (BleMeshModelController.Companion.getInstance().sendCommand(detail, jsonMap)) {
                callback.httpSuccessCallback(null);
            } else {
                callback.httpFailureCallback(null);
            }
        } catch (Exception e) {
            LogUtils.i(e);
            callback.httpFailureCallback(null);
        }
    }

    /**
     * 蓝牙mesh 群控
     * @param detail
     * @param command
     * @param callback
     */
    private void groupCommandBleMesh(DeviceDetail detail, String command, WCloudHttpCallback<Object> callback) {
        // The command is logged before parsing so the raw text appears even if parsing fails.
        LogUtils.d("command :: ", command);
        try {
            final Map<String, Object> jsonMap = GsonUtils.getGson("MAP_GSON").fromJson(command, new TypeToken<Map<String, Object>>() {
            }.getType());
            // The caller already checked the MAC, so this repeats that guard; the null check keeps
            // getMac from being called on a null detail.
            if (detail  != null && !detail.getMac().isEmpty()) {
                BleMeshModelController.Companion.getInstance().sendGroupCommand(detail, jsonMap);
            }
        } catch (Exception e) {
            LogUtils.i(e);
        }

        // Runs after the try block, so the callback reports success even when parsing throws or
        // the group send is skipped; the result of sendGroupCommand is not read.
        callback.httpSuccessCallback(null);
    }

    /**
     * Requests properties for a single device in the current house and answers with JSON built on
     * success. Each success is also cached under the device id for use when a later request fails.
     */
    public void fetchDeviceProperties(DeviceDetail detail, String msgId, String timestamp, WCloudHttpCallback<String> callback) {
        LogUtils.e("--fetchDeviceProperties-01-");

        WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
        requestInfo.setDevice_id(detail.getDeviceId());
        requestInfo.setProduct_key(detail.getProductKey());
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        list.add(requestInfo);
        mDeviceRepository.fetchDeviceProperties(getHouseId(), list, new OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void onCallback(ViewState<WCloudListInfo<WCloudDeviceProperty>> state) {
                // On success, the property list is wrapped in a message with code 300009 and
                // status 0, echoing the caller's msgId and timestamp. The JSON is stored in
                // SPUtils under the device id before being returned.
                state.onSuccess(new Consumer<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void accept(WCloudListInfo<WCloudDeviceProperty> propertyWCloudListInfo) {
                        DeviceTopicRNRespMessage<WCloudDeviceProperty> rnMessage = new DeviceTopicRNRespMessage<>(
                                300009, 0, msgId, timestamp);
                        rnMessage.setData(propertyWCloudListInfo.getList());
                        String json = GsonUtils.toJson(rnMessage);
                        SPUtils.get().putString(detail.getDeviceId(), json);
                        callback.httpSuccessCallback(json);
                    }
                }).onError(new Consumer<ViewState.Error<WCloudListInfo<WCloudDeviceProperty>>>() {
                    @Override
                    public void accept(ViewState.Error<WCloudListInfo<WCloudDeviceProperty>> wCloudListInfoError) {

                    }
                });

                // An error is handled by this instanceof check rather than the empty onError
                // consumer above. Cached JSON from an earlier success is returned as a success,
                // though it still carries that earlier request's msgId and timestamp.
                if (state instanceof ViewState.Error) {
                    ViewState.Error s = (ViewState.Error) state;
                    try {
                        String s1 = SPUtils.get().getString(detail.getDeviceId());
                        if(s1!=null) {
                            callback.httpSuccessCallback(s1);
                            return;
                        }
                    } catch (Exception e) {
                        LogUtils.i(e);
                    }
                    // Reached when nothing is cached or the cache read throws; the state's own
                    // code and message are forwarded.
                    callback.httpFailureCallback(new WCloudHTTPError(s.code, s.message));
                }
            }
        });
    }

    public void handleTimer(String requestJson, WCloudHttpCallback<Object> callback) {
        mDeviceRepository.handleTimer(requestJson, callback);
    }

    public void fetchTimerList(String deviceId, WCloudHttpCallback<Object> callback) {
        mDeviceRepository.fetchTimerList(deviceId, callback);
    }

    /**
     * Converts the JSON text to a map before reporting; malformed JSON fails with code -1 and the
     * exception message instead of reaching the repository.
     */
    public void thingReport(String requestJson, WCloudHttpCallback<Object> callback) {
        try {
            final Map<String, Object> params = GsonUtils.getGson("MAP_GSON").fromJson(requestJson, new TypeToken<Map<String, Object>>() {
            }.getType());
            mDeviceRepository.thingReport(params, callback);
        } catch (Exception e) {
            LogUtils.e(e);
            callback.httpFailureCallback(new WCloudHTTPError(-1, e.getMessage()));
        }
    }

    /**
     * Uses only the first status message in the list: its device id and its list of requested dp
     * keys. The product key comes from the local device record. The cloud properties are then
     * trimmed to the requested keys and returned as JSON.
     */
    public void fetchFromRemote(DeviceTopicListMessage<DeviceStatusMessage<String>> deviceListMessage, WCloudHttpCallback<String> callback) {
        List<DeviceStatusMessage<String>> lists = deviceListMessage.getData();

        if (lists == null || lists.isEmpty()) {
            callback.httpFailureCallback(new WCloudHTTPError(-1, "not find dp_status or dp_status is empty"));
            return;
        }

        DeviceStatusMessage<String> message = lists.get(0);
        List<String> dpStatus = message.getDpStatus();
        String deviceId = lists.get(0).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            callback.httpFailureCallback(new WCloudHTTPError(-1, "not find device_id"));
            return;
        }


        // The device id is checked before dpStatus, so a message missing both reports the missing
        // device_id.
        if (dpStatus == null || dpStatus.isEmpty()) {
            callback.httpFailureCallback(new WCloudHTTPError(-1, "not find dp_status or dp_status is empty"));
            return;
        }

        // The product key is required for the cloud request, so an unknown device fails here with
        // 400 before any network call.
        DeviceDetail deviceDetail = mDeviceRepository.getDeviceById(deviceId);
        if (deviceDetail == null) {
            callback.httpFailureCallback(new WCloudHTTPError(400, "not find device info"));
            return;
        }

        WCloudDeviceRequestInfo requestInfo = new WCloudDeviceRequestInfo();
        requestInfo.setDevice_id(deviceId);
        requestInfo.setProduct_key(deviceDetail.getProductKey());
        List<WCloudDeviceRequestInfo> list = new ArrayList<>();
        list.add(requestInfo);
        LogUtils.e("--fetchDeviceProperties--");
        mDeviceRepository.fetchDeviceProperties(getHouseId(), list, state -> {
            // Only Success and Error states produce a callback; any other ViewState passed here is
            // ignored.
            if (state instanceof ViewState.Success) {
                ViewState.Success<WCloudListInfo<WCloudDeviceProperty>> listSuccess = (ViewState.Success<WCloudListInfo<WCloudDeviceProperty>>) state;
                WCloudListInfo<WCloudDeviceProperty> wCloudListInfo = listSuccess.data;

                if (wCloudListInfo == null) {
                    callback.httpFailureCallback(new WCloudHTTPError(400, "data is empty"));
                    return;
                }

                List<WCloudDeviceProperty> elems = wCloudListInfo.getList();

                if (elems == null) {
                    callback.httpFailureCallback(new WCloudHTTPError(400, "data is empty"));
                    return;
                }

                // Uses the same 300009 code and 0 status as fetchDeviceProperties, but echoes the
                // msgId and timestamp of the incoming message.
                DeviceTopicRNRespMessage<WCloudDeviceProperty> rnMessage = new DeviceTopicRNRespMessage<>(
                        300009, 0, deviceListMessage.getMsgId(), deviceListMessage.getTimestamp());

                for (WCloudDeviceProperty property : elems) {
                    // Only properties for the requested device are trimmed. Entries for other ids,
                    // and matching ones with a null dp_status, stay in elems unchanged.
                    if (TextUtils.equals(deviceId, property.getDevice_id())) {
                        if (property.getDp_status() == null) {
                            continue;
                        }

                        Map<String, Object> map = property.getDp_status();

                        // keep only the requested dp keys
                        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();

                            boolean isRemove = true;
                            // A linear scan of dpStatus per entry; keys are compared as strings
                            // with TextUtils.equals.
                            for (String key : dpStatus) {
                                if (TextUtils.equals(key, entry.getKey())) {
                                    isRemove = false;
                                    break;
                                }
                            }

                            if (isRemove) {
                                iterator.remove();
                            }
                        }
                    }
                }

                // The whole list is sent, including the trimmed maps and any untouched entries for
                // other devices.
                rnMessage.setData(elems);
                callback.httpSuccessCallback(GsonUtils.toJson(rnMessage));
            } else if (state instanceof ViewState.Error) {
                ViewState.Error errorState = (ViewState.Error) state;
                callback.httpFailureCallback(new WCloudHTTPError(errorState.code, errorState.message));
            }
        });
    }

    public void getThingBaseConfig(String json, @NonNull OnViewStateCallback<Object> callback) {
        mDeviceRepository.getThingBaseConfig(json, callback);
    }

    public void createThingBaseConfig(String json, @NonNull OnViewStateCallback<Object> callback) {
        mDeviceRepository.createThingBaseConfig(json, callback);
    }

    public void fetchHouseThing(String json, @NonNull OnViewStateCallback<Object> callback) {
        // These house-thing calls take the house id as a String, so it is converted here.
        // updateHouseThing passes type through unchanged.
        mDeviceRepository.fetchHouseThing(String.valueOf(getHouseId()), json, callback);
    }

    public void updateHouseThing(int type, String json, @NonNull OnViewStateCallback<Object> callback) {
        mDeviceRepository.updateHouseThing(String.valueOf(getHouseId()), type, json, callback);
    }

    public void fetchGroupWithProductKey(String productKey, @NonNull OnViewStateCallback<Object> callback) {
        // The repository query takes a list of product keys, so the single key is wrapped before
        // the lookup in the current house.
        List<String> productKeys = new ArrayList<>();
        productKeys.add(productKey);
        mDeviceRepository.getGroupByProductKey(getHouseId(), productKeys, callback);
    }

    public void updateThingBaseConfigById(String id, String json, @NonNull OnViewStateCallback<Object> callback) {
        mDeviceRepository.updateThingBaseConfigById(id, json, callback);
    }
    public void deleteThingBaseConfig(String id, OnViewStateCallback<Object> callback) {
        mDeviceRepository.deleteThingBaseConfig(id,callback);
    }

    public void fetchControlList(String json, @NonNull WCloudHttpCallback<Object> callback) {
        // BaseRepository.jsonToMap turns the request JSON into a parameter map. pushControl and
        // pushControlList use the same conversion before calling the user repository.
        mUserRepository.fetchControlList(BaseRepository.jsonToMap(json), callback);
    }
    public void pushControl(String json,@NonNull OnViewStateCallback<WCloudPushSwitchStatus.ControlListBean> callback) {
        mUserRepository.pushControl(BaseRepository.jsonToMap(json),callback);
    }
    public void pushControlList(String json,@NonNull WCloudHttpCallback<Object> callback) {
        mUserRepository.pushControlList(BaseRepository.jsonToMap(json),callback);
    }

    public void deviceReportHistoryLogList(String deviceId,String json,@NonNull WCloudHttpCallback<Object> callback) {
        // Passes the device id and the raw JSON straight to the repository without parsing them
        // here.
        mDeviceRepository.deviceReportHistoryLogList(deviceId,json,callback);
    }
}
