package com.lanmenex.smartlife.sdk;

import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.register.WCloudRegisterProvider;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin wrapper around the registration calls. Code sending goes through the given provider, while
 * code verification uses the default network service.
 */
public class WCloudRegisterManager {

    /**
     * 获取注册验证码
     *
     * @param countryCode ：国家代码
     * @param phoneOrEmail     ：手机号，邮箱
     * @param registerProvider 验证码服务方式
     * @param httpCallback
     */
    public void fetchRegisterCode(int countryCode, String phoneOrEmail, String accessToken, WCloudRegisterProvider registerProvider, WCloudHttpCallback<Object> httpCallback) {
        registerProvider.fetchRegisterCode(countryCode, phoneOrEmail, accessToken, httpCallback);
    }

    /**
     * 注册
     *
     * @param countryCode
     * @param password
     * @param phoneOrEmail
     * @param successCode
     * @param registerProvider
     * @param httpCallback
     */
    public void registerNewer(int countryCode, String phoneOrEmail, String password, String successCode, WCloudRegisterProvider registerProvider, WCloudHttpCallback<Object> httpCallback) {
        registerProvider.registerNewer(countryCode, phoneOrEmail, password, successCode, httpCallback);
    }


    /**
     * 注册码验证
     *
     * @param authCode              ：认证码
     * @param phoneOrEmail：手机号，邮箱
     * @param httpCallback
     */
    public void authCodeVerify4Register(String authCode, String phoneOrEmail, WCloudHttpCallback<Object> httpCallback) {
        // code_type 1 means registration.
        authCodeVerify(authCode, 1, phoneOrEmail, httpCallback);
    }

    /**
     * 密码重置 验证码认证码换取 auth_code
     *
     * @param authCode              ：重置密码码
     * @param phoneOrEmail：手机号，邮箱
     * @param httpCallback
     */
    public void authCodeVerify4Password(String authCode, String phoneOrEmail, WCloudHttpCallback<Object> httpCallback) {
        // code_type 2 means password reset.
        authCodeVerify(authCode, 2, phoneOrEmail, httpCallback);
    }

    /**
     * 无密登录 验证码认证码换取 auth_code
     *
     * @param authCode              ：无密登录码
     * @param phoneOrEmail：手机号，邮箱
     * @param httpCallback
     */
    public void authCodeVerify4Login(String authCode, String phoneOrEmail, WCloudHttpCallback<Object> httpCallback) {
        // code_type 3 means login without a password.
        authCodeVerify(authCode, 3, phoneOrEmail, httpCallback);
    }

    /**
     * 验证码认证码换取 auth_code
     *
     * @param authCode              ：认证码
     * @param authCodeType          ：1 注册
     *                              2 重置密码
     *                              3 无密码登录
     * @param phoneOrEmail：手机号，邮箱
     * @param httpCallback
     */
    protected void authCodeVerify(String authCode, int authCodeType, String phoneOrEmail, WCloudHttpCallback<Object> httpCallback) {
        // The map keys are the request field names that authCodeVerify sends to the server.
        Map<String, Object> map = new HashMap<>();
        map.put("auth_code", authCode);
        map.put("code_type", authCodeType);
        map.put("username", phoneOrEmail);
        // Runs on the IO scheduler and sets no observeOn, so the callbacks may run on a background
        // thread. Callers must switch to the main thread before touching the UI.
        NetworkManager.getInstance().getDefaultService()
                .authCodeVerify(map)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        httpCallback.httpSuccessCallback(obj);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError e) {
                        httpCallback.httpFailureCallback(e);
                    }
                });
    }

}
