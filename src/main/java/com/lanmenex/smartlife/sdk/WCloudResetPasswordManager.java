package com.lanmenex.smartlife.sdk;

import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.resetpassword.WCloudResetPasswordProvider;

/**
 * Stateless pass-through to the given reset password provider.
 */
public class WCloudResetPasswordManager {
    /**
     * 获取重置密码验证码
     * @param countryCode ：国家代码
     * @param phoneOrEmail     ：手机号，邮箱
     * @param resetPasswordProvider 验证码服务方式
     * @param httpCallback
     */
    public void fetchResetCode(int countryCode, String phoneOrEmail, String accessToken, WCloudResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<Object> httpCallback) {
        // The provider picks the channel, such as phone or email, that delivers the reset code.
        resetPasswordProvider.fetchResetCode(countryCode, phoneOrEmail, accessToken, httpCallback);
    }

    /**
     * 通过验证码重置密码
     *
     * @param successCode
     * @param password
     * @param phoneOrEmail
     * @param httpCallback
     */
    public void passwordResetByAuthcode(String successCode, String password, String phoneOrEmail,WCloudResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<Object> httpCallback) {
        resetPasswordProvider.passwordResetByAuthcode(successCode,password,phoneOrEmail,httpCallback);
    }

    /**
     * 更改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param phoneOrEmail
     * @param httpCallback
     */
    public void passwordReset(String oldPassword,String newPassword,String phoneOrEmail,WCloudResetPasswordProvider resetPasswordProvider, WCloudHttpCallback<Object> httpCallback) {
        resetPasswordProvider.passwordReset(oldPassword,newPassword,phoneOrEmail,httpCallback);
    }


}
