/*
 * Implements the two registration calls by building a parameter map and posting it through
 * NetworkManager's default service. Each request is subscribed on the RxJava io scheduler, and its
 * BaseObserver hands the result or WCloudHTTPError unchanged to the caller's callback, so the
 * provider keeps no state between calls.
 */
package com.lanmenex.smartlife.sdk.register;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudBaseRegisterProvider implements WCloudRegisterProvider {
    @Override
    public void fetchRegisterCode(int user_type, String username, String nationCode,
                                  final WCloudHttpCallback<Object> callback) {
        // Without a callback there is nobody to report to, so no request is sent at all and no
        // error is raised.
        if (callback == null) {
            return;
        }
        String realNationCode = nationCode;

        // Removes every plus sign, so "+86" becomes "86"; a null or empty code is sent as given.
        if (!TextUtils.isEmpty(nationCode) && nationCode.contains("+")) {
            realNationCode = nationCode.replace("+", "");
        }

        Map<String, Object> parameters = new HashMap<>();
        // Register code type; the reset provider sends this same userAuthCode request with its own
        // code type instead.
        parameters.put("code_type", WCloudUser.AuthCode_Type.Register.getValue());
        parameters.put("user_type", user_type);
        parameters.put("username", username);
        parameters.put("nation_code", realNationCode);

        // No observeOn follows, so the callback runs on whatever thread delivers the result, not
        // on the caller's thread.
        NetworkManager.getInstance().getDefaultService()
                .userAuthCode(parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        callback.httpSuccessCallback(object);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    @Override
    public void registerNewer(int user_type, String authCode, String username, String password,
                              final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("username", username);
        parameters.put("auth_code", authCode);
        // mobile_os is always 1 here, and the nickname is simply the username.
        parameters.put("mobile_os", 1);
        parameters.put("nickname", username);
        parameters.put("password", password);
        parameters.put("user_type", user_type);
        NetworkManager.getInstance().getDefaultService().userRegister(parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudAuthorization>() {
                    @Override
                    public void onSuccess(WCloudAuthorization authorization) {
                        callback.httpSuccessCallback(authorization);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);

                    }
                });
    }
}
