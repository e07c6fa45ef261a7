/*
 * Wraps the default network service's house endpoints, so callers get the result through a
 * WCloudHttpCallback instead of handling RxJava themselves. Each method builds its request
 * arguments, subscribes on the IO scheduler and hands the outcome to a BaseObserver, which
 * forwards success or failure to the callback. Most methods return at once when the callback is
 * null, so no request is sent when nothing would receive the outcome. The manager keeps no state
 * between calls. None of these chains applies observeOn, so callers must not assume the callbacks
 * run on the Android main thread.
 */
package com.lanmenex.smartlife.sdk.family;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCloudHouseManager {

    /**
     * Creates a new instance on every call; nothing is shared between instances because the class
     * has no fields.
     */
    public static WCloudHouseManager initialize() {
        return new WCloudHouseManager();
    }

    /**
     * 更新家庭列表。使用这个接口将会调用网络拉取数据
     */
    public void fetchHouseList(WCloudHttpCallback<List<WCloudHouseInfo>> callback) {
        // Without a callback the request is skipped entirely, not sent with its result ignored.
        if (callback == null) return;
        NetworkManager.getInstance().getDefaultService()
                .fetchHouseList()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudHouseInfo>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudHouseInfo> houseListInfo) {
                        // Only the inner list is passed on; the rest of the list wrapper from the
                        // response is dropped.
                        callback.httpSuccessCallback(houseListInfo.getList());
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * Requests statistics for one or more houses in a single call by joining the ids into one
     * string; the result is a single WCloudHouseInfo, not one per id.
     */
    public void fetchHouseStatistic(WCloudHttpCallback<WCloudHouseInfo> callback, String... houseIds) {
        // A null varargs array returns silently without calling the callback, so the caller never
        // hears back in that case.
        if (callback == null || houseIds == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The separator is added only between items. Example: ids "1", "2", "3" give "1,2,3". An
        // empty array sends an empty string, and a null element is appended as the text "null".
        for (int i = 0; i < houseIds.length; i++) {
            builder.append(houseIds[i]);
            if (i != houseIds.length - 1) {
                builder.append(",");
            }
        }
        NetworkManager.getInstance().getDefaultService()
                .getHouseStatistic(builder.toString())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudHouseInfo>() {
                    @Override
                    public void onSuccess(WCloudHouseInfo data) {
                        callback.httpSuccessCallback(data);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取家庭详情
     *
     * @param callback 获取结果回调
     */
    public void fetchHouseDetailInfo(String houseId, WCloudHttpCallback<WCloudHouseDetail> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.getInstance().getDefaultService()
                .fetchHouseDetailInfo(houseId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudHouseDetail>() {
                    @Override
                    public void onSuccess(WCloudHouseDetail houseDetail) {
                        callback.httpSuccessCallback(houseDetail);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 创建一个家庭
     *
     * @param houseName    家庭名称
     * @param houseAddress 家庭地址
     * @param callback     HTTP请求结果callback
     */
    public void createNewHouse(String houseName, String houseAddress, WCloudHttpCallback<WCloudHouseInfo> callback) {
        // Delegates with a null room list, which the full overload turns into an empty room_list
        // value.
        createNewHouse(houseName, houseAddress, null, callback);
    }

    /**
     * 创建一个家庭
     *
     * @param houseName    家庭名称
     * @param houseAddress 家庭地址
     * @param roomNames    初始化的房间名称
     * @param callback     HTTP请求结果callback
     */
    public void createNewHouse(String houseName, String houseAddress, List<String> roomNames, WCloudHttpCallback<WCloudHouseInfo> callback) {
        if (callback == null) {
            return;
        }
        // A null list is replaced by an empty one, so the loop below runs zero times and room_list
        // is sent as an empty string.
        if (roomNames == null) {
            roomNames = Collections.emptyList();
        }
        // Room names are joined with commas rather than encoded as JSON. Example: ["Kitchen",
        // "Bedroom"] becomes "Kitchen,Bedroom". A name that itself contains a comma cannot be told
        // apart from two names.
        StringBuilder roomJson = new StringBuilder();
        int listSize = roomNames.size();
        for (int i = 0; i < listSize; i++) {
            roomJson.append(roomNames.get(i));
            if (i < listSize - 1) {
                roomJson.append(",");
            }
        }
        // Raw map holding the three request fields name, address and room_list; a null name or
        // address is stored as null rather than left out.
        Map params = new HashMap<>();
        params.put("name", houseName);
        params.put("address", houseAddress);
        params.put("room_list", roomJson.toString());
        NetworkManager.getInstance().getDefaultService()
                .createNewHouse(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudHouseInfo>() {
                    @Override
                    public void onSuccess(WCloudHouseInfo houseInfo) {
                        callback.httpSuccessCallback(houseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 初始化新家庭
     */
    public void initNewHouse(String houseId, WCloudHttpCallback<Object> callback) {

    }

    /**
     * 删除家庭
     *
     * @param houseId  houseId
     * @param callback 回调
     */
    public void deleteHouse(String houseId, WCloudHttpCallback<Object> callback) {
        if (callback == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        NetworkManager.getInstance().getDefaultService()
                .deleteHouse(houseId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The server's payload is passed on untyped as Object, so the caller must
                        // know its shape.
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        // 删除失败
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 修改家庭名称
     *
     * @param name     名称
     * @param houseId  houseId
     * @param callback 回调
     */
    public void modifyHouseName(String name, String houseId, WCloudHttpCallback callback) {
        // The callback is a raw type, so the WCloudHouseInfo from onSuccess reaches the caller
        // unchecked.
        if (callback == null)
            return;

        Map<String, Object> params = new HashMap<>();
        // A null or empty name leaves the map empty, so the request still goes out, but with no
        // field to change.
        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        // Shares modifyHouseInfo with modifyHouseAddr; each method sends only its own key, so one
        // call never overwrites the other field.
        NetworkManager.getInstance().getDefaultService()
                .modifyHouseInfo(houseId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudHouseInfo>() {
                    @Override
                    public void onSuccess(WCloudHouseInfo houseInfo) {
                        callback.httpSuccessCallback(houseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 修改家庭地址
     *
     * @param address  地址
     * @param houseId  houseId
     * @param callback 回调
     */
    public void modifyHouseAddr(String address, String houseId, WCloudHttpCallback callback) {
        if (callback == null)
            return;

        Map<String, Object> params = new HashMap<>();
        // As in modifyHouseName, an empty address sends an empty map instead of clearing the
        // address.
        if (!TextUtils.isEmpty(address))
            params.put("address", address);

        NetworkManager.getInstance().getDefaultService()
                .modifyHouseInfo(houseId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudHouseInfo>() {
                    @Override
                    public void onSuccess(WCloudHouseInfo houseInfo) {
                        callback.httpSuccessCallback(houseInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 监测是否有 OTA 升级
     *
     * @param houseId  houseId
     * @param callback 回调结果
     */
    public void fetchDeviceOTAListInfo(String houseId, WCloudHttpCallback<List<WCloudDeviceFirmwareInfo>> callback) {
        if (callback == null)
            return;
        // The firmware list for the house is passed to the callback exactly as the service returns
        // it.
        NetworkManager.getInstance().getDefaultService()
                .fetchDeviceOTAListInfo(houseId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<WCloudDeviceFirmwareInfo>>() {
                    @Override
                    public void onSuccess(List<WCloudDeviceFirmwareInfo> firmwareList) {
                        callback.httpSuccessCallback(firmwareList);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }


    /**
     * Inner class that is not static, so each instance needs an enclosing WCloudHouseManager; it
     * only holds a name, an address and a string list through plain getters and setters.
     */
    public class Test {

        String name;
        String address;
        List<String> demo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<String> getDemo() {
            return demo;
        }

        public void setDemo(List<String> demo) {
            this.demo = demo;
        }
    }
}
