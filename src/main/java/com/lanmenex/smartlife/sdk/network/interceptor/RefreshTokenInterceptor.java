/*
 * Retries a request once after refreshing an expired token. It sends the request and peeks at the
 * JSON response code. When that code equals the listener's error code, it refreshes the
 * authorization through the default service, re-signs the original request with BaseInterceptor's
 * header logic and sends it again. Any failure while peeking or refreshing falls back to returning
 * the first response.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;
import com.lanmenex.smartlife.sdk.utils.LogUtil;
import com.lanmenex.smartlife.sdk.utils.WCloudGsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RefreshTokenInterceptor extends BaseInterceptor {

    private WCloudTokenRefreshListener mTokenRefreshListener;

    public RefreshTokenInterceptor(WCloudTokenRefreshListener l) {
        mTokenRefreshListener = l;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        try {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return response;
            } else {
                //响应的Json CODE码等于token失效错误码时刷新一次Token
                BufferedSource source = responseBody.source();
                // Buffering the whole body and reading a clone leaves the original response body
                // unread, so callers can still consume it.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();
                Charset UTF8 = Charset.forName("UTF-8");
                Charset charset = UTF8;
                String body = buffer.clone().readString(charset);

                BaseResponse baseResponse = WCloudGsonUtil.GSON.fromJson(body, new TypeToken<BaseResponse<?>>() {
                }.getType());
                // Without a listener there is no error code to compare, so no refresh is
                // attempted.
                if (baseResponse != null && mTokenRefreshListener != null && baseResponse.getCode() == mTokenRefreshListener.getErrorCode()) {
                    LogUtil.i("token 失效");
                    WCloudAuthorization newAccessToken = refreshToken(request.header("Authorization"));

                    if (newAccessToken != null) {
                        // convertRequest rebuilds the headers from the session, which now holds
                        // the refreshed token, so the retry carries the new bearer and signature.
                        return chain.proceed(convertRequest(request));
                    }
                }
            }
        } catch (Exception ignore) {

        }

        return response;
    }

    /**
     * 刷新token并保存到会话中
     *
     * @return 新的授权信息，刷新失败时为null
     * @throws IOException 请求刷新token失败时抛出
     */
    private synchronized WCloudAuthorization refreshToken(String oldToken) throws IOException {
        WCloudAuthorization accessToken = WCloudSessionManager.sharedInstance().getAuthorization();
        // The header holds Bearer plus a token, hence contains. If it no longer includes the
        // session's access token, another request has already refreshed, and that newer
        // authorization is returned without a network call.
        if (oldToken != null && accessToken != null && !oldToken.contains(accessToken.getAccessToken())) {
            //新请求的token与老的不同，就不去请求刷新了
            return accessToken;
        }

        // Blocking call made on the interceptor's own thread.
        BaseResponse<WCloudAuthorization> response = NetworkManager.getInstance().getDefaultService().refreshTokenEx().execute().body();
        // Only code 200 updates anything: non-null data is stored in the session and passed to the
        // listener. Other codes return null, and the caller keeps the first response.
        if (response != null && response.getCode() == 200) {
            WCloudAuthorization newAccessToken = response.getData();
            if (newAccessToken != null) {
                WCloudSessionManager.sharedInstance().configAuthorization(newAccessToken);
                //将refresh到的token 回调给用户
                mTokenRefreshListener.refreshToken(newAccessToken);
            }

            return newAccessToken;
        }

        return null;
    }
}
