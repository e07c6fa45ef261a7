/*
 * Signs form-encoded requests by appending appKey and sign fields to the original form and
 * re-sending it as a POST. Requests with any other body type pass through untouched. The signature
 * comes from CodeMachine's form-body overload with no token.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import android.util.Log;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.HttpUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NormalSignInterceptor implements Interceptor {

    public NormalSignInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        RequestBody body = original.body();
        if (body instanceof FormBody) {

            FormBody formBody = (FormBody)body;
            Request.Builder builder = original.newBuilder();

            // The empty token leaves out the Authorization pair, and an empty form yields an empty
            // sign value.
            String signPostBody = CodeMachine.signByFormBody(formBody, "");
            Log.d("NormalSignInterceptor", "signedValue=" + signPostBody);
            FormBody algorithmBody = new FormBody.Builder()
                    .add("appKey", WCloudSessionManager.sharedInstance().systemSettings.appKey)
                    .add("sign", signPostBody)
                    .build();

            // 将appKey和签名追加到原表单参数之后
            MediaType type = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");

            String oldParamsStr = HttpUtils.requestBody2String(original.body());
            String body2String = HttpUtils.requestBody2String(algorithmBody);
            // Example: original a=1&b=2 becomes a=1&b=2&appKey=K&sign=<hash>; when the original
            // form is empty, no leading ampersand is added.
            String newDigest = oldParamsStr + (oldParamsStr.length() > 0 ? "&" : "") + body2String;
            RequestBody requestBody = RequestBody.create(type, newDigest);
            // The method is always rewritten to POST with the new body, whatever the original
            // method was.
            Request newRequest = builder.post(requestBody).build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(original);
        }
    }
}
