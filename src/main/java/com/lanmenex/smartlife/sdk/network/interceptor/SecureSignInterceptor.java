/*
 * Re-signs every outgoing request with BaseInterceptor's headers and signature before passing it
 * down the chain.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SecureSignInterceptor extends BaseInterceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = convertRequest(chain.request());

        return chain.proceed(request);
    }

}
