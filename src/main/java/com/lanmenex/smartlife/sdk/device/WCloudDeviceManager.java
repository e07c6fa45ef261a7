/*
 * Keeps an in-memory cache of devices, keyed by device id, on a lazily created shared instance. It
 * also forwards device-status, thing-report, base-config and report-history requests to the
 * message service. configMutableDevices replaces the cache with the caller's own map, addDevice
 * and removeDevice edit it, and getDevices and getDevice read it. Every network method subscribes
 * on the io scheduler and relays the observer result to the supplied callback. The static methods
 * use neither the cache nor the shared instance.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备管理类
 */
public class WCloudDeviceManager {

    /**
     * 当前缓存的设备列表
     */
    private Map<String, WCloudDevice> deviceHashMap;
    /**
     * Created on the first sharedInstance call and returned on every later call.
     */
    private static WCloudDeviceManager wCloudDeviceManager;

    /**
     * 单例模式返回
     */
    public static WCloudDeviceManager sharedInstance() {

        if (wCloudDeviceManager == null) {
            wCloudDeviceManager = new WCloudDeviceManager();
        }
        return wCloudDeviceManager;
    }

    /**
     * 获取绑定设备的状态
     */
    public void fetchDevicesPropertyStatus(List<WCloudDeviceRequestInfo> deviceList,
                                           final WCloudHttpCallback<WCloudListInfo<WCloudDeviceProperty>> wCloudHttpCallback) {

        // Returns without touching the callback when the callback is null or the list is null or
        // empty, so the caller receives no failure in those cases.
        if (wCloudHttpCallback == null || deviceList == null || deviceList.size() == 0) {
            return;
        }

        HashMap<String, Object> parameters = new HashMap<>();
        // The whole request list is sent in the body under the single key "list".
        parameters.put("list", deviceList);

        NetworkManager.getInstance().getMessageService().fetchDevicesStatus(parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudListInfo<WCloudDeviceProperty>>() {
                    @Override
                    public void onSuccess(WCloudListInfo<WCloudDeviceProperty> result) {
                        wCloudHttpCallback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        wCloudHttpCallback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 保存设备列表
     */
    public void configMutableDevices(Map<String, WCloudDevice> deviceHashMap) {
        // Stores the caller's map itself, not a copy, so later changes by either side are seen by
        // both. Passing null empties the cache, and getDevices then returns null.
        this.deviceHashMap = deviceHashMap;
    }

    /**
     * 获取设备
     */
    public List<WCloudDevice> getDevices() {
        // Null here means no map was ever set or added. A set but empty map gives an empty list
        // instead, so callers must handle both.
        if (deviceHashMap == null) {
            return null;
        }
        // Copies the values into a new list while holding the map's monitor. Changing the returned
        // list never changes the cache.
        synchronized (deviceHashMap) {
            return new ArrayList<>(deviceHashMap.values());
        }
    }


    /**
     * 添加设备到本地列表
     */
    public void addDevice(WCloudDevice device) {

        if (device == null) {
            return;
        }

        // The first addDevice on an empty cache creates the map lazily.
        if (deviceHashMap == null) {
            deviceHashMap = new HashMap<>();
        }

        // Keyed by the device's own id, so adding a device whose id is already present replaces
        // the earlier entry.
        deviceHashMap.put(device.getDeviceId(), device);
    }

    /**
     * 根据deviceID移除设备
     */
    public void removeDevice(String removeDeviceId) {

        if (deviceHashMap == null) {
            return;
        }

        // Removes through the iterator so that the map can change during the walk. Keys are
        // unique, so at most one entry matches, which is why the loop breaks. An id that matches
        // no key leaves the map unchanged.
        Iterator<Map.Entry<String, WCloudDevice>> it = deviceHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WCloudDevice> entry = it.next();
            String deviceId = entry.getKey();
            if (deviceId.equals(removeDeviceId)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * 根据设备的deviceID获取对应设备
     */
    public WCloudDevice getDevice(String deviceId) {

        // A null or empty id returns null without searching.
        if (deviceHashMap == null || TextUtils.isEmpty(deviceId)) {
            return null;
        }

        // A direct key lookup comes first, since keys normally equal the device ids.
        WCloudDevice device = deviceHashMap.get(deviceId);
        if (device != null) {
            return device;
        }

        // The fallback scan finds entries whose map key differs from their getDeviceId, which can
        // happen with a map supplied through configMutableDevices. For example, with the map
        // {"k1": device with id "abc"}, getDevice("abc") misses the key lookup but is found here.
        // The scan has no break, so the last match wins.
        for (Map.Entry<String, WCloudDevice> entry : deviceHashMap.entrySet()) {

            if (entry.getValue() == null) {
                continue;
            }

            if (TextUtils.equals(entry.getValue().getDeviceId(), deviceId)) {
                device = entry.getValue();
            }
        }

        return device;
    }

    /**
     * 物模型上报接口
     */
    public void thingReport(Map<String, Object> data, final WCloudHttpCallback<Object> callback) {

        // The data map is sent as the body unchanged, and neither data nor callback is
        // null-checked.
        NetworkManager.getInstance().getMessageService().thingReport(data)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 配置基础信息查询
     *
     * @param args     参数
     * @param callback callback
     */
    public static void getThingBaseConfig(Map<String, Object> args, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().getThingBaseConfig(args)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 配置基础信息新增
     *
     * @param config   参数
     * @param callback callback
     */
    public static void createThingBaseConfig(Map<String, Object> config, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().createThingBaseConfig(config)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 配置基础信息修改
     *
     * @param configId 配置ID
     * @param config   参数
     * @param callback callback
     */
    public static void updateThingBaseConfigById(String configId, Map<String, Object> config, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().updateThingBaseConfigById(configId, config)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 根据配置id删除配置
     *
     * @param configId 配置ID
     */
    public static void deleteThingBaseConfig(String configId, final WCloudHttpCallback<Object> callback) {
        NetworkManager.getInstance().getMessageService().deleteThingBaseConfig(configId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 查询设备操作日志列表
     *
     * @param version  版本
     * @param query    查询参数
     * @param callback 请求回调
     */
    public static void deviceReportHistoryLogList(String version, Map<String, Object> query, final WCloudHttpCallback<Object> callback) {
        // A null query becomes an empty map. Unlike the other methods, this one accepts a null
        // callback, and the result is then dropped.
        if (query == null) {
            query = new HashMap<>();
        }
        NetworkManager.getInstance().getMessageService().deviceReportHistoryLogList(version, query)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (callback != null) {
                            callback.httpSuccessCallback(result);
                        }
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        if (callback != null) {
                            callback.httpFailureCallback(error);
                        }
                    }
                });
    }
}
