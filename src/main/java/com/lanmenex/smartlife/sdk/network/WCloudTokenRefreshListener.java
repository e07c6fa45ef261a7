/*
 * Supplies the response code that triggers a token refresh, then receives the refreshed
 * authorization.
 */
package com.lanmenex.smartlife.sdk.network;

import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;

public interface WCloudTokenRefreshListener {

    void refreshToken(WCloudAuthorization authorization);

    int getErrorCode();
}
