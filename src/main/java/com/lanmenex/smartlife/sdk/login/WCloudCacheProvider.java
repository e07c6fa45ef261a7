/*
 * Authenticates from an authorization handed in at construction, without a network call:
 * authenticate puts it in the session and reports success when its access token is non-empty.
 */
package com.lanmenex.smartlife.sdk.login;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudLoginManager;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;

public class WCloudCacheProvider extends WCloudBaseAuthProvider {

    private WCloudAuthorization authorization;

    public WCloudCacheProvider(WCloudAuthorization authorization) {
        this.authorization = authorization;
    }

    @Override
    public void authenticate(WCloudLoginManager loginManager, AuthProviderListener<WCloudAuthorization> listener) {
        super.authenticate(loginManager, listener);
        // Nothing is reported when the listener or the stored authorization is null, and unlike
        // refreshUserToken the expiry period is not checked.
        if (listener != null && authorization != null) {
            if (authorization != null &&
                    !TextUtils.isEmpty(authorization.getAccessToken())) {
                WCloudSessionManager.sharedInstance().configAuthorization(authorization);
                listener.httpSuccessCallback(authorization);
            } else {
                // An empty token is reported as a failure built from the DATA_ERROR type's code
                // and message.
                listener.httpFailureCallback(new WCloudHTTPError(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(),
                        WCloudHTTPError.ErrorType.DATA_ERROR.getErrorMsg()));
            }
        }
    }
}
