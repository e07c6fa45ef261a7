/*
 * Fetches current weather through WCloudWeatherManager and narrows the reply to its first
 * HeWeather6 entry. A reply counts as success only when it is non-null, has a non-empty entry list
 * and the first entry's status is "ok". Any other reply becomes a failure with code -1. With a
 * null listener, results are dropped.
 */
package com.lanmenex.smartlife.data.repository.weather.source;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.device.WCloudWeatherManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.List;

public class WeatherDataSourceImpl implements WeatherDataSource {

    @Override
    public void queryWeatherDetail(double dLon, double dlat, WCloudHttpCallback<WCloudWeatherInfo.HeWeather6Bean> listener) {
        // The coordinate is sent as one "lon,lat" string, longitude first; 116.4 and 39.9 give
        // "116.4,39.9".
        StringBuilder sb = new StringBuilder();
        sb.append(dLon);
        sb.append(",");
        sb.append(dlat);

        LogUtils.d("queryWeather::" + sb.toString());

        try {
            WCloudWeatherManager.getInstance().requsetWeatherNow(sb.toString(), "YOUR_WEATHER_API_KEY", new WCloudHttpCallback<WCloudWeatherInfo>() {
                @Override
                public void httpSuccessCallback(WCloudWeatherInfo wCloudWeatherInfo) {
                    LogUtils.d("success: " + GsonUtils.toJson(wCloudWeatherInfo));

                    if(listener != null){
                        if(wCloudWeatherInfo != null) {
                            List<WCloudWeatherInfo.HeWeather6Bean> heWeatherBeans = wCloudWeatherInfo.getHeWeather6();
                            if(heWeatherBeans != null && heWeatherBeans.size() > 0){
                                WCloudWeatherInfo.HeWeather6Bean bean = heWeatherBeans.get(0);
                                if(TextUtils.equals(bean.getStatus(), "ok")){
                                    listener.httpSuccessCallback(bean);
                                    return;
                                }
                            }
                        }
                        // Reached for a null reply, an empty entry list or a non-"ok" status;
                        // callers can only tell these cases apart from an HTTP error by the -1
                        // code.
                        listener.httpFailureCallback(new WCloudHTTPError(-1, ""));
                    }
                }

                @Override
                public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                    LogUtils.d("error: " + wCloudHTTPError.getErrorMsg());
                    if(listener != null)
                        listener.httpFailureCallback(wCloudHTTPError);
                }
            });
        }catch (Exception e){
            LogUtils.e(e.toString());
            e.printStackTrace();
        }
    }

}
