/*
 * Gathers the network and database calls the device configuration flow needs, mostly passing them
 * to a DeviceRepository and a ProductRepository built for this instance. Callback-style methods
 * hand results straight to an OnViewStateCallback, while the status and pairing-token lookups are
 * wrapped as Observables. The status lookup is resubscribed through RetryWithTime, so its request
 * repeats until the device reports bound or 90 seconds pass. Several server calls take the current
 * house id, which bindDevice writes into its argument.
 */
package com.lanmenex.smartlife.device.configuration;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.common.utils.RxSchedulerUtils;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCreateDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBindResult;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudParingToken;
import com.lanmenex.smartlife.sdk.device.entity.address.WCloudDevAddress;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductGuide;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class ConfigurationModel extends BaseModel {

    private final DeviceRepository deviceRepository;
    protected final ProductRepository mProductRepository;

    /**
     * Each model builds its own repositories on the application, and the device repository also
     * gets the AppDatabase from getInstance.
     */
    public ConfigurationModel(Application application) {
        super(application);
        mProductRepository = new ProductRepository(new ProductDataSourceImpl(application));
        deviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * 获取产品配网指引
     *
     * @param productKey 产品key
     */
    public void fetchProductGuide(String productKey, OnViewStateCallback<List<WCloudProductGuide>> callback) {
        mProductRepository.fetchProductGuide(productKey, callback);
    }


    /**
     * 绑定设备
     *
     * @param param 绑定参数
     */
    public void bindDevice(WCloudCreateDevice param, OnViewStateCallback<WCloudDevice> callback) {
        // Overwrites any house id already in param, so the caller's object is changed before the
        // bind request is sent.
        param.setHouse_id(getHouseId());
        deviceRepository.bindDevice(param, callback);
    }

    /**
     * 下载固件
     */
    public void downLoadDevFirm(String url, OnViewStateCallback<ResponseBody> callback) {
        deviceRepository.loadFirm(url, callback);
    }

    /**
     * 获取设备
     * @param deviceId 设备id
     * @return device
     */
    public DeviceDetail getDevice(String deviceId){
        return deviceRepository.getDeviceById(deviceId);
    }

    /**
     * 更新本地设备版本
     * @param device DeviceDetail
     */
    public void updateDeviceLocalVersion(DeviceDetail device){
        deviceRepository.updateDevice(device);
    }

    /**
     * 获取设备地址
     *
     * @param devType  设备类型
     * @param callback {WCloudDevAddress}
     */
    public void getDevAddress(int devType, int numbers, OnViewStateCallback<WCloudDevAddress> callback) {
        deviceRepository.getDeviceAddress(getHouseId(), devType, numbers, callback);
    }

    /**
     * 更新设备固件版本信息
     *
     * @param deviceId 设备ID
     * @param meshJson mesh设备版本信息 [{"address": "60::00::00::00::00","version": "1.0.0"}]
     */
    public void updateWebFirmInfo(String deviceId, String meshJson, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        deviceRepository.modifyDeviceVersion(deviceId, meshJson, callback);
    }

    /**
     * 获取设备绑定状态，未绑定时重试
     *
     * @param deviceId   设备id
     * @param productKey 产品key
     * @return observable
     */
    public Observable<WCloudDeviceStatus> fetchDeviceStatus(String deviceId, String productKey,
                                                            String accessType) {
        // The create block sends the HTTP request on every subscription, so each retry issued by
        // retryWhen sends a fresh status request.
        return Observable.<WCloudDeviceStatus>create(emitter -> {
            deviceRepository.fetchDeviceStatus(getHouseId(), deviceId, productKey, accessType, new WCloudHttpCallback<WCloudDeviceStatus>() {
                @Override
                public void httpSuccessCallback(WCloudDeviceStatus deviceStatus) {
                    // Only bind status 1 counts as success. Any other status becomes a
                    // WCloudHTTPError with code -2, which RetryWithTime retries like a server
                    // error.
                    if (deviceStatus.getBindStatus() == 1) {
                        emitter.onNext(deviceStatus);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new WCloudHTTPError(-2, "error bind status = 2"));
                    }
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError errorMsg) {
                    // HTTP failures go to onError unchanged and are retried within the window,
                    // just like an unbound status.
                    emitter.onError(errorMsg);
                }
            });
        }).retryWhen(new RetryWithTime()).compose(RxSchedulerUtils.observableToMain());
    }

    /**
     * 获取设备配网token
     *
     * @param productKey 产品key
     * @return observable
     */
    public Observable<WCloudParingToken> fetchDeviceParingToken(String productKey, String feature, String accessType) {
        // Sends one request per subscription with no retry, and success emits the token once and
        // completes.
        return Observable.<WCloudParingToken>create((emitter) ->
                deviceRepository.fetchDeviceParingToken(productKey, feature, accessType, new WCloudHttpCallback<WCloudParingToken>() {
                    @Override
                    public void httpSuccessCallback(WCloudParingToken wCloudParingToken) {
                        emitter.onNext(wCloudParingToken);
                        emitter.onComplete();
                    }

                    @Override
                    public void httpFailureCallback(WCloudHTTPError errorInfo) {
                        emitter.onError(errorInfo);
                    }
                })
        ).compose(RxSchedulerUtils.observableToMain());
    }

    /**
     * 获取多设备配网 token
     *
     * @param deviceCount 设备数量
     * @param callback    WCloudParingToken
     */
    public void fetchMultiDeviceParingToken(int deviceCount, String feature, String paringType, OnViewStateCallback<WCloudParingToken> callback) {
        // Sends half the device count with integer division, but at least 5: 4 devices send 5, 11
        // send 5, 30 send 15.
        deviceRepository.fetchMultiDeviceParingToken(getHouseId(), Math.max((deviceCount / 2),5), feature, paringType, new WCloudHttpCallback<WCloudParingToken>() {
            @Override
            public void httpSuccessCallback(WCloudParingToken wCloudParingToken) {
                // Converts the HTTP callback into a ViewState success or error, keeping the
                // server's error code and message.
                callback.onCallback(ViewState.ofSuccess(wCloudParingToken));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError errorInfo) {
                callback.onCallback(ViewState.ofError(errorInfo.getErrorCode(), errorInfo.getErrorMsg()));
            }
        });
    }

    public void fetchMultiDeviceStatus(String pairToken, OnViewStateCallback<WCloudDeviceBindResult> callback){
        // A null or empty token returns at once without calling callback, so the caller gets no
        // result at all.
        if (TextUtils.isEmpty(pairToken)){
            return;
        }
        deviceRepository.checkDeviceInCloud(pairToken, new WCloudHttpCallback<WCloudDeviceBindResult>() {
            @Override
            public void httpSuccessCallback(WCloudDeviceBindResult wCloudDeviceBindResult) {
                callback.onCallback(ViewState.ofSuccess(wCloudDeviceBindResult));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * 根据产品key获取产品信息
     *
     * @param productKey 产品key
     * @param callback   产品信息
     */
    public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
        mProductRepository.fetchInfoByProductKey(productKey, callback);
    }

    /**
     * A retryWhen handler that resubscribes once per second after WCloudHTTPError failures until
     * 90 seconds have passed since construction. Any other error, or one after the window, ends
     * the stream with that error.
     */
    public static class RetryWithTime implements Function<Observable<Throwable>, ObservableSource<Object>> {

        /**
         * Retry window length: 90 * 1000 = 90000 ms.
         */
        private final long mLoopTimes = 90 * 1000L;
        /**
         * Start of the retry window, set in the constructor.
         */
        private long mCurTimes = 0L;

        public RetryWithTime() {
            this.mCurTimes = System.currentTimeMillis();
        }

        @Override
        public ObservableSource<Object> apply(Observable<Throwable> throwableObservable) throws Exception {
            return throwableObservable.flatMap(throwable -> {
                if (throwable instanceof WCloudHTTPError) {
                    WCloudHTTPError wCloudHTTPError = (WCloudHTTPError) throwable;
                    int errCode = wCloudHTTPError.getErrorCode();

                    // 判断重新请求超时时间
                    long currentMillis = System.currentTimeMillis();
                    // Example: built at t, a failure at t+30 s gives 30000 < 90000, so the stream
                    // waits and retries. A failure at t+91 s gives 91000, which is not less, so it
                    // is passed on.
                    boolean isLoop = currentMillis - mCurTimes < mLoopTimes;
                    if (isLoop) {
                        LogUtils.eTag(TAG, "errCode = " + errCode,
                                "errMsg = " + wCloudHTTPError.getMessage(),
                                "重新请求。。。" + (currentMillis - mCurTimes) / 1000);
                        // Each tick of this one-second timer tells retryWhen to resubscribe, which
                        // reruns the status request.
                        return Observable.timer(1000L, TimeUnit.MILLISECONDS);
                    }
                }
                // Returning the error here makes retryWhen stop and deliver this error downstream.
                return Observable.error(throwable);
            });
        }
    }
}
