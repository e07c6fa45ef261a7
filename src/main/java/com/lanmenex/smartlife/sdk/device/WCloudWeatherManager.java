/*
 * Fetches current weather for a location through the default network service. A single instance is
 * created lazily and returned by getInstance. Each request reads the session's language setting at
 * call time, so a language change applies to the next call. The result reaches the caller through
 * a BaseObserver3.
 */
package com.lanmenex.smartlife.sdk.device;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.network.BaseObserver3;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

public class WCloudWeatherManager {

    private static WCloudWeatherManager weatherManager = null;

    /**
     * The instance is created on the first call and the same one is returned on every later call.
     */
    public static WCloudWeatherManager getInstance() {
        if (weatherManager == null) {
            weatherManager = new WCloudWeatherManager();
        }
        return weatherManager;
    }

    /**
     * 通过第三方服务返回当前位置天气信息，需要调用方自行替换为你有效的 key.
     *
     * @param location     地点
     * @param key          三方提供商的 key
     * @param httpCallback 网络回调
     */
    public void requsetWeatherNow(String location, String key, WCloudHttpCallback<WCloudWeatherInfo> httpCallback) {
        // A null callback makes the method return quietly, since there is nothing to report to. An
        // empty location or key reports error -1 "参数不全" and sends no request.
        if (httpCallback == null || TextUtils.isEmpty(location) || TextUtils.isEmpty(key)) {
            if (httpCallback != null) {
                httpCallback.httpFailureCallback(new WCloudHTTPError(-1, "参数不全"));
            }
            return;
        }
        // getWeatherLang converts the SDK's language type into the language value passed to the
        // weather request.
        WCloudSystemSettings.WCloudLanguageType languageType = WCloudSessionManager.sharedInstance().getSystemSettings().languageType;
        NetworkManager.getInstance().getDefaultService()
                .getWeatherInfo(location, languageType.getWeatherLang(), key)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver3<WCloudWeatherInfo>() {
                    @Override
                    public void onSuccess(WCloudWeatherInfo wCloudWeatherInfo) {
                        httpCallback.httpSuccessCallback(wCloudWeatherInfo);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        httpCallback.httpFailureCallback(error);
                    }
                });
    }
}
