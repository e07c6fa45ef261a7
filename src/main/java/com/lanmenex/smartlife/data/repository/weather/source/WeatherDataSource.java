/*
 * Abstracts fetching weather for a longitude/latitude pair, delivering one result bean or an error
 * through the callback.
 */
package com.lanmenex.smartlife.data.repository.weather.source;

import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public interface WeatherDataSource {

    void queryWeatherDetail(double dLon, double dlat, WCloudHttpCallback<WCloudWeatherInfo.HeWeather6Bean> callback);

}
