/*
 * Process-wide holder for SDK state: system settings, the current authorization and auth provider,
 * device data, notification listeners, the application and a token refresh listener.
 * sharedInstance() creates the instance on first use and returns it afterwards; callers such as
 * the login manager read and write it through plain setters and getters. configSystemSetting also
 * clears the cached HTTP client and initializes NetworkManager. Device calls are passed to the
 * held WCloudDeviceManager.
 */
package com.lanmenex.smartlife.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceManager;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.login.WCloudAuthProvider;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.GsonTypeAdapter;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPClient;
import com.lanmenex.smartlife.sdk.network.WCloudTokenRefreshListener;

import java.util.List;
import java.util.Map;

public class WCloudSessionManager {
    private static final String LOG_TAG = "ArgSessionManager";
    /**
     * Shared Gson, assigned in the constructor, so it stays null until some instance has been
     * created.
     */
    public static Gson GSON;
    private static WCloudSessionManager _WCloudSessionManager;
    public WCloudSystemSettings systemSettings;
    private WCloudAuthProvider authProvider;
    private WCloudAuthorization authorization; // 授权状态
    /**
     * The field has the same name as its type. Inside method bodies, WCloudDeviceManager therefore
     * refers to this field, so configMutableDevices, getDevices and getWCloudDeviceManager all
     * reach this one object.
     */
    private WCloudDeviceManager WCloudDeviceManager = new WCloudDeviceManager();
    private WCloudNotificationListener notificationListener;
    private WCloudNotificationOpenListener notificationOpenListener;
    private WCloudApplication mApplication;
    private WCloudTokenRefreshListener mTokenRefreshListener;

    /**
     * SDK 入口对象
     *
     * @return SDK 入口对象
     */
    public static WCloudSessionManager sharedInstance() {
        if (_WCloudSessionManager == null) {
            _WCloudSessionManager = new WCloudSessionManager();
        }

        return _WCloudSessionManager;
    }

    public WCloudSessionManager() {
        // Replaces the static GSON on every construction, including instances made with new
        // outside sharedInstance(). The Gson registers GsonTypeAdapter for Map<String, Object>.
        GSON = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new GsonTypeAdapter()).create();
    }

    /**
     * 配置系统参数
     *
     * @param wCloudSystemSettings 系统参数
     */
    public void configSystemSetting(WCloudSystemSettings wCloudSystemSettings) {
        // The settings are written to the shared instance, which is not necessarily this one. The
        // static cached HTTP client is also set to null, so any client built earlier is dropped.
        if (_WCloudSessionManager != null) {
            _WCloudSessionManager.systemSettings = wCloudSystemSettings;
            if (WCloudHTTPClient._WCloudHTTPClient != null) {
                WCloudHTTPClient._WCloudHTTPClient = null;
            }
        }
        // NetworkManager reads this instance's systemSettings. That is the value just set only
        // when this is the shared instance. The call runs even when no shared instance exists yet.
        NetworkManager.getInstance().init(systemSettings);
    }

    /**
     * 配置用户授权
     *
     * @param provider 配置
     */
    public void configUserAuthProvider(WCloudAuthProvider provider) {
        this.authProvider = provider;
    }

    /**
     * 配置状态授权
     *
     * @param authorization 授权
     */
    public void configAuthorization(WCloudAuthorization authorization) {
        this.authorization = authorization;
    }

    /**
     * 配置设备
     *
     * @param devices 设备
     */
    public void configMutableDevices(Map<String, WCloudDevice> devices) {
        WCloudDeviceManager.configMutableDevices(devices);
    }

    /**
     * 系统参数
     */
    public WCloudSystemSettings getSystemSettings() {
        return systemSettings;
    }

    /**
     * 用户授权
     */
    public WCloudAuthProvider getAuthProvider() {
        return authProvider;
    }

    /**
     * 授权状态
     */
    public WCloudAuthorization getAuthorization() {
        return authorization;
    }

    /**
     * 设备列表
     */
    public List<WCloudDevice> getDevices() {
        return WCloudDeviceManager.getDevices();
    }

    /**
     * 设备管理类
     */
    public WCloudDeviceManager getWCloudDeviceManager() {
        return WCloudDeviceManager;
    }

    /**
     * Each listener getter returns null until its matching setter has run.
     */
    public WCloudNotificationListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(WCloudNotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public WCloudNotificationOpenListener getNotificationOpenListener() {
        return notificationOpenListener;
    }

    public void setNotificationOpenListener(WCloudNotificationOpenListener notificationOpenListener) {
        this.notificationOpenListener = notificationOpenListener;
    }

    /**
     * Returns this so the call can be chained, as in sharedInstance().init(app).
     */
    public WCloudSessionManager init(WCloudApplication mApplication) {
        this.mApplication = mApplication;
        return this;
    }

    public WCloudApplication getApplication() {
        return mApplication;
    }

    public WCloudTokenRefreshListener getTokenRefreshListener() {
        return mTokenRefreshListener;
    }

    public void setTokenRefreshListener(WCloudTokenRefreshListener tokenRefreshListener) {
        this.mTokenRefreshListener = tokenRefreshListener;
    }
}
