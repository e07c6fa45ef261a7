/*
 * Result callback with success and failure hooks plus a separate, argument-free completion hook.
 */
package com.lanmenex.smartlife.sdk.network.callback;

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

public interface WCloudHttp2Callback<T> {
    void httpSuccessCallback(T object);

    void httpFailureCallback(WCloudHTTPError error);

    void httpCompleteCallback();
}
