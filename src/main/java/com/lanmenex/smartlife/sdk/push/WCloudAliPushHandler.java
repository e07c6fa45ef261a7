/*
 * Wraps the Alibaba Cloud push service for the app through one shared instance. A caller first
 * stores vendor channel credentials with cloudPushOptions, then calls registerPushService. That
 * call initialises the push factory with the key and secret from the session's system settings and
 * keeps the resulting service in pushService. When registration succeeds, the handler also
 * registers the vendor channels whose credentials are present. bindAccount and unbindAccount
 * forward to that stored service and report failure at once while it is still null, so they only
 * work after registerPushService has run.
 */
package com.lanmenex.smartlife.sdk.push;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.push.entity.WCloudAliCloudPushOption;

/**
 * 推送服务处理类
 */
public class WCloudAliPushHandler {

    private static WCloudAliPushHandler instance;

    /**
     * 推送参数
     */
    private WCloudAliCloudPushOption pushOption;

    /**
     * AliCloud推送服务
     */
    public CloudPushService pushService;

    public WCloudNotificationCallback notificationCallback;

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * check is not synchronized.
     */
    public static WCloudAliPushHandler sharedInstance() {
        if (instance == null) {
            instance = new WCloudAliPushHandler();
        }

        return instance;
    }

    /**
     * 绑定账号
     * @param account 账号
     * @param httpCallback 回调
     */
    public void bindAccount(String account, final WCloudHttpCallback httpCallback) {
        // pushService is only assigned inside registerPushService, so binding before registration
        // reports error code -1 without contacting the service.
        if (pushService == null) {
            // 服务未启动
            httpCallback.httpFailureCallback(new WCloudHTTPError(-1, "服务未启动"));
            return;
        }

        // On success the service's result string goes to httpSuccessCallback unchanged. On failure
        // the first callback argument becomes the message of a WCloudHTTPError with code -1.
        pushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                httpCallback.httpSuccessCallback(s);
            }

            @Override
            public void onFailed(String s, String s1) {
                httpCallback.httpFailureCallback(new WCloudHTTPError(-1, s));
            }
        });
    }

    /**
     * 解绑账号
     * @param commonCallback 回调
     */
    public void unbindAccount(CommonCallback commonCallback) {
        // Unlike bindAccount, this path reports failure through the caller's CommonCallback,
        // passing the code as the string "-1".
        if (pushService == null) {
            // 服务未启动
            commonCallback.onFailed("-1", "服务未启动");
            return;
        }

        // 解绑账号
        pushService.unbindAccount(commonCallback);
    }

    /**
     * 配置推送参数
     * @param mPushOption 推送参数
     */
    public void cloudPushOptions(WCloudAliCloudPushOption mPushOption) {
        // Replaces any earlier option object. It is read only when registration succeeds, so
        // options set after that point have no effect on vendor registration.
        this.pushOption = mPushOption;
    }

    /**
     * 注册推送服务
     * @param application 应用上下文
     * @param httpCallback 回调
     */
    public void registerPushService(final Application application, final WCloudHttpCallback httpCallback) {
        // Returns silently when there is no callback or no system settings, so the caller gets
        // neither success nor failure in that case.
        if (httpCallback == null
                || WCloudSessionManager.sharedInstance().getSystemSettings() == null) {
            return;
        }

        /** AliCloud推送 */
        // 初始化PushService的配置，在注册阿里云推送之前
        PushServiceFactory.init(application,
                WCloudSessionManager.sharedInstance().getSystemSettings().pushAppKey,
                WCloudSessionManager.sharedInstance().getSystemSettings().pushAppSecret);
        // 获取阿里云推送服务
        pushService = PushServiceFactory.getCloudPushService();
        // 注册阿里云推送服务
        pushService.register(application, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.d("Init", "init cloudchannel success");
                // Vendor channels are registered only when an option object was set. Xiaomi, Oppo
                // and Meizu each need both of their values to be non-empty, while Huawei and Vivo
                // are registered whenever options exist.
                if (pushOption != null) {
                    String xiaomi_id = pushOption.getXiaomiId();
                    String xiaomi_key = pushOption.getXiaomiKey();
                    if (!TextUtils.isEmpty(xiaomi_id) && !TextUtils.isEmpty(xiaomi_key)) {
                        MiPushRegister.register(application, xiaomi_id, xiaomi_key);
                    }

                    HuaWeiRegister.register(application);

                    String oppo_appKey = pushOption.getOppo_appKey();
                    String oppo_appSecret = pushOption.getOppo_appSecret();
                    if (!TextUtils.isEmpty(oppo_appKey)
                            && !TextUtils.isEmpty(oppo_appSecret)) {
                        OppoRegister.register(application, oppo_appKey, oppo_appSecret);
                    }

                    VivoRegister.register(application);

                    String meizu_appId = pushOption.getMeizu_appId();
                    String meizu_appKey = pushOption.getMeizu_appKey();
                    if (!TextUtils.isEmpty(meizu_appId)
                            && !TextUtils.isEmpty(meizu_appKey)) {
                        MeizuRegister.register(application, meizu_appId, meizu_appKey);
                    }
                }

                // Success is reported only after every vendor registration call has been made.
                httpCallback.httpSuccessCallback(s);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A numeric code string such as "500" becomes 500. A string that does not parse,
                // or a null, makes valueOf throw, and the code stays at -1.
                int error_code = -1;
                try {
                    error_code = Integer.valueOf(errorCode);
                } catch (Exception e) {
                    error_code = -1;
                    e.printStackTrace();
                }
                httpCallback.httpFailureCallback(new WCloudHTTPError(error_code, errorMessage));
                Log.d("Init", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    /**
     * Replaces any previously stored notification callback; passing null clears it.
     */
    public void setNotificationCallback(WCloudNotificationCallback notificationCallback) {
        this.notificationCallback = notificationCallback;
    }
}
