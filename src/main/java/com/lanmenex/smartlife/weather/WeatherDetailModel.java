/*
 * Forwards current-weather requests for a coordinate to the WeatherRepository instance and passes
 * the caller's callback straight through, so the view model receives the repository's ViewState
 * directly.
 */
package com.lanmenex.smartlife.weather;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.repository.weather.WeatherRepository;
import com.lanmenex.smartlife.data.repository.weather.source.WeatherDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;

public class WeatherDetailModel extends BaseModel {

    private final WeatherRepository weatherRepository = WeatherRepository.getInstance(new WeatherDataSourceImpl());

    public WeatherDetailModel(Application application) {
        super(application);

    }

    /**
     * lng comes before lat, the same order the repository call takes.
     */
    public void requsetWeatherNow(double lng, double lat, OnViewStateCallback<WCloudWeatherInfo.HeWeather6Bean> callback) {
        weatherRepository.requsetWeatherNow(lng, lat, callback);
    }
}
