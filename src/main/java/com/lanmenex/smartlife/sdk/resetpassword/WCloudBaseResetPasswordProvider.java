/*
 * Implements the password calls over NetworkManager's default service: a code request that shares
 * the userAuthCode call with registration, and two resets that share the resetPwd call. Every
 * method returns quietly on a null callback, builds a parameter map, subscribes on the RxJava io
 * scheduler and passes the BaseObserver result or error straight to the callback.
 */
package com.lanmenex.smartlife.sdk.resetpassword;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudBaseResetPasswordProvider implements WCloudResetPasswordProvider {

    @Override
    public void fetchResetCode(int user_type, String username, String nationCode,
                               final WCloudHttpCallback<Object> callback) {
        // Returning here means a null callback also cancels the request, with no error raised.
        if (callback == null) {
            return;
        }
        String realNationCode = nationCode;

        // Strips every plus sign, so "+1" becomes "1"; null or empty codes pass through untouched.
        if (!TextUtils.isEmpty(nationCode) && nationCode.contains("+")) {
            realNationCode = nationCode.replace("+", "");
        }

        Map<String, Object> parameters = new HashMap<>();
        // The ResetPWD code type is what separates this request from the registration code
        // request.
        parameters.put("code_type", WCloudUser.AuthCode_Type.ResetPWD.getValue());
        parameters.put("user_type", user_type);
        parameters.put("username", username);
        parameters.put("nation_code", realNationCode);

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
    public void passwordResetByAuthcode(String username, String password, String authCode,
                                        final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }

        // Code-based reset: the map carries auth_code in place of the old password that
        // passwordReset sends.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("username", username);
        // mobile_os is fixed at 1 in both reset maps.
        parameters.put("mobile_os", 1);
        parameters.put("auth_code", authCode);
        parameters.put("password", password);

        NetworkManager.getInstance().getDefaultService()
                .resetPwd(parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUser>() {
                    // The WCloudUser from resetPwd reaches the callback typed only as Object.
                    @Override
                    public void onSuccess(WCloudUser o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }

    @Override
    public void passwordReset(String username, String srcPassword, String password,
                              final WCloudHttpCallback<Object> callback) {
        if (callback == null) {
            return;
        }

        // Same resetPwd call as above; this map differs only in carrying password_old instead of
        // auth_code.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("username", username);
        parameters.put("mobile_os", 1);
        parameters.put("password_old", srcPassword);
        parameters.put("password", password);

        // No observeOn is applied, so the callback runs on the thread delivering the result rather
        // than the caller's.
        NetworkManager.getInstance()
                .getDefaultService()
                .resetPwd(parameters)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUser>() {
                    @Override
                    public void onSuccess(WCloudUser o) {
                        callback.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        callback.httpFailureCallback(e);
                    }
                });
    }
}
