/*
 * Sends two cloud requests through the default network service: an app-upgrade check and a
 * mesh-address lookup. Each call subscribes on the RxJava io scheduler and passes the observer's
 * success or failure straight to the caller's WCloudHttpCallback. The class keeps no state. No
 * observeOn is applied, so callbacks are not moved to the main thread here.
 */
package com.lanmenex.smartlife.sdk.common;

import com.lanmenex.smartlife.sdk.common.entity.WCloudUpgradeInfo;
import com.lanmenex.smartlife.sdk.device.entity.address.WCloudDevAddress;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用接口管理类
 */
public class WCloudCommonManager {

    /**
     * app 是否有更新
     */
    public void checkAppUpgradeInfo(final WCloudHttpCallback<WCloudUpgradeInfo> callback) {
        // The only parameter sent is mobile_os, always with the value 1.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("mobile_os", 1);
        NetworkManager.getInstance().getDefaultService()
                .checkAppUpgradeInfo(parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUpgradeInfo>() {
                    @Override
                    public void onSuccess(WCloudUpgradeInfo result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }

    /**
     * Passes key, receiverId and senderId to the service unchanged. The callback is not
     * null-checked, so a null callback throws when the response arrives.
     */
    public void getMeshAddress(int key, int receiverId, int senderId, final WCloudHttpCallback<WCloudDevAddress> callback) {
        NetworkManager.getInstance().getDefaultService()
                .getMeshAddress(key, receiverId, senderId)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudDevAddress>() {
                    @Override
                    public void onSuccess(WCloudDevAddress result) {
                        callback.httpSuccessCallback(result);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        callback.httpFailureCallback(error);
                    }
                });
    }
}
