/*
 * Two-step registration contract: first request a verification code for a username, then register
 * with that code and a password, each step reporting through the callback.
 */
package com.lanmenex.smartlife.sdk.register;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public interface WCloudRegisterProvider {
    // 1. 获取注册验证码
    void fetchRegisterCode(int user_type, String username, String nationCode,
                           WCloudHttpCallback<Object> callback);

    // 2. 用户注册
    void registerNewer(int user_type, String authCode, String username, String password,
                       WCloudHttpCallback<Object> callback);
}
