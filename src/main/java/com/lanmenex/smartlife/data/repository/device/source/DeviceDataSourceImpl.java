/*
 * Performs device cloud requests by one of two paths. Some calls go to SDK helpers
 * (WCloudDeviceRegistration, WCloudShareManager, WCloudDeviceManager, WCloudRoomManager,
 * WCloudCommonManager). Others build an RxJava Observable from DefaultService or MessageService
 * and run it through the private subscribe helper. JSON strings from callers become maps through
 * BaseRepository.jsonToMap before sending. Every path ends in a success or failure call on a
 * WCloudHttpCallback. Calls share no state except the two helper instances each data source holds.
 */
package com.lanmenex.smartlife.data.repository.device.source;

import android.app.Application;

import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.sdk.common.WCloudCommonManager;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceManager;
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
import com.lanmenex.smartlife.sdk.family.WCloudRoomManager;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.network.service.DefaultService;
import com.lanmenex.smartlife.sdk.network.service.MessageService;
import com.lanmenex.smartlife.sdk.share.WCloudShareManager;
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 设备的云端操作：sdk 管理类已有的经管理类，其余直接调用服务接口
 */
public class DeviceDataSourceImpl {

    /**
     * One registration helper per data source, reused for bind, unbind, command, status,
     * pairing-token and virtual-device calls.
     */
    private final WCloudDeviceRegistration mRegistration = new WCloudDeviceRegistration();
    /**
     * Reused for all share-code and account-sharing requests.
     */
    private final WCloudShareManager mShareManager = new WCloudShareManager();

    public DeviceDataSourceImpl(Application application) {
    }

    private static DefaultService defaultService() {
        // Fetched from the NetworkManager singleton on every request instead of being cached in a
        // field.
        return NetworkManager.getInstance().getDefaultService();
    }

    private static MessageService messageService() {
        return NetworkManager.getInstance().getMessageService();
    }

    private static <T> void subscribe(Observable<BaseResponse<T>> observable, WCloudHttpCallback<T> callback) {
        // Subscribes on the io scheduler with no observeOn, so both callback methods run on a
        // background thread. The subscription is not kept, so a request cannot be cancelled from
        // here. BaseObserver decides which responses count as success.
        observable.subscribeOn(Schedulers.io()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSuccess(T data) {
                callback.httpSuccessCallback(data);
            }

            @Override
            public void onFailure(WCloudHTTPError error) {
                callback.httpFailureCallback(error);
            }
        });
    }

    public void bindDevice(WCloudCreateDevice device, WCloudHttpCallback<WCloudDevice> callback) {
        mRegistration.bindDevice(device, callback);
    }

    public void unbindDevice(String deviceId, int houseId, WCloudHttpCallback<Object> callback) {
        mRegistration.unbindDevice(deviceId, houseId, callback);
    }

    public void sendCommand(WCloudDeviceRegistration.CommandParams params, WCloudHttpCallback<Object> callback) {
        mRegistration.sendCommand(params, callback);
    }

    public void fetchDeviceStatus(int houseId, String deviceId, String productKey, String token,
                                  WCloudHttpCallback<WCloudDeviceStatus> callback) {
        mRegistration.fetchDeviceStatus(houseId, deviceId, productKey, token, callback);
    }

    public void fetchDeviceParingToken(String productKey, String pairing, String region,
                                       WCloudHttpCallback<WCloudParingToken> callback) {
        mRegistration.fetchDeviceParingToken(productKey, pairing, region, callback);
    }

    /**
     * expireTime 为 token 有效分钟数
     */
    public void fetchMultiDeviceParingToken(int houseId, int expireTime, String pairing, String region,
                                            WCloudHttpCallback<WCloudParingToken> callback) {
        // The registration helper takes expireTime before houseId, the reverse of this method's
        // parameter order; keep the swap when editing.
        mRegistration.fetchMultiDeviceParingToken(expireTime, houseId, pairing, region, callback);
    }

    public void checkDeviceInCloud(String token, WCloudHttpCallback<WCloudDeviceBindResult> callback) {
        mRegistration.checkDeviceInCloud(token, callback);
    }

    public void addVirtualDevice(String shareCode, WCloudHttpCallback<WCloudDevice> callback) {
        mRegistration.addVirtualDevice(shareCode, callback);
    }

    public void getMeshAddress(int houseId, int addrType, int num, WCloudHttpCallback<WCloudDevAddress> callback) {
        // Creates a new WCloudCommonManager for each address request.
        new WCloudCommonManager().getMeshAddress(houseId, addrType, num, callback);
    }

    public void modifyDeviceInfo(int houseId, String deviceId, Map<String, Object> info,
                                 WCloudHttpCallback<WCloudDeviceBasicInfo> callback) {
        subscribe(defaultService().modifyDeviceInfo(houseId, deviceId, info), callback);
    }

    public void fetchDeviceBasicInfo(int houseId, String deviceId, WCloudHttpCallback<WCloudDeviceBasicInfo> callback) {
        subscribe(defaultService().fetchDeviceBasicInfo(houseId, deviceId), callback);
    }

    public void updateDeviceRoom(String deviceId, int roomId, int houseId, WCloudHttpCallback<Object> callback) {
        // Calls initialize() on every request to get the room manager.
        WCloudRoomManager.initialize().updateDeviceRoom(deviceId, roomId, houseId, callback);
    }

    public void fetchDevicesPropertyStatus(List<WCloudDeviceRequestInfo> list,
                                           WCloudHttpCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        WCloudDeviceManager.sharedInstance().fetchDevicesPropertyStatus(list, callback);
    }

    public void thingReport(Map<String, Object> data, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.sharedInstance().thingReport(data, callback);
    }

    public void handleTimer(String json, WCloudHttpCallback<Object> callback) {
        // The timer JSON becomes the request map, while fetchTimerList below needs only the device
        // id.
        subscribe(messageService().handleTimer(BaseRepository.jsonToMap(json)), callback);
    }

    public void fetchTimerList(String deviceId, WCloudHttpCallback<Object> callback) {
        subscribe(messageService().fetchTimerList(deviceId), callback);
    }

    public void getThingBaseConfig(String json, WCloudHttpCallback<Object> callback) {
        // These thing-config calls use static WCloudDeviceManager methods, unlike the
        // sharedInstance calls above.
        WCloudDeviceManager.getThingBaseConfig(BaseRepository.jsonToMap(json), callback);
    }

    public void createThingBaseConfig(String json, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.createThingBaseConfig(BaseRepository.jsonToMap(json), callback);
    }

    public void updateThingBaseConfigById(String id, String json, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.updateThingBaseConfigById(id, BaseRepository.jsonToMap(json), callback);
    }

    public void deleteThingBaseConfig(String id, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.deleteThingBaseConfig(id, callback);
    }

    public void deviceReportHistoryLogList(String deviceId, String json, WCloudHttpCallback<Object> callback) {
        WCloudDeviceManager.deviceReportHistoryLogList(deviceId, BaseRepository.jsonToMap(json), callback);
    }

    public void fetchHouseThing(String houseId, String json, WCloudHttpCallback<Object> callback) {
        subscribe(defaultService().getDeviceThingWithHouseId(houseId, BaseRepository.jsonToMap(json)), callback);
    }

    /**
     * method 0 新增，其他为修改
     */
    public void updateHouseThing(String houseId, int method, String json, WCloudHttpCallback<Object> callback) {
        Map<String, Object> params = BaseRepository.jsonToMap(json);
        // Both branches use the same params map and differ only in endpoint. Example: method 1 or
        // -1 goes to update.
        subscribe(method == 0 ? defaultService().addThingWithHouseId(houseId, params)
                : defaultService().updateThingWithHouseId(houseId, params), callback);
    }

    public void checkDeviceFirmwareVersion(String deviceId, String productKey,
                                           WCloudHttpCallback<WCloudDeviceFirmwareInfo> callback) {
        // MessageService takes productKey before deviceId, the reverse of this method's order.
        subscribe(messageService().checkDeviceFirmwareVersion(productKey, deviceId), callback);
    }

    public void fetchDeviceLatestFirmware(String productKey, WCloudHttpCallback<WCloudDeviceFirmwareInfo> callback) {
        subscribe(defaultService().fetchDeviceLatestFirmware(productKey), callback);
    }

    public void startDeviceFirmwareUpgrade(String deviceId, int firmwareId, int type, WCloudHttpCallback<Object> callback) {
        // device_id and type go in the body map, while firmwareId is passed as its own argument.
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        params.put("type", type);
        subscribe(messageService().startDeviceFirmwareUpgrade(firmwareId, params), callback);
    }

    public void checkDeviceLabel(String productKey, WCloudHttpCallback<List<WCloudDeviceLabel>> callback) {
        // Always asks for the "ota_type" label of the product.
        subscribe(defaultService().checkDeviceLabel(productKey, "ota_type"), callback);
    }

    public void fetchDeviceShareCode(int houseId, String deviceId, WCloudHttpCallback<WCloudDeviceShareCode> callback) {
        mShareManager.fetchDeviceShareCode(houseId, deviceId, callback);
    }

    public void fetchHouseShareCode(int houseId, WCloudHttpCallback<WCloudDeviceShareCode> callback) {
        mShareManager.fetchHouseShareCode(houseId, callback);
    }

    public void shareDevice(String deviceId, String account, WCloudHttpCallback<Object> callback) {
        mShareManager.shareDevice(deviceId, account, callback);
    }

    public void shareGroup(int groupId, String account, WCloudHttpCallback<Object> callback) {
        // The share manager takes account before groupId, the reverse of this method's order.
        mShareManager.shareGroup(account, groupId, callback);
    }

    public void deviceShareByCode(String shareCode, WCloudHttpCallback<WCloudStayShare> callback) {
        mShareManager.deviceShareByCode(shareCode, callback);
    }

    public void getCameraCloudStatus(String deviceId, WCloudHttpCallback<WCloudCameraCloudStatus> callback) {
        subscribe(defaultService().getCameraCloudStatus(deviceId), callback);
    }

    public void openCameraCloud(Map<String, Object> params, WCloudHttpCallback<Object> callback) {
        subscribe(defaultService().openCameraCloud(params), callback);
    }

    public void fetchCameraCloudBackInfo(Map<String, Object> params, WCloudHttpCallback<WCloudCameraCloudBackInfo> callback) {
        subscribe(defaultService().fetchCameraCloudBackInfo(params), callback);
    }

    public void fetchCameraWarnInfo(String deviceId, Map<String, Object> params, WCloudHttpCallback<WCloudCameraWarnInfo> callback) {
        subscribe(defaultService().fetchCameraWarnInfo(deviceId, params), callback);
    }

    public void getCameraWarnDailyNum(String deviceId, Map<String, Object> params,
                                      WCloudHttpCallback<WCloudCameraWarnDailyCount> callback) {
        subscribe(defaultService().getCameraWarnDailyNum(deviceId, params), callback);
    }

    /**
     * 下载服务端给出的固件地址
     */
    public void loadFirm(String url, WCloudHttpCallback<ResponseBody> callback) {
        // Uses a plain Observer because the body is raw bytes rather than a BaseResponse wrapper.
        // Like subscribe, it runs on the io scheduler.
        defaultService().downloadFileByUrl(url).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody body) {
                // Delivered on the io thread; the caller must read and close the body.
                callback.httpSuccessCallback(body);
            }

            @Override
            public void onError(Throwable e) {
                // Every error the stream raises is reported with the NETWORK_UNAVAILABLE code, and
                // the throwable's message is kept for display.
                WCloudHTTPError.ErrorType type = WCloudHTTPError.ErrorType.NETWORK_UNAVAILABLE;
                callback.httpFailureCallback(new WCloudHTTPError(type.getErrorCode(), e.getMessage()));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
