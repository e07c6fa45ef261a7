/*
 * Wraps the default network service's room, device, device-group and sort endpoints for a house.
 * Each call subscribes on the IO scheduler and forwards its result or error to the caller's
 * callback. fetchHouseRoomListAndDeives also rebuilds the session manager's device map from the
 * rooms it returns, then calls back, so that map reflects the most recent fetch.
 * fetchHouseThingData runs the three thing-list requests together: it reports each result
 * separately, then reports completion only when no response carried an error code. The manager
 * itself holds no state between calls.
 */
package com.lanmenex.smartlife.sdk.family;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudDevList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudGroupList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttp2Callback;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCloudRoomManager {

    /**
     * Returns a new instance on every call; since there are no fields, instances share nothing.
     */
    public static WCloudRoomManager initialize() {
        return new WCloudRoomManager();
    }

    /**
     * 获取房间
     *
     * @param houseId  houseId
     * @param callback 结果回调
     */
    public void fetchHouseRoomListAndDeives(String houseId, WCloudHttpCallback<WCloudRoomInfoList> callback) {
        // A null callback skips the request, so the session device map is not refreshed either.
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        NetworkManager.getInstance().getDefaultService()
                .roomList(houseId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudRoomInfoList>() {
                    @Override
                    public void onSuccess(WCloudRoomInfoList roomInfoList) {
                        // The session device map is filled from every room's devices, by device
                        // id, before the caller is called back.
                        HashMap<String, WCloudDevice> installDeviceMap = new HashMap<>();
                        // A null room list from the response throws here.
                        for (WCloudRoomInfoList.WCloudRoomInfo roomInfo : roomInfoList.getRoomList()) {
                            // Rooms with no device list are skipped. A device id listed in two
                            // rooms keeps the device object from the room that comes later.
                            if (roomInfo.getDeviceList() != null) {
                                for (WCloudDevice device : roomInfo.getDeviceList()) {
                                    installDeviceMap.put(device.getDeviceId(), device);
                                }
                            }
                        }
                        // The device map goes to the session manager before the callback runs, so
                        // code inside the callback already sees the new devices there.
                        WCloudSessionManager.sharedInstance().configMutableDevices(installDeviceMap);
                        // The full room list, devices included, is passed on unchanged.
                        callback.httpSuccessCallback(roomInfoList);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取家庭设备列表
     *
     * @param houseId  houseId
     * @param callback 获取回调
     */
    public void fetchHouseDevices(String houseId, WCloudHttpCallback<WCloudDevList> callback) {
        if (callback == null)
            return;
        // The second argument "device" selects the kind of thing list. fetchHouseThingData sends
        // this same request as one of its three.
        NetworkManager.getInstance().getDefaultService()
                .getHouseThingDevList(houseId, "device")
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDevList>() {
                    @Override
                    public void onSuccess(WCloudDevList devList) {
                        callback.httpSuccessCallback(devList);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取家庭设备组列表
     *
     * @param houseId  houseId
     * @param callback 获取回调
     */
    public void fetchHouseGroups(String houseId, WCloudHttpCallback<WCloudGroupList> callback) {
        if (callback == null)
            return;
        // Same endpoint family as fetchHouseDevices, with the kind "device_group".
        NetworkManager.getInstance().getDefaultService()
                .getHouseThingGroupList(houseId, "device_group")
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudGroupList>() {
                    @Override
                    public void onSuccess(WCloudGroupList groupList) {
                        callback.httpSuccessCallback(groupList);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取家庭房间列表
     *
     * @param houseId  houseId
     * @param callback 获取回调
     */
    public void fetchHouseRooms(String houseId, WCloudHttpCallback<WCloudRoomList> callback) {
        if (callback == null)
            return;
        // Same endpoint family again, with the kind "room"; this returns WCloudRoomList, not the
        // WCloudRoomInfoList used by the room-and-device fetch.
        NetworkManager.getInstance().getDefaultService()
                .getHouseThingRoomList(houseId, "room")
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudRoomList>() {
                    @Override
                    public void onSuccess(WCloudRoomList roomList) {
                        callback.httpSuccessCallback(roomList);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 同时获取家庭的设备列表、设备组列表和房间列表，每个结果分别回调
     *
     * @param houseId  houseId
     * @param callback 刷新结束回调
     */
    public void fetchHouseThingData(String houseId, WCloudHttp2Callback<Object> callback) {
        if (callback == null)
            return;
        // mergeDelayError subscribes to all three requests and delays any transport error until
        // every request has finished, so one failing request does not cancel the others. Results
        // reach onNext in whatever order the responses arrive. observeOn moves every callback onto
        // the computation scheduler.
        Observable.mergeDelayError(
                NetworkManager.getInstance().getDefaultService().getHouseThingDevList(houseId, "device"),
                NetworkManager.getInstance().getDefaultService().getHouseThingGroupList(houseId, "device_group"),
                NetworkManager.getInstance().getDefaultService().getHouseThingRoomList(houseId, "room")

        ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<BaseResponse<?>>() {
                    // Set by any response whose code is not 200; it only suppresses the completion
                    // callback and does not stop later responses from being reported.
                    private boolean failed;

                    // The Disposable is not kept, so this fetch cannot be cancelled from here once
                    // started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<?> response) {
                        // As in BaseObserver, only code 200 passes the data on; a server-side error
                        // code is reported as a failure, and the fetch then does not complete.
                        if (response.getCode() == 200) {
                            // The data may be a device, group or room list, depending on which
                            // request answered; the caller receives it as Object and must tell the
                            // kinds apart by type.
                            callback.httpSuccessCallback(response.getData());
                        } else {
                            failed = true;
                            callback.httpFailureCallback(new WCloudHTTPError(response.getCode(), response.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every transport or parsing error is reported with code 404 and the
                        // throwable's message. Because errors are delayed, this runs after the
                        // other requests have emitted, and no completion follows an error.
                        callback.httpFailureCallback(new WCloudHTTPError(404, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Example: two responses with code 200 and one with code 500 give two
                        // success calls, one failure call and no completion call.
                        if (!failed) {
                            callback.httpCompleteCallback();
                        }
                    }
                });
    }

    /**
     * 标签排序
     *
     * @param houseId  houseId
     * @param thing    设备类型
     * @param sortList 排序列表
     * @param callback 回调
     */
    public void thingSort(String houseId, String thing, List<WCloudThingSort> sortList, WCloudHttpCallback<Object> callback) {
        // The sort entries are sent under the single key "list", while thing names the kind being
        // sorted, such as device or room.
        Map params = new HashMap<>();
        params.put("list", sortList);
        NetworkManager.getInstance()
                .getDefaultService()
                .thingSortList(houseId, thing, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object wCloudResult) {
                        callback.httpSuccessCallback(wCloudResult);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取详情
     *
     * @param houseId  家庭ID
     * @param callback 回调
     */
    public void getHouseDetail(String houseId, WCloudHttpCallback<WCloudFamilyDetail> callback) {
        // This method has no null-callback guard, so the request is always sent and the result
        // goes straight to the callback.
        NetworkManager.getInstance()
                .getDefaultService()
                .getHouseDetail(houseId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudFamilyDetail>() {
                    @Override
                    public void onSuccess(WCloudFamilyDetail familyDetail) {
                        callback.httpSuccessCallback(familyDetail);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 新增一个房间
     *
     * @param houseId  houseId
     * @param roomName roomName
     * @param callback callback
     */
    public void createNewRoom(String houseId, String roomName, WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        if (callback == null) return;
        // The new room's only field is its name; the house is named by the separate houseId
        // argument.
        Map<String, Object> params = new HashMap<>();
        params.put("name", roomName);
        NetworkManager.getInstance()
                .getDefaultService()
                .createNewRoom(houseId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudRoomInfoList.WCloudRoomInfo>() {
                    @Override
                    public void onSuccess(WCloudRoomInfoList.WCloudRoomInfo roomInfo) {
                        // The created room comes back as a single WCloudRoomInfo, the same entry
                        // type found in WCloudRoomInfoList.
                        callback.httpSuccessCallback(roomInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 删除房间
     *
     * @param houseId  houseId
     * @param roomId   roomId
     * @param callback callback
     */
    public void deleteRoom(String houseId, String roomId, WCloudHttpCallback<Object> callback) {
        if (callback == null) return;
        NetworkManager.getInstance()
                .getDefaultService()
                .deleteRoom(houseId, roomId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        callback.httpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    public void modifyRoomName(String houseId, String roomId, String newRoomName, WCloudHttpCallback<Object> callback) {
        if (callback == null) return;
        // Only the new name is sent, under the key "name"; a null name is stored as null rather
        // than left out.
        Map params = new HashMap<>();
        params.put("name", newRoomName);
        NetworkManager.getInstance()
                .getDefaultService()
                .roomModify(houseId, roomId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        callback.httpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 修改设备房间归属
     *
     * @param deviceId device id
     * @param roomId   room id
     * @param houseId  house id
     */
    public void updateDeviceRoom(String deviceId, int roomId, int houseId, WCloudHttpCallback callback) {
        if (callback == null) return;
        // The room id is sent as an integer under room_id, while the house and device ids are
        // passed as separate service arguments.
        Map params = new HashMap<>();
        params.put("room_id", roomId);
        NetworkManager.getInstance()
                .getDefaultService()
                .updateDeviceHouseRoom(houseId, deviceId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        callback.httpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    public void modifyRoomSort(String houseId, String roomId, WCloudHttpCallback<Object> callback) {

    }

    /**
     * Unlike the other room calls, this takes no house id; only the order entries are sent, under
     * the key "list".
     */
    public void modifyRoomOrder(List<WCloudRoomOrderInfo> roomOrderInfoList, WCloudHttpCallback callback) {
        if (callback == null) return;
        Map params = new HashMap<>();
        params.put("list", roomOrderInfoList);
        NetworkManager.getInstance()
                .getDefaultService()
                .modifyRoomOrder(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        callback.httpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }
}
