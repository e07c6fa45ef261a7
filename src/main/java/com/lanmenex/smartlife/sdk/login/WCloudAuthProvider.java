package com.lanmenex.smartlife.sdk.login;

import com.lanmenex.smartlife.sdk.WCloudLoginManager;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

/**
 * Login and account operations. Implementations report results through the listener or callback
 * rather than a return value.
 */
public interface WCloudAuthProvider {
    /**
     * Plain account and password login.
     */
    void login(String account, String password, AuthProviderListener<WCloudAuthorization> listener);

    /**
     * Runs the provider's own login flow, whose inputs come from the implementing class.
     */
    void authenticate(WCloudLoginManager loginManager, AuthProviderListener<WCloudAuthorization> listener);
    /**
     * 发送登录验证码
     * @param type 用户类型
     * @param phone 用户名
     * @param nationCode 区域码
     * @param callback 回调在这里
     */
    void sendLoginAuthCode(int type, String phone, String nationCode, WCloudHttpCallback<Object> callback);

    /**
     * Logs in with a code obtained through sendLoginAuthCode.
     */
    void authCodeLogin(String authCode, int type, String username, WCloudHttpCallback<WCloudAuthorization> callback);

    void signOut(WCloudHttpCallback<Object> callback);
    /**
     * 删除账号预检查
     * @param callback 回调在这里
     */
    void deleteAccountCheck(WCloudHttpCallback<Object> callback);
    /**
     * 发送删除账号验证码
     * @param type 用户类型
     * @param username 用户名
     * @param nationCode 区域码
     * @param callback 回调在这里
     */
    void deleteAccountAuthCode(int type, String username, String nationCode, WCloudHttpCallback<Object> callback);

    /**
     * 删除账号
     * @param authCode 验证码
     * @param callback 回调在这里
     */
    void deleteAccount(String authCode, WCloudHttpCallback<Object> callback);

    /**
     * 修改用户昵称
     * @param nickName 新的昵称
     * @param listener 回调在这里
     */
    void updateUserNickName(String nickName, AuthProviderListener<WCloudUser> listener);

    /**
     * 修改用户头像
     * @param photoPath 图片的本地路径
     * @param listener 回调在这里
     */
    void updateUserAvatar(String photoPath, AuthProviderListener<WCloudUser> listener);

    /**
     * 获取用户信息
     * @param listener 回调在这里
     */
    void fetchUserProfile(AuthProviderListener<WCloudUser> listener);


    /**
     * Returns the given authorization when it is still within its period; otherwise asks the
     * server for a new token.
     */
    void refreshUserToken(WCloudAuthorization authorization, AuthProviderListener<WCloudAuthorization> listener);

    void fetchOssToken(WCloudHttpCallback<WCloudOSSConfig> callback);
}
