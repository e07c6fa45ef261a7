/*
 * Logs in with a phone number and password, and optionally an SMS code, all fixed at construction
 * and posted when authenticate runs. The result goes only to the listener; unlike the WeChat and
 * auth-code logins, it is not stored in the session here.
 */
package com.lanmenex.smartlife.sdk.login;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudLoginManager;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WCloudPhoneAuthProvider extends WCloudBaseAuthProvider{

    /**
     * Public and mutable, so callers can change the request fields between construction and
     * authenticate.
     */
    public Map<String, String> params;

    public WCloudPhoneAuthProvider(String phone, String password, String authCode) {
        params = new HashMap<>();
        params.put("username", phone);
        params.put("password", password);
        // The sms key is added only for a non-empty code, so a password-only login sends just
        // username and password.
        if (!TextUtils.isEmpty(authCode)) {
            params.put("sms", authCode);
        }
    }

    @Override
    public void authenticate(WCloudLoginManager loginManager, final AuthProviderListener<WCloudAuthorization> authProviderListener) {
        // The base authenticate has an empty body, so this call adds nothing before the login
        // request.
        super.authenticate(loginManager, authProviderListener);
        NetworkManager.getInstance().getDefaultService().login(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudAuthorization>() {
                    @Override
                    public void onSuccess(WCloudAuthorization wCloudAuthorization) {
                        authProviderListener.httpSuccessCallback(wCloudAuthorization);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        authProviderListener.httpFailureCallback(error);
                    }
                });
    }

    /**
     * Passes straight to the base version, which clears the session only after a successful
     * sign-out.
     */
    @Override
    public void signOut(WCloudHttpCallback<Object> callback) {
        super.signOut(callback);
    }

    @Override
    public void deleteAccount(String authCode, WCloudHttpCallback<Object> callback) {
        super.deleteAccount(authCode, callback);
    }
}
