/*
 * Serves current weather for a coordinate from a copy kept in the "weather" shared-preferences
 * file when that copy is recent, close enough and in the current language, and otherwise asks the
 * WeatherDataSource. getInstance builds one shared repository and attaches its preference store.
 * requsetWeatherNow reads the stored time, language and JSON detail, and after a network success
 * it rewrites all three before calling back. Later cache hits are judged against the stored bean's
 * own coordinates, not the ones first requested.
 */
package com.lanmenex.smartlife.data.repository.weather;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.weather.source.WeatherDataSource;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

public class WeatherRepository extends BaseRepository {

    private static final String KEY_WEATHER = "weather";
    /**
     * Shared instance; the first getInstance call creates it, and later calls ignore their data
     * source argument.
     */
    private static WeatherRepository mInstance = null;

    private final WeatherDataSource weatherDataSource;
    /**
     * Only getInstance sets this, and only on the shared instance, so requsetWeatherNow needs an
     * instance obtained through getInstance.
     */
    private SPUtils mSPUtil;

    public static WeatherRepository getInstance(WeatherDataSource weatherDataSource) {
        if (mInstance == null) {
            mInstance = new WeatherRepository(weatherDataSource);
        }

        if (mInstance.mSPUtil == null) {
            mInstance.mSPUtil = SPUtils.getInstance(KEY_WEATHER);
        }

        return mInstance;
    }

    public WeatherRepository(WeatherDataSource weatherDataSource){
        this.weatherDataSource = weatherDataSource;
    }


    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, the two-hour lifetime of a stored result.
     */
    private static final long SAVE_TIMES = 2 * 60 * 60 * 1000;

    public void requsetWeatherNow(double dLon, double dLat, final OnViewStateCallback<WCloudWeatherInfo.HeWeather6Bean> callback){
        long saveTimes = mSPUtil.getLong("saveTimes");

        String lang = mSPUtil.getString("lang");
        String curLang = WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue();
        // The stored copy is tried only when a nonzero save time exists and the stored language
        // matches the current one, so a language change always leads to a fresh request.
        if(saveTimes != 0 && TextUtils.equals(curLang, lang)) {
            String temp = null;
            try {
                //在有效时间以内以及在之前的范围区域内
                temp = mSPUtil.getString("detail");
                // A missing detail, a missing basic block or a non-numeric lon/lat throws here;
                // the catch below swallows it and the code falls through to the network request.
                WCloudWeatherInfo.HeWeather6Bean bean = GsonUtils.fromJson(temp, WCloudWeatherInfo.HeWeather6Bean.class);
                double dLastLon = Double.parseDouble(bean.getBasic().getLon());
                double dLastLat = Double.parseDouble(bean.getBasic().getLat());
                long tempCur = System.currentTimeMillis();
                // For example, a copy saved three hours ago gives 10,800,000 ms, which is above
                // 7,200,000, so the weather is requested again.
                long tempDiff = tempCur - saveTimes;
                if(tempDiff <= SAVE_TIMES && inRange(dLon, dLat, dLastLon, dLastLat)) {
                    //not timeout
                    LogUtils.d("天气信息在有效时间和范围内");
                    callback.onCallback(ViewState.ofSuccess(bean));
                    return;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        weatherDataSource.queryWeatherDetail(dLon, dLat, new WCloudHttpCallback<WCloudWeatherInfo.HeWeather6Bean>() {
            @Override
            public void httpSuccessCallback(WCloudWeatherInfo.HeWeather6Bean heWeatherBean) {
                // Time, detail and language are written together so the next check sees a matching
                // set; a failed request leaves the previous copy in place.
                mSPUtil.put("saveTimes", System.currentTimeMillis());
                mSPUtil.put("detail", GsonUtils.toJson(heWeatherBean));
                mSPUtil.put("lang", WCloudSessionManager.sharedInstance().systemSettings.languageType.getValue());
                callback.onCallback(ViewState.ofSuccess(heWeatherBean));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // Errors are passed on without being stored.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * Tests whether the current point lies inside a box centred on the stored point; the longitude
     * half-width widens with latitude. At latitude 0 dist2 equals dist (about 0.045 degrees), and
     * at latitude 60 the cosine is 0.5, so dist2 roughly doubles to about 0.09.
     */
    private boolean inRange(double dCurLon, double dCurLat, double dLastLon, double dLastLat) {
        // half of the allowed distance as an angle on the earth's surface ( radians )
        double halfDist = 0.0003924030764401193;
        // allowed distance in degrees of latitude
        double dist = 0.04496608029593653;
        // allowed distance in degrees of longitude at the previous latitude
        double dist2 = Math.asin(Math.sin(halfDist) / Math.cos(dLastLat * Math.PI / 180)) * 2 * 180 / Math.PI;

        double dSmallLon = dLastLon - dist2, dMaxLon = dLastLon + dist2;
        double dSmallLat = dLastLat - dist, dMaxLat = dLastLat + dist;

        // All four bounds are inclusive, so a point exactly on the box edge counts as in range.
        return dSmallLon <= dCurLon && dCurLon <= dMaxLon && dSmallLat <= dCurLat && dCurLat <= dMaxLat;
    }

}
