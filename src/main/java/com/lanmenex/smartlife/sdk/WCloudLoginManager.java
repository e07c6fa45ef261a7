/*
 * Runs login and account deletion through a caller-supplied WCloudAuthProvider and reports each
 * result to an AuthProviderListener. A usable manager comes from initialize(), which attaches the
 * shared WCloudSessionManager. An instance built with new has a null sessionManager, so both
 * operations fail at once with InvalidArgumentError. A successful login stores the authorization
 * and the provider in the shared session before the caller's listener is told.
 */
package com.lanmenex.smartlife.sdk;

import com.lanmenex.smartlife.sdk.error.InvalidArgumentError;
import com.lanmenex.smartlife.sdk.login.WCloudAuthProvider;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class WCloudLoginManager {
    public WCloudSessionManager sessionManager;

    static public WCloudLoginManager initialize() {
        WCloudLoginManager manager = new WCloudLoginManager();
        manager.sessionManager = WCloudSessionManager.sharedInstance();
        return manager;
    }

    public void login(WCloudAuthProvider authProvider, AuthProviderListener<WCloudAuthorization> authProviderListener) {
        if (sessionManager == null) {
            authProviderListener.httpFailureCallback(new InvalidArgumentError("Session name may not be null"));
            return;
        }
        // The manager passes itself to the provider and wraps the caller's listener, so the
        // session is updated before success is reported.
        authProvider.authenticate(this, new AuthProviderListener<WCloudAuthorization>() {
            @Override
            public void httpSuccessCallback(WCloudAuthorization authorization) {
                // Writes go to sharedInstance() rather than to the sessionManager field. The two
                // are the same object when the manager came from initialize() and the public field
                // has not been reassigned.
                WCloudSessionManager.sharedInstance().configAuthorization(authorization);
                WCloudSessionManager.sharedInstance().configUserAuthProvider(authProvider);
                authProviderListener.httpSuccessCallback(authorization);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError e) {
                authProviderListener.httpFailureCallback(e);
            }
        });
    }

    public void deleteAccount(String account, WCloudAuthProvider authProvider, AuthProviderListener<Object> authProviderListener) {
        if (sessionManager == null) {
            authProviderListener.httpFailureCallback(new InvalidArgumentError("Session name may not be null"));
            return;
        }
        // Deletion only relays the provider's WCloudHttpCallback result to the listener and leaves
        // the session unchanged.
        authProvider.deleteAccount(account, new WCloudHttpCallback<Object>(){

            @Override
            public void httpSuccessCallback(Object obj) {
                authProviderListener.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError e) {
                authProviderListener.httpFailureCallback(e);
            }
        });

    }
}
