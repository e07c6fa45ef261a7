/*
 * Logs in with a WeChat authorization code posted as the only field. On success the returned
 * authorization is put in the session before the listener runs, so the listener already sees it.
 */
package com.lanmenex.smartlife.sdk.login;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudWechatAuthProvider extends WCloudBaseAuthProvider {

    /**
     * 微信登陆
     * @param code 微信登陆认证信息
     * @param authProviderListener 回调在这里
     */
    public void loginByWeChat(String code,final AuthProviderListener<WCloudAuthorization> authProviderListener) {
        // The code is sent as is, with no null or empty check here.
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        // Uses the same IO-thread subscription and BaseObserver relay as the base provider's
        // calls.
        NetworkManager.getInstance().getDefaultService().loginByWeChat(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudAuthorization>() {
                    @Override
                    public void onSuccess(WCloudAuthorization wCloudAuthorization) {
                        WCloudSessionManager.sharedInstance().configAuthorization(wCloudAuthorization);
                        authProviderListener.httpSuccessCallback(wCloudAuthorization);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        authProviderListener.httpFailureCallback(error);
                    }
                });
    }
}
