/*
 * An OkHttp interceptor that buffers each response body and checks successful responses, apart
 * from login and token refresh calls, for a business code of 1003. On 1003 it blocks while the
 * token refresh call runs on RxJava schedulers. If the refresh succeeds, it stores the new
 * authorization in the WCloudSessionManager singleton, re-signs the request through buildRequest
 * and retries it. If the refresh fails, it replaces the body with a 1003 JSON message. Reading the
 * body consumes it, so every path that returns the original response rebuilds it from the buffered
 * string.
 */
package com.lanmenex.smartlife.sdk.network.interceptor;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.HttpUtils;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.entity.BaseResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WCloudCustomRespInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);
        MediaType contentType = response.body().contentType();
        // string() reads the stream once. From here on only responseString holds the body, which
        // is why each return builds a new ResponseBody.
        String responseString = response.body().string();

        // A 1003 from the login or refresh endpoints is passed through unchanged rather than
        // starting another refresh.
        if (!request.url().toString().contains("/api/v1/user/login") &&
                !request.url().toString().contains("/api/v1/user/refresh_token") &&
                response.isSuccessful()) {
            try {
                // check if token has expired
                Gson gson = new Gson();
                // An empty or non-JSON body makes parsing throw or return null. The catch below
                // then falls through and returns the original body.
                BaseResponse respData = gson.fromJson(responseString, BaseResponse.class);
                if (respData.getCode() == 1003) {
                    // token 过期，重新刷新token
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    // A one-element array lets the anonymous consumer set the flag. The latch's
                    // countDown and await make that write visible to this thread.
                    final boolean[] refreshSuccess = {false};
                    final WCloudSessionManager sessionManager = WCloudSessionManager.sharedInstance();

                    // Both consumers count down, so the wait below ends whether the refresh
                    // succeeds, returns another code, or errors.
                    NetworkManager.getInstance().getDefaultService().refreshToken()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .subscribe(new Consumer<BaseResponse<WCloudAuthorization>>() {
                                @Override
                                public void accept(BaseResponse<WCloudAuthorization> baseResponse) throws Exception {
                                    // Only code 200 stores the new authorization. Any other code
                                    // leaves the flag false and leads to the error body.
                                    if (baseResponse.getCode() == 200) {
                                        sessionManager.configAuthorization(baseResponse.getData());
                                        refreshSuccess[0] = true;
                                    }
                                    countDownLatch.countDown();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    countDownLatch.countDown();
                                }
                            });

                    // Blocks the interceptor's thread until one of the consumers above runs on its
                    // own thread.
                    countDownLatch.await();
                    if (refreshSuccess[0]) {
                        // refresh success, need to retry
                        // re-sign request body
                        Request reBuiltRequest = buildRequest(request);
                        // The retried response is returned as it is and is not checked for 1003
                        // again.
                        return chain.proceed(reBuiltRequest);
                    }
                    else {
                        // refresh fail, need to notify user the token has expired
                        JsonObject object = new JsonObject();
                        // The OSS token endpoint reports the code under "StatusCode", while others
                        // use "code".
                        if (request.url().toString().contains("/api/v1/oss/get_oss_token")) {
                            object.addProperty("StatusCode", 1003);
                        }
                        else {
                            object.addProperty("code", 1003);
                        }
                        object.addProperty("msg", "token失效");
                        // The original status and headers are kept, and only the body and its
                        // content type are carried over.
                        Response newResponse = response.newBuilder()
                                .body(ResponseBody.create(contentType, object.toString()))
                                .build();
                        return newResponse;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // return response to the caller
        Response newResponse = response.newBuilder()
                .body(ResponseBody.create(contentType, responseString))
                .build();
        return newResponse;
    }


    /**
     * For a FormBody, it signs the original form plus appKey and the current accessToken through
     * CodeMachine.signByFormBody. It then appends those fields and the sign to the old encoded
     * body and posts the result. For example, "a=1" becomes "a=1&appKey=…&accessToken=…&sign=…".
     * Other bodies, including null, return the request unchanged.
     */
    private Request buildRequest(Request request) {
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            Request.Builder requestBuilder = request.newBuilder();
            Map<String,Object> params = new HashMap<>();
            params.put("appKey", WCloudSessionManager.sharedInstance().systemSettings.appKey);
            FormBody.Builder builder = new FormBody.Builder()
                    .add("appKey", WCloudSessionManager.sharedInstance().systemSettings.appKey);

            WCloudAuthorization authorization = WCloudSessionManager.sharedInstance().getAuthorization();
            if (authorization != null) {
                builder.add("accessToken", authorization.getAccessToken());
                params.put("accessToken", authorization.getAccessToken());
            }

            String sign = CodeMachine.signByFormBody(formBody, params);
            builder.add("sign", sign);

            FormBody signedBody = builder.build();

            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
            String oldBody = HttpUtils.requestBody2String(request.body());
            // An empty original form gets no leading "&", so the result starts with "appKey=".
            String split = oldBody.length() > 0 ? "&" : "";
            String newBody = oldBody + split + HttpUtils.requestBody2String(signedBody);
            RequestBody reSignedBody = RequestBody.create(mediaType, newBody);
            // The rebuilt request is always sent as POST with the form content type set above.
            return requestBuilder.post(reSignedBody).build();
        }
        return request;
    }
}
