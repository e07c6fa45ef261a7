/*
 * Builds a new OkHttpClient on every getClient call and applies the same settings value to the
 * connect, read and write timeouts. With defaultNetworkTimeout set to 20, each of those phases may
 * take up to 20 seconds. The single instance holds no state.
 */
package com.lanmenex.smartlife.sdk.network;

import com.lanmenex.smartlife.sdk.WCloudSystemSettings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient 工厂，超时取 settings.defaultNetworkTimeout（秒）
 */
public class ClientUtil {

    private static final ClientUtil instance = new ClientUtil();

    public static ClientUtil getInstance() {
        return instance;
    }

    public OkHttpClient getClient(WCloudSystemSettings settings) {
        return new OkHttpClient.Builder()
                .connectTimeout(settings.defaultNetworkTimeout, TimeUnit.SECONDS)
                .readTimeout(settings.defaultNetworkTimeout, TimeUnit.SECONDS)
                .writeTimeout(settings.defaultNetworkTimeout, TimeUnit.SECONDS)
                .build();
    }
}
