/*
 * Holds one lazily built Retrofit instance and the three service proxies created from it, all
 * sharing a single OkHttp client. init stores the settings and clears the Retrofit reference. The
 * next service getter then calls getRetrofit, which rebuilds everything from the stored settings,
 * so init must run before any getter. Each outgoing call passes first through routeByDomain, which
 * rewrites scheme, host and port according to the Domain-Name header. It then goes through
 * signing, token refresh and, in debug mode, body logging.
 */
package com.lanmenex.smartlife.sdk.network;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.network.interceptor.RefreshTokenInterceptor;
import com.lanmenex.smartlife.sdk.network.interceptor.SecureSignInterceptor;
import com.lanmenex.smartlife.sdk.network.service.DefaultService;
import com.lanmenex.smartlife.sdk.network.service.MessageService;
import com.lanmenex.smartlife.sdk.network.service.SceneService;
import com.lanmenex.smartlife.sdk.network.service.ServerUrl;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit/OkHttp 入口。请求头 "Domain-Name"（ServerUrl.DOMAIN_NAME_*）决定请求发往用户、场景或消息服务，
 * 该请求头在发出前移除。init 每次调用都丢弃旧客户端，下次取服务时按新设置重建
 * （此时 WCloudSessionManager 的 token 刷新监听已设置）。
 */
public class NetworkManager {

    private static final String DOMAIN_NAME_HEADER = "Domain-Name";
    private static final NetworkManager instance = new NetworkManager();

    /**
     * Read only inside build, and a null value here makes build fail, so init has to come first.
     */
    private WCloudSystemSettings settings;
    private Retrofit retrofit;
    /**
     * All three service fields are replaced together on every build, and they are only read after
     * getRetrofit has made sure they exist.
     */
    private DefaultService defaultService;
    private MessageService messageService;
    private SceneService sceneService;

    public static NetworkManager getInstance() {
        return instance;
    }

    public synchronized void init(WCloudSystemSettings settings) {
        this.settings = settings;
        // Only the Retrofit reference is cleared here; the old service proxies remain until the
        // next getter triggers a rebuild.
        retrofit = null;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            build();
        }
        return retrofit;
    }

    public DefaultService getDefaultService() {
        getRetrofit();
        return defaultService;
    }

    public MessageService getMessageService() {
        getRetrofit();
        return messageService;
    }

    public SceneService getSceneService() {
        getRetrofit();
        return sceneService;
    }

    private void build() {
        // The routing interceptor captures this final local copy, so a later init does not change
        // the settings an already-built client routes with.
        final WCloudSystemSettings settings = this.settings;
        // OkHttp runs application interceptors in the order they were added. Signing, token
        // refresh and logging therefore all see the rewritten URL, with the Domain-Name header
        // already removed.
        OkHttpClient.Builder builder = ClientUtil.getInstance().getClient(settings).newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(routeByDomain(chain.request(), settings));
                    }
                })
                .addInterceptor(new SecureSignInterceptor())
                .addInterceptor(new RefreshTokenInterceptor(WCloudSessionManager.sharedInstance().getTokenRefreshListener()));
        if (settings.isOpenDebug()) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerUrl.APP_DEFAULT_BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(WCloudSessionManager.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        defaultService = retrofit.create(DefaultService.class);
        messageService = retrofit.create(MessageService.class);
        sceneService = retrofit.create(SceneService.class);
    }

    private static Request routeByDomain(Request request, WCloudSystemSettings settings) {
        String domain = request.header(DOMAIN_NAME_HEADER);
        String baseUrl;
        if (domain == null) {
            // The weather call's absolute URL goes to -Dsmartlife.weather.url when that is set.
            baseUrl = System.getProperty("smartlife.weather.url");
            // A request without the header is rewritten only when the property is set and the
            // request host ends in the weather domain checked here. Every other request passes
            // through untouched.
            if (baseUrl == null || !request.url().host().endsWith("heweather.net")) {
                return request;
            }
        } else if (ServerUrl.DOMAIN_NAME_SCENE.equals(domain)) {
            baseUrl = WCloudSystemUtils.sceneServiceBaseUrl(settings);
        } else if (ServerUrl.DOMAIN_NAME_MESSAGE.equals(domain)) {
            baseUrl = WCloudSystemUtils.messageServiceBaseUrl(settings);
        } else {
            // Any header value other than the scene or message names, including an unknown one,
            // falls back to the user service.
            baseUrl = WCloudSystemUtils.userServiceBaseUrl(settings);
        }
        // Only scheme, host and port come from the base URL; the request keeps its own path and
        // query, so any path segment in the base URL is dropped. For example, a call to /api/v1/x
        // against an https base on host H, port 8443, goes to H:8443 over https with path
        // /api/v1/x.
        HttpUrl base = HttpUrl.get(baseUrl);
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return request.newBuilder().removeHeader(DOMAIN_NAME_HEADER).url(url).build();
    }
}
