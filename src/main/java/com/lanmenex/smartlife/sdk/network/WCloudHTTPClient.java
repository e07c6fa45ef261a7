/*
 * Builds and caches one Retrofit-backed client per service (main, scene and message), each pointed
 * at a base URL derived from the session's current system settings. Each factory recomputes that
 * URL on every call and reuses its cached static instance only while the URL text still matches
 * the one stored on it. Otherwise it replaces the cached client with a new one. The stored URL is
 * the one normalized by Retrofit, so a setting written in a different but equivalent form causes a
 * rebuild on every call.
 */
package com.lanmenex.smartlife.sdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.network.callback.NetworkReachabilityStatusCallback;
import com.lanmenex.smartlife.sdk.network.interceptor.SecureSignInterceptor;
import com.lanmenex.smartlife.sdk.network.service.CommonService;
import com.lanmenex.smartlife.sdk.utils.WCloudSystemUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({"rawtypes","unchecked"})
public class WCloudHTTPClient {
    // Retrofit-generated proxy for CommonService, bound to this client's base URL and OkHttp
    // client.
    public CommonService serverInstance;
    // Normalized base URL from Retrofit, used as the cache key in the factories.
    public String baseUrl;
    // Assigned only by the factory methods, so the monitoring methods below need an instance
    // obtained from a factory.
    private WCloudNetConnectivity netconnectivity;
    // One cached client per ServerPort, each replaced when its base URL changes.
    public static WCloudHTTPClient _WCloudHTTPClient;
    public static WCloudHTTPClient _WCloudHTTPSceneClient;
    public static WCloudHTTPClient _WCloudHTTPMsgClient;
    private String TAG = getClass().getSimpleName() + "===";

    // Selects which base URL and cached client a lookup uses.
    public enum ServerPort {
        MAIN,
        SCENE,
        MESSAGE
    }

    public void startMonitorNetwork(Context context, NetworkReachabilityStatusCallback callBack){
        netconnectivity.startMonitoring(context, callBack);
    }

    // Reports whether Wi-Fi is enabled according to WCloudNetConnectivity, rather than probing the
    // server.
    public boolean getNetworkReachabilityStatus(){
        return netconnectivity.isWifiEnabled();
    }

    // Dispatches on the port. MAIN and a null port both fall through to the default user-service
    // client.
    public static WCloudHTTPClient userServiceClientLee(ServerPort port){
        WCloudHTTPClient LeehttpClient = null;
        if(port == ServerPort.SCENE){
            LeehttpClient = sceneServiceClient();
            return LeehttpClient;
        }
        else if(port == ServerPort.MESSAGE){
            LeehttpClient = msgServiceClient();
            return LeehttpClient;
        }
        else {
            LeehttpClient = defaultServiceClient();
        }
        return LeehttpClient;

    }
    public static WCloudHTTPClient defaultServiceClient(){
        WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
        String baseUrl = WCloudSystemUtils.userServiceBaseUrl(systemSettings);
        // A cache hit needs an existing client whose stored URL text equals the freshly computed
        // one.
        if (_WCloudHTTPClient != null && TextUtils.equals(baseUrl,_WCloudHTTPClient.baseUrl)){
            return _WCloudHTTPClient;
        }

        _WCloudHTTPClient = new WCloudHTTPClient();
        // Each rebuild also creates a new connectivity helper from the settings' context.
        _WCloudHTTPClient.netconnectivity = new WCloudNetConnectivity(systemSettings.context);
        OkHttpClient okHttpClient = ClientUtil.getInstance().getClient(systemSettings);

        // Gson converts bodies and the RxJava2 adapter lets CommonService methods return Rx types.
        // Retrofit rejects a base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        _WCloudHTTPClient.serverInstance = retrofit.create(CommonService.class);

        // Reading the URL back from Retrofit stores its parsed form, which is what later cache
        // checks compare against.
        _WCloudHTTPClient.baseUrl = retrofit.baseUrl().toString();

        return _WCloudHTTPClient;
    }

    /**
     * 消息服务客户端
     * @return 消息服务的客户端实例
     */
    public static WCloudHTTPClient msgServiceClient(){
        WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
        String baseUrl = WCloudSystemUtils.messageServiceBaseUrl(systemSettings);
        // Same cache rule as the default client, against the message-service URL.
        if (_WCloudHTTPMsgClient != null && TextUtils.equals(_WCloudHTTPMsgClient.baseUrl, baseUrl)){
            return _WCloudHTTPMsgClient;
        }
        SecureSignInterceptor secureSignInterceptor = new SecureSignInterceptor();


        _WCloudHTTPMsgClient = new WCloudHTTPClient();
        _WCloudHTTPMsgClient.netconnectivity = new WCloudNetConnectivity(systemSettings.context);
        OkHttpClient okHttpClient = ClientUtil.getInstance().getClient(systemSettings);
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        _WCloudHTTPMsgClient.serverInstance = retrofit.create(CommonService.class);

        _WCloudHTTPMsgClient.baseUrl = retrofit.baseUrl().toString();

        return _WCloudHTTPMsgClient;
    }
    public static WCloudHTTPClient sceneServiceClient(){

        WCloudSystemSettings systemSettings = WCloudSessionManager.sharedInstance().systemSettings;
        // Same build steps as the default client, using the scene-service URL.
        String baseUrl = WCloudSystemUtils.sceneServiceBaseUrl(systemSettings);
        if (_WCloudHTTPSceneClient != null && TextUtils.equals(baseUrl,_WCloudHTTPSceneClient.baseUrl)){
            return _WCloudHTTPSceneClient;
        }

        _WCloudHTTPSceneClient = new WCloudHTTPClient();

        _WCloudHTTPSceneClient.netconnectivity = new WCloudNetConnectivity(systemSettings.context);
        OkHttpClient okHttpClient = ClientUtil.getInstance().getClient(systemSettings);

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        _WCloudHTTPSceneClient.serverInstance = retrofit.create(CommonService.class);

        _WCloudHTTPSceneClient.baseUrl = retrofit.baseUrl().toString();

        return _WCloudHTTPSceneClient;

    }

    // Despite its name, returns a base URL string. It uses the same mapping as the client
    // dispatch, with null or MAIN giving the user-service URL, and builds no client.
    public static String getServerPort(ServerPort Number,WCloudSystemSettings systemSettings) {
        String ServerNumber = null;
        if(Number == ServerPort.SCENE){
            ServerNumber = WCloudSystemUtils.sceneServiceBaseUrl(systemSettings);
        }else if(Number == ServerPort.MESSAGE){
            ServerNumber = WCloudSystemUtils.messageServiceBaseUrl(systemSettings);
        }else {
            ServerNumber = WCloudSystemUtils.userServiceBaseUrl(systemSettings);
        }
        return ServerNumber;
    }


    // Null unless this instance came from one of the factories.
    public WCloudNetConnectivity getConnectivity() {
        return netconnectivity;
    }
}
