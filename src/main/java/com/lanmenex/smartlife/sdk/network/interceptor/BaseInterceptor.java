/*
 * Shared request signing for interceptors. convertRequest rewrites a request's headers with app
 * credentials, language, a timestamp, an optional bearer token and a signature header named sn.
 * CodeMachine computes the signature over a map of the same values plus, for JSON bodies, the raw
 * body text. Subclasses call it before sending, or again after a token refresh, and it reads the
 * session's settings and authorization on every call.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

public abstract class BaseInterceptor implements Interceptor {
    /**
     * Overwritten from the request URL on every convertRequest call, so it reflects only the most
     * recent request this instance signed.
     */
    public boolean isMsgServer = false;
    /**
     * 统一为请求添加头信息
     *
     * @return Request
     */
    protected Request convertRequest(Request old) {
        Request.Builder builder = old.newBuilder();

        // Headers are removed before being added because addHeader appends; re-signing an already
        // signed request would otherwise send duplicates.
        builder.removeHeader("app_key");
        builder.removeHeader("app_id");
        builder.removeHeader("appkey");
        builder.removeHeader("appid");
        builder.removeHeader("lan");
        builder.removeHeader("ts");
        builder.removeHeader("sn");
        builder.removeHeader("Authorization");

        isMsgServer = old.url().url().toString().contains("api-life-msg")||old.url().url().toString().contains("203.0.113.10:5560");
        //添加公用参数到Header
        if (isMsgServer) {//区分部分API是要求appid的
            builder.addHeader("app_id", WCloudSessionManager.sharedInstance().systemSettings.appId);
            builder.addHeader("appid", WCloudSessionManager.sharedInstance().systemSettings.appId);
        }
        builder.addHeader("app_key", WCloudSessionManager.sharedInstance().systemSettings.appKey);
        builder.addHeader("appkey", WCloudSessionManager.sharedInstance().systemSettings.appKey);
        builder.addHeader("lan", WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue());

        // Seconds since the epoch; the same string goes into the header and into the signed map so
        // the two agree.
        String timestamp = (System.currentTimeMillis()/1000) + "";
        builder.addHeader("ts", timestamp);

        String strRequestBody = HttpUtils.requestBody2String(old.body());

        //构建签名的body
        Map<String, Object> body = new HashMap<String, Object>();

        // The body joins the signature only when it is non-empty and typed application/json; form
        // or multipart bodies are left out.
        if (!TextUtils.isEmpty(strRequestBody) && TextUtils.equals(old.body().contentType().type(), "application") &&
                TextUtils.equals(old.body().contentType().subtype(), "json")) {
            body.put("body", strRequestBody);
        }
        if (isMsgServer) {//区分部分API是要求appid的
            body.put("app_id", WCloudSessionManager.sharedInstance().systemSettings.appId);
        }
        body.put("app_key", WCloudSessionManager.sharedInstance().systemSettings.appKey);
        body.put("ts", timestamp);

        WCloudAuthorization authorization = WCloudSessionManager.sharedInstance().getAuthorization();
        if (authorization != null && (!TextUtils.isEmpty(authorization.getAccessToken()) ||
                !TextUtils.isEmpty(authorization.getRefreshToken()))) {
            String accessToken = authorization.getAccessToken();
            String refreshPath = "/api/v1/user/refresh_token";
            // Example: a call to /api/v1/user/refresh_token is sent and signed with the refresh
            // token, while any other path uses the access token.
            if (TextUtils.equals(refreshPath, old.url().url().getPath())) {
                //如果是刷新token的请求，用refresh token 作为签名
                accessToken = authorization.getRefreshToken();
            }
            builder.addHeader("Authorization", "Bearer " + accessToken);
            body.put("Authorization", "Bearer " + accessToken);
        }

        // Signed through the map overload, so keys sort by String.compareTo and Authorization,
        // with its capital A, lands before app_key.
        builder.addHeader("sn", CodeMachine.signByFormBody(null, body));

        return builder.build();
    }

}
