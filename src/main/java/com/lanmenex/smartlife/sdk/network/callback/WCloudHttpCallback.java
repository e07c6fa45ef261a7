/*
 * Result callback: success receives the parsed object of type T, failure receives a
 * WCloudHTTPError.
 */
package com.lanmenex.smartlife.sdk.network.callback;

import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

public interface WCloudHttpCallback<T> {
    void httpSuccessCallback(T object);

    void httpFailureCallback(WCloudHTTPError error);
}
