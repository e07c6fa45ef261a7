/*
 * Sends the group requests of the default network service and passes each result to the caller's
 * WCloudHttpCallback. The group requests cover create, list, rename, change members, delete,
 * leave, send a command and list product keys. Each method builds the path ids and, when needed, a
 * body map, then subscribes on the RxJava io scheduler. A BaseObserver relays onSuccess and
 * onFailure straight to the callback. The class has no fields, so calls share no state and need no
 * order. The short createGroup and the sync/async command helpers only fill fixed arguments and
 * delegate to the fuller overloads. No observeOn is applied here, so this code does not move
 * callbacks to the main thread. Each callback is used without a null check when the response
 * arrives.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCloudGroupManager {

    /**
     * 创建普通组所推荐的方法，支持将设备直接合并为分组
     *
     * @param houseId      家庭 id
     * @param groupName    分组名称
     * @param iconKey      图标产品线
     * @param devices      需要赋予的设备列表
     * @param httpCallback 网络回调，成功后将会把创建后的分组信息通过 {@link WCloudGroupInfo} 传递
     */
    public void createGroup(int houseId, String groupName,
                            String iconKey,
                            List<WCloudDevice> devices,
                            WCloudHttpCallback<WCloudGroupInfo> httpCallback) {
        // Passing null for meshMac and extend makes the full overload leave out the mesh_mac and
        // extend keys, so a plain group is created.
        createGroup(houseId, groupName, iconKey, null, null, devices, httpCallback);
    }

    /**
     * 创建 普通组/Mesh 组 的方法，支持将设备直接合并为分组
     *
     * @param houseId      家庭 id
     * @param groupName    分组名称
     * @param iconKey      图标产品线
     * @param meshMac      如果存在 mesh_mac 字段，则代表为创建 Mesh 组，在此处传入 mesh 的 mac 地址
     * @param extend       Mesh 组的其他拓展字段
     * @param devices      需要赋予的设备列表
     * @param httpCallback 网络回调，成功后将会把创建后的分组信息通过 {@link WCloudGroupInfo} 传递
     */
    public void createGroup(int houseId, String groupName,
                            String iconKey,
                            String meshMac, Object extend,
                            List<WCloudDevice> devices,
                            WCloudHttpCallback<WCloudGroupInfo> httpCallback) {
        // houseId goes into the body as well as into the service call's path argument.
        Map<String, Object> params = new HashMap<>();
        params.put("house_id", houseId);
        params.put("group_name", groupName);
        // TextUtils.isEmpty treats null and "" alike, so either one creates a plain group rather
        // than a Mesh group.
        if (!TextUtils.isEmpty(meshMac)) {
            params.put("mesh_mac", meshMac);
        }
        if (extend != null) {
            params.put("extend", extend);
        }
        // A null list leaves out the devices key, while an empty list sends "devices": []. Each
        // device keeps only two values: a list of devices d1/p1 and d2/p2 becomes [{device_id:d1,
        // product_key:p1}, {device_id:d2, product_key:p2}]. A null element would throw on
        // getDeviceId().
        if (devices != null) {
            List<Map<String, String>> devs = new ArrayList<>();
            for (WCloudDevice device : devices) {
                Map<String, String> item = new HashMap<>();
                item.put("device_id", device.getDeviceId());
                item.put("product_key", device.getProductKey());
                devs.add(item);
            }
            params.put("devices", devs);
        }
        // The icon product line goes into the body under rn_product_key, not under product_key.
        if (!TextUtils.isEmpty(iconKey)) {
            params.put("rn_product_key", iconKey);
        }

        // subscribeOn(io) runs the request off the calling thread, so the method returns before
        // any callback fires.
        NetworkManager.getInstance().getDefaultService().createGroup(houseId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudGroupInfo>() {
                    @Override
                    public void onSuccess(WCloudGroupInfo t) {
                        httpCallback.httpSuccessCallback(t);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 查询家庭下所有可用分组的列表
     *
     * @param houseId      家庭 id
     * @param showOffline  是否展示所有离线设备
     * @param httpCallback 网络回调
     */
    public void fetchDeviceInGroups(int houseId, String showOffline, WCloudHttpCallback<List<WCloudGroupInfo>> httpCallback) {
        // showOffline is passed as the raw string, with no conversion or default.
        NetworkManager.getInstance().getDefaultService().fetchDeviceInGroups(houseId, showOffline)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudGroupInfo>>() {

                    @Override
                    public void onSuccess(WCloudListInfo<WCloudGroupInfo> data) {
                        // An empty body is reported as a DATA_ERROR failure instead of a null
                        // success. When the body is present, getList() is passed through unchanged
                        // even if it is null.
                        if (data != null) {
                            httpCallback.httpSuccessCallback(data.getList());
                        } else {
                            WCloudHTTPError.ErrorType dataError = WCloudHTTPError.ErrorType.DATA_ERROR;
                            httpCallback.httpFailureCallback(
                                    new WCloudHTTPError(dataError.getErrorCode(), dataError.getErrorMsg())
                            );
                        }
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 修改组名
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param name         组名
     * @param httpCallback 网络回调
     */
    public void updateGroupName(int houseId, int groupId, String name, WCloudHttpCallback<Object> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // Only the new name is sent, so other group fields stay as they are on the server.
        params.put("group_name", name);
        NetworkManager.getInstance().getDefaultService().updateGroupName(houseId, groupId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 修改设备列表
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param devices      所需要修改的设备列表，必须全量传入；如果不需要任何设备，则传空的列表处理
     * @param httpCallback 网络回调
     */
    public void updateGroupDevices(int houseId, int groupId, List<WCloudGroupDevice> devices, WCloudHttpCallback<Object> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        // The list replaces the group's whole membership. Null is turned into an empty list, so
        // null and [] both send "devices": [] and remove every device.
        params.put("devices", devices == null ? Collections.emptyList() : devices);
        NetworkManager.getInstance().getDefaultService().updateGroupDevices(houseId, groupId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });

    }

    /**
     * 删除分组
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param httpCallback 网络回调
     */
    public void deleteGroup(int houseId, int groupId, WCloudHttpCallback<Object> httpCallback) {
        NetworkManager.getInstance().getDefaultService().deleteGroup(houseId, groupId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 查询某个分组的设备列表
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param httpCallback 网络回调
     */
    public void fetchGroupDevices(int houseId, int groupId, WCloudHttpCallback<WCloudGroupInfo> httpCallback) {
        NetworkManager.getInstance().getDefaultService().fetchGroupDevices(houseId, groupId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudGroupInfo>() {
                    @Override
                    public void onSuccess(WCloudGroupInfo info) {
                        httpCallback.httpSuccessCallback(info);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 退组
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param name         分组名称
     * @param httpCallback 网络回调
     */
    public void exitGroup(int houseId, int groupId, String name, WCloudHttpCallback<Object> httpCallback) {
        // The name is passed to the service as its own argument, not in a body map.
        NetworkManager.getInstance().getDefaultService().exitGroup(houseId, groupId, name)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 发送群组控制命令
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param command      命令
     * @param httpCallback 网络回调
     */
    public void asyncGroupSendCommand(int houseId, int groupId, Map<String, Object> command,
                                      WCloudHttpCallback<Object> httpCallback) {
        // cmdType 2 selects an asynchronous command, as groupSendCommand's javadoc states.
        groupSendCommand(houseId, groupId, 2, command, httpCallback);
    }

    /**
     * 发送群组控制命令
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param command      命令
     * @param httpCallback 网络回调
     */
    public void syncGroupSendCommand(int houseId, int groupId, Map<String, Object> command,
                                     WCloudHttpCallback<Object> httpCallback) {
        // cmdType 1 selects a synchronous command.
        groupSendCommand(houseId, groupId, 1, command, httpCallback);
    }

    /**
     * 发送群组控制命令
     *
     * @param houseId      家庭 id
     * @param groupId      分组 id
     * @param cmdType      发送命令类型, 1: 同步命令; 2: 异步命令
     * @param command      命令
     * @param httpCallback 网络回调
     */
    public void groupSendCommand(int houseId, int groupId, int cmdType, Map<String, Object> command, WCloudHttpCallback<Object> httpCallback) {
        // The body is {cmd_type: cmdType, payload: command}. The command map is added as given, so
        // a null command still sends the payload key with a null value.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd_type", cmdType);
        params.put("payload", command);
        NetworkManager.getInstance().getDefaultService().groupSendCommand(houseId, groupId, params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        httpCallback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 发送群组控制命令
     *
     * @param houseId         家庭 id
     * @param groupId         分组 id
     * @param commandParams   指令信息
     * @param wCloudHttpCallback 网络回调
     */
    public void groupSendCommand(int houseId,int groupId, WCloudDeviceRegistration.CommandParams commandParams, WCloudHttpCallback<Object> wCloudHttpCallback) {
        // commandParams builds the whole body through toParams(), so it must be non-null. Unlike
        // the overload above, no cmd_type is added here.
        NetworkManager.getInstance().getDefaultService().groupSendCommand(houseId, groupId,commandParams.toParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        wCloudHttpCallback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        wCloudHttpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 查询可用于创建群组的产品线列表
     *
     * @param iconKey  图标产品线
     * @param callback 回调
     */
    public void fetchGroupProductKeys(String iconKey, WCloudHttpCallback<List<String>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("product_key", iconKey);
        // iconKey is passed to the service directly.
        NetworkManager.getInstance()
                .getDefaultService()
                .fetchGroupProductKeys(iconKey)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<String>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<String> data) {
                        // A null body becomes an empty list on the success path. This differs from
                        // fetchDeviceInGroups, which reports DATA_ERROR for the same case.
                        callback.httpSuccessCallback(data == null ? Collections.emptyList() : data.getList());
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

}
