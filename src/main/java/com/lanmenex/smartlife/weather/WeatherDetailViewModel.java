/*
 * Starts a current-weather request through WeatherDetailModel and turns the callback's ViewState
 * into LiveData posts: success data into weatherInfoModel, errors into the error event, and a
 * loading flag around the request.
 */
package com.lanmenex.smartlife.weather;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;

public class WeatherDetailViewModel extends BaseViewModel<WeatherDetailModel> {

    private MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> weatherInfoModel = new MutableLiveData<>();

    public WeatherDetailViewModel(@NonNull Application application, WeatherDetailModel model) {
        super(application, model);
    }

    public MutableLiveData<ViewState<WCloudWeatherInfo.HeWeather6Bean>> getWeatherInfoModel() {
        return weatherInfoModel;
    }

    public void requsetWeatherNow(double lng, double lat) {
        // Loading is set to true before the call and back to false in onComplete; postValue allows
        // the callback to run on any thread.
        getShowLoadingViewEvent().postValue(true);
        mModel.requsetWeatherNow(lng, lat, state -> {
            // Success data is wrapped again with ViewState.ofSuccess before posting, so observers
            // of weatherInfoModel receive a success state from this path, while errors go to the
            // error event and never reach weatherInfoModel.
            state.onSuccess(weatherInfo -> weatherInfoModel.postValue(ViewState.ofSuccess(weatherInfo)))
                    .onError(error -> getShowErrorViewEvent().postValue(error))
                    .onComplete(aVoid -> getShowLoadingViewEvent().postValue(false));
        });
    }
}
