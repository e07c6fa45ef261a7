/*
 * Sits between view code and DeviceDataSourceImpl. Local queries go straight to the Room device
 * DAO. Cloud calls are forwarded to the data source, and for name, room, unbind and property
 * changes the matching local row is rewritten only after the cloud reports success. Results reach
 * the UI as ViewState success or error values, through createCallback inherited from
 * BaseRepository or through hand-written adapters that touch the database first. Some methods pass
 * the raw WCloudHttpCallback through, so their callers receive SDK callbacks instead. Callbacks
 * from the data source's subscribe helper run on an RxJava io thread, so database writes inside
 * them happen off the main thread.
 */
package com.lanmenex.smartlife.data.repository.device;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.DeviceWithRoomDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceLabel;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.WCloudDevAddress;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

/**
 * 设备数据仓库：云端操作成功后同步本地 device 表
 */
public class DeviceRepository extends BaseRepository {

    /**
     * Performs every network call; this repository keeps no cloud state of its own.
     */
    private final DeviceDataSourceImpl mDataSource;
    /**
     * Shared Room database; the cloud-success handlers below keep its device rows in step with the
     * server.
     */
    private final AppDatabase mDatabase;

    public DeviceRepository(DeviceDataSourceImpl dataSource, AppDatabase database) {
        mDataSource = dataSource;
        mDatabase = database;
    }

    // ---- 本地数据 ----

    public LiveData<DeviceDetail> getDevice(String deviceId) {
        // Room LiveData emits again when the device table changes, so observers see the writes
        // made by the cloud-success handlers below.
        return mDatabase.deviceDao().loadDeviceById(deviceId);
    }

    public DeviceDetail getDeviceById(String deviceId) {
        // Synchronous query that returns null when the id is not stored locally; the handlers
        // below check for that before updating.
        return mDatabase.deviceDao().getDeviceById(deviceId);
    }

    public void getDeviceById(String deviceId, OnViewStateCallback<DeviceDetail> callback) {
        // Runs the query on the caller's thread and always reports success, even when the device
        // is null.
        callback.onCallback(ViewState.ofSuccess(getDeviceById(deviceId)));
    }

    /**
     * 家庭下除本地蓝牙设备和分组外的设备
     */
    public List<DeviceDetail> getDeviceList(int houseId) {
        return mDatabase.deviceDao().loadAllDevicesByHouseId(houseId);
    }

    public List<DeviceDetail> getCloudDeviceList(int houseId) {
        return mDatabase.deviceDao().loadCloudDevices(houseId);
    }

    public LiveData<DeviceWithRoomDetail> getDeviceWithRoomDetail(String deviceId, int houseId) {
        return mDatabase.deviceDao().loadDeviceWithRoomById(deviceId, houseId);
    }

    public void updateDevice(DeviceDetail deviceDetail) {
        // Writes only to the local table; nothing is sent to the cloud.
        mDatabase.deviceDao().updateDevice(deviceDetail);
    }

    public void updateDeviceList(List<DeviceDetail> deviceDetails) {
        mDatabase.deviceDao().updateDevices(deviceDetails);
    }

    public void deleteDeviceFromRoom(DeviceDetail deviceDetail) {
        // Deletes the whole local row by id, not just its room link, and makes no cloud call.
        mDatabase.deviceDao().deleteById(deviceDetail.getDeviceId());
    }

    public void getGroupByProductKey(int houseId, List<String> productKeys, OnViewStateCallback<Object> callback) {
        // Reports success synchronously with whatever the DAO returns for these product keys.
        callback.onCallback(ViewState.ofSuccess(mDatabase.deviceDao().loadCloudDeviceGroupsByProductKey(houseId, productKeys)));
    }

    // ---- 绑定与解绑 ----

    public void bindDevice(WCloudCreateDevice device, OnViewStateCallback<WCloudDevice> callback) {
        // createCallback turns the SDK result into a ViewState for the caller.
        mDataSource.bindDevice(device, createCallback(callback));
    }

    public void fetchDeviceParingToken(String productKey, String pairing, String region,
                                       WCloudHttpCallback<WCloudParingToken> callback) {
        // The pairing, cloud-check and status calls pass the SDK callback through unchanged, so
        // their callers receive WCloudHTTPError rather than a ViewState.
        mDataSource.fetchDeviceParingToken(productKey, pairing, region, callback);
    }

    public void fetchMultiDeviceParingToken(int houseId, int expireTime, String pairing, String region,
                                            WCloudHttpCallback<WCloudParingToken> callback) {
        mDataSource.fetchMultiDeviceParingToken(houseId, expireTime, pairing, region, callback);
    }

    public void checkDeviceInCloud(String token, WCloudHttpCallback<WCloudDeviceBindResult> callback) {
        mDataSource.checkDeviceInCloud(token, callback);
    }

    public void fetchDeviceStatus(int houseId, String deviceId, String productKey, String token,
                                  WCloudHttpCallback<WCloudDeviceStatus> callback) {
        mDataSource.fetchDeviceStatus(houseId, deviceId, productKey, token, callback);
    }

    public void getDeviceAddress(int houseId, int addrType, int num, OnViewStateCallback<WCloudDevAddress> callback) {
        mDataSource.getMeshAddress(houseId, addrType, num, createCallback(callback));
    }

    public void addVirtualDeviceByShareCode(String shareCode, WCloudHttpCallback<WCloudDevice> callback) {
        mDataSource.addVirtualDevice(shareCode, callback);
    }

    /**
     * 分组走删除分组，设备解绑成功后删除本地行；成功时回调设备 id
     */
    public void unbindDevice(DeviceDetail deviceDetail, int houseId, OnViewStateCallback<String> callback) {
        if (deviceDetail.isGroup()) {
            // Group rows hold the numeric group id in the device id field, so it must parse as an
            // int or NumberFormatException is thrown before any request. Group deletion goes
            // through a new GroupDataSourceImpl.
            new GroupDataSourceImpl(mDatabase).deleteGroup(houseId, Integer.parseInt(deviceDetail.getDeviceId()), createCallback(callback));
        } else {
            unbindDevice(deviceDetail.getDeviceId(), houseId, callback);
        }
    }

    public void unbindDevice(String deviceId, int houseId, OnViewStateCallback<String> callback) {
        mDataSource.unbindDevice(deviceId, houseId, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {
                // The local row is removed before the callback, so list observers no longer show
                // the device by the time the caller reacts.
                mDatabase.deviceDao().deleteById(deviceId);
                callback.onCallback(ViewState.ofSuccess(deviceId));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // Error code and message are copied unchanged from the SDK error.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * 逐个删除，每个设备回调一次；失败时 message 为设备 id
     */
    public void unbindDevice(List<DeviceDetail> deviceDetails, int houseId, OnViewStateCallback<DeviceDetail> callback) {
        // All requests start together and may finish in any order, and an empty list produces no
        // callback. Example: unbinding A and B where B fails gives success(A) and error(code,
        // "B"), in either order.
        for (DeviceDetail detail : deviceDetails) {
            unbindDevice(detail, houseId, state -> state
                    .onSuccess(id -> callback.onCallback(ViewState.ofSuccess(detail)))
                    .onError(error -> callback.onCallback(ViewState.ofError(error.code, detail.getDeviceId()))));
        }
    }

    // ---- 设备信息 ----

    public void modifyDeviceName(DeviceDetail deviceDetail, int houseId, String name,
                                 OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        // Only the name key is sent, so the server keeps its other device fields as they are.
        Map<String, Object> info = new HashMap<>();
        info.put("name", name);
        mDataSource.modifyDeviceInfo(houseId, deviceDetail.getDeviceId(), info, new WCloudHttpCallback<WCloudDeviceBasicInfo>() {
            @Override
            public void httpSuccessCallback(WCloudDeviceBasicInfo basicInfo) {
                // The local name changes only after the server accepts it; a failure leaves the
                // stored name as it was.
                mDatabase.deviceDao().updateDeviceName(name, deviceDetail.getDeviceId());
                callback.onCallback(ViewState.ofSuccess(basicInfo));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * 上报设备版本信息（mesh_json），家庭取本地设备行
     */
    public void modifyDeviceVersion(String deviceId, String json, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        DeviceDetail detail = getDeviceById(deviceId);
        Map<String, Object> info = new HashMap<>();
        info.put("mesh_json", json);
        // Sends house id 0 when the device is not stored locally.
        mDataSource.modifyDeviceInfo(detail == null ? 0 : detail.getHouseId(), deviceId, info, createCallback(callback));
    }

    public void fetchDeviceBasicInfo(int houseId, String deviceId, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDataSource.fetchDeviceBasicInfo(houseId, deviceId, createCallback(callback));
    }

    /**
     * 逐个修改设备所在房间（room 为 null 时移出房间），全部成功后回调一次，首个失败即回调失败
     */
    public void modifyDeviceRoom(List<DeviceDetail> deviceDetails, int houseId, RoomDetail room,
                                 OnViewStateCallback<Object> callback) {
        // Room id 0 stands for no room, matching the null room name written locally.
        final int roomId = room == null ? 0 : room.getRoomId();
        // Counts outstanding successes. Failures never decrement it, so it reaches 0 only when
        // every device succeeded.
        final AtomicInteger left = new AtomicInteger(deviceDetails.size());
        // Lets only the first failure be reported and blocks any success report after it.
        final AtomicBoolean failed = new AtomicBoolean();
        for (DeviceDetail detail : deviceDetails) {
            mDataSource.updateDeviceRoom(detail.getDeviceId(), roomId, houseId, new WCloudHttpCallback<Object>() {
                @Override
                public void httpSuccessCallback(Object o) {
                    // Reads the row again when the response arrives instead of reusing detail, so
                    // fields changed since the call started are kept.
                    DeviceDetail local = getDeviceById(detail.getDeviceId());
                    if (local != null) {
                        local.setRoomId(roomId);
                        local.setRoomName(room == null ? null : room.getName());
                        mDatabase.deviceDao().updateDevice(local);
                    }
                    // Example: with three devices that all succeed, the third response brings left
                    // to 0 and reports success once with that response. If any device fails, left
                    // stays above 0 and success is never reported.
                    if (left.decrementAndGet() == 0 && !failed.get()) {
                        callback.onCallback(ViewState.ofSuccess(o));
                    }
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError error) {
                    // compareAndSet lets only one of several failures, possibly on different
                    // threads, reach the callback. Devices that already succeeded keep their new
                    // room locally.
                    if (failed.compareAndSet(false, true)) {
                        callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                    }
                }
            });
        }
    }

    // ---- 控制与状态 ----

    public void sendCommand(WCloudDeviceRegistration.CommandParams params, OnViewStateCallback<Object> callback) {
        mDataSource.sendCommand(params, createCallback(callback));
    }

    /**
     * RN 面板的命令 JSON 作为 payload
     */
    public void sendCommand(String deviceId, String productKey, String commandJson, WCloudHttpCallback<Object> callback) {
        // The command JSON is turned into a map by jsonToMap from BaseRepository and sent with the
        // product key, and the SDK callback is passed on unchanged.
        mDataSource.sendCommand(new WCloudDeviceRegistration.CommandParams(deviceId, jsonToMap(commandJson))
                .setProductKey(productKey), callback);
    }

    /**
     * 云端的在线状态和开关（power_switch）写入本地设备行后再回调，callback 可为 null
     */
    public void fetchDeviceProperties(int houseId, List<WCloudDeviceRequestInfo> requestList,
                                      OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        mDataSource.fetchDevicesPropertyStatus(requestList, new WCloudHttpCallback<WCloudListInfo<WCloudDeviceProperty>>() {
            @Override
            public void httpSuccessCallback(WCloudListInfo<WCloudDeviceProperty> info) {
                // A null response or list counts as empty, so no row is written but the callback
                // still receives success with the original info.
                List<WCloudDeviceProperty> properties = info == null || info.getList() == null
                        ? Collections.emptyList() : info.getList();
                for (WCloudDeviceProperty property : properties) {
                    DeviceDetail local = getDeviceById(property.getDevice_id());
                    // Skips properties for devices that are not in the local table.
                    if (local == null) continue;
                    // Stores the online status in string form, so an int 1 becomes "1".
                    local.setOnline(String.valueOf(property.getOnline_status()));
                    Object power = property.getDp_status() == null ? null : property.getDp_status().get("power_switch");
                    // Copies only numeric power_switch values, so a parsed 1.0 becomes switch
                    // status 1. A missing or non-numeric value leaves the stored switch status
                    // unchanged.
                    if (power instanceof Number) local.setSwitchStatus(((Number) power).intValue());
                    // The row is written even when only the online field changed.
                    mDatabase.deviceDao().updateDevice(local);
                }
                // Runs after every row is written, so readers of the table already see the new
                // state.
                if (callback != null) callback.onCallback(ViewState.ofSuccess(info));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                if (callback != null) callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void thingReport(Map<String, Object> data, WCloudHttpCallback<Object> callback) {
        mDataSource.thingReport(data, callback);
    }

    public void handleTimer(String json, WCloudHttpCallback<Object> callback) {
        mDataSource.handleTimer(json, callback);
    }

    public void fetchTimerList(String deviceId, WCloudHttpCallback<Object> callback) {
        mDataSource.fetchTimerList(deviceId, callback);
    }

    public void getThingBaseConfig(String json, OnViewStateCallback<Object> callback) {
        mDataSource.getThingBaseConfig(json, createCallback(callback));
    }

    public void createThingBaseConfig(String json, OnViewStateCallback<Object> callback) {
        mDataSource.createThingBaseConfig(json, createCallback(callback));
    }

    public void updateThingBaseConfigById(String id, String json, OnViewStateCallback<Object> callback) {
        mDataSource.updateThingBaseConfigById(id, json, createCallback(callback));
    }

    public void deleteThingBaseConfig(String id, OnViewStateCallback<Object> callback) {
        mDataSource.deleteThingBaseConfig(id, createCallback(callback));
    }

    public void deviceReportHistoryLogList(String deviceId, String json, WCloudHttpCallback<Object> callback) {
        mDataSource.deviceReportHistoryLogList(deviceId, json, callback);
    }

    public void fetchHouseThing(String houseId, String json, OnViewStateCallback<Object> callback) {
        mDataSource.fetchHouseThing(houseId, json, createCallback(callback));
    }

    public void updateHouseThing(String houseId, int method, String json, OnViewStateCallback<Object> callback) {
        // The data source adds when method is 0 and updates for any other value.
        mDataSource.updateHouseThing(houseId, method, json, createCallback(callback));
    }

    // ---- 固件 ----

    public void loadFirm(String url, OnViewStateCallback<ResponseBody> callback) {
        // Returns the raw file body, wrapped as a ViewState by createCallback.
        mDataSource.loadFirm(url, createCallback(callback));
    }

    public void checkDeviceFirmwareVersion(String deviceId, String productKey,
                                           OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDataSource.checkDeviceFirmwareVersion(deviceId, productKey, createCallback(callback));
    }

    public void fetchDeviceFirmwareVersion(String productKey, String deviceId,
                                           OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDataSource.fetchDeviceLatestFirmware(productKey, createCallback(callback));
    }

    public void startDeviceFirmwareUpgrade(String deviceId, int firmwareId, int type, OnViewStateCallback<Object> callback) {
        mDataSource.startDeviceFirmwareUpgrade(deviceId, firmwareId, type, createCallback(callback));
    }

    public void checkDeviceLabel(String productKey, OnViewStateCallback<List<WCloudDeviceLabel>> callback) {
        mDataSource.checkDeviceLabel(productKey, createCallback(callback));
    }

    // ---- 分享 ----

    public void fetchDeviceShareCode(int houseId, String deviceId, OnViewStateCallback<String> callback) {
        mDataSource.fetchDeviceShareCode(houseId, deviceId, shareCodeCallback(callback));
    }

    public void fetchHouseShareCode(int houseId, OnViewStateCallback<String> callback) {
        mDataSource.fetchHouseShareCode(houseId, shareCodeCallback(callback));
    }

    private WCloudHttpCallback<WCloudDeviceShareCode> shareCodeCallback(OnViewStateCallback<String> callback) {
        // Unwraps the share code string, so callers get only the code and not the whole response
        // object.
        return new WCloudHttpCallback<WCloudDeviceShareCode>() {
            @Override
            public void httpSuccessCallback(WCloudDeviceShareCode shareCode) {
                callback.onCallback(ViewState.ofSuccess(shareCode.getShareCode()));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        };
    }

    public void shareDeviceByAccount(String deviceId, String account, OnViewStateCallback<Object> callback) {
        mDataSource.shareDevice(deviceId, account, createCallback(callback));
    }

    public void shareGroupByAccount(int groupId, String account, OnViewStateCallback<Object> callback) {
        mDataSource.shareGroup(groupId, account, createCallback(callback));
    }

    public void shareDeviceByShareCode(String shareCode, WCloudHttpCallback<WCloudStayShare> callback) {
        mDataSource.deviceShareByCode(shareCode, callback);
    }

    // ---- 摄像头 ----

    public void getCameraCloudStatus(String deviceId, OnViewStateCallback<WCloudCameraCloudStatus> callback) {
        mDataSource.getCameraCloudStatus(deviceId, createCallback(callback));
    }

    public void openCameraCloud(Map<String, Object> params, OnViewStateCallback<Object> callback) {
        mDataSource.openCameraCloud(params, createCallback(callback));
    }

    public void fetchCameraCloudBackInfo(Map<String, Object> params, OnViewStateCallback<WCloudCameraCloudBackInfo> callback) {
        mDataSource.fetchCameraCloudBackInfo(params, createCallback(callback));
    }

    public void fetchCameraWarnInfo(String deviceId, Map<String, Object> params, OnViewStateCallback<WCloudCameraWarnInfo> callback) {
        mDataSource.fetchCameraWarnInfo(deviceId, params, createCallback(callback));
    }

    public void getCameraWarnDailyNum(String deviceId, Map<String, Object> params,
                                      WCloudHttpCallback<WCloudCameraWarnDailyCount> callback) {
        // Passes the raw SDK callback through, like the other pass-through methods.
        mDataSource.getCameraWarnDailyNum(deviceId, params, callback);
    }
}
