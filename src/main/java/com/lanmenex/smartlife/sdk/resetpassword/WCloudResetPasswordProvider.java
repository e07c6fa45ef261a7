/*
 * Password contract: request a reset verification code, reset with that code, or change a password
 * given the old one, each reporting through the callback.
 */
package com.lanmenex.smartlife.sdk.resetpassword;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public interface WCloudResetPasswordProvider {

    // 1. 获取重置密码验证码
    void fetchResetCode(int user_type, String username, String nationCode, WCloudHttpCallback<Object> callback);

    // 2. 通过验证码重置密码
    void passwordResetByAuthcode(String username, String password, String authCode,
                                 WCloudHttpCallback<Object> callback);

    // 3. 重置密码
    void passwordReset(String username, String srcPassword, String password, WCloudHttpCallback<Object> callback);
}
