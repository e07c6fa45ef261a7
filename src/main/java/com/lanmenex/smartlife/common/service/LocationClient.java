/*
 * Wraps the AMap location SDK as a process-wide singleton that takes one fix with address on each
 * start call. start creates the SDK client and its listener once, then applies fresh options and
 * restarts locating. A successful fix goes to the optional listener and to the LiveData.
 * isPositioning tracks whether a request is open, and destroy releases the SDK client so the next
 * start builds a new one.
 */
package com.lanmenex.smartlife.common.service;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;

import java.util.Locale;

public class LocationClient {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LocationClient sInstance;

    /**
     * postValue lets the SDK callback thread publish, and observers receive the newest fix on the
     * main thread.
     */
    private final MutableLiveData<AMapLocation> mLocationResult = new MutableLiveData<>();

    private AMapLocationClient mLocationClient;

    private AMapLocationListener mAMapLocationListener;

    private boolean isPositioning = false;

    public static LocationClient getInstance() {
        if (sInstance == null) {
            synchronized (LocationClient.class) {
                if (sInstance == null) {
                    sInstance = new LocationClient();
                }
            }
        }
        return sInstance;
    }

    private LocationClient() {
    }

    public synchronized LocationClient start(Context ctx, Locale geoLanguage) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(ctx);
            // Registered only when the client is created, so it outlives later start calls. It
            // reads mAMapLocationListener at each fix, so setLocationListener may be called before
            // or after start.
            mLocationClient.setLocationListener(amapLocation -> {
                if (amapLocation != null) {
                    LogUtils.d(amapLocation.toString());
                    // Error code 0 is a valid fix; on any other code only a log line is written,
                    // and isPositioning stays true.
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        isPositioning = false;
                        if (mAMapLocationListener != null) {
                            mAMapLocationListener.onLocationChanged(amapLocation);
                        }
                        mLocationResult.postValue(amapLocation);
                    } else {
                        LogUtils.d("location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            });
        }
        final AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        option.setNeedAddress(true);
        // Only the language part of the Locale is compared with Chinese: Locale.TAIWAN gives ZH
        // and Locale.FRANCE gives EN.
        option.setGeoLanguage(TextUtils.equals(geoLanguage.getLanguage(), Locale.CHINA.getLanguage()) ? AMapLocationClientOption.GeoLanguage.ZH : AMapLocationClientOption.GeoLanguage.EN);
        mLocationClient.setLocationOption(option);
        // Stopping first makes a repeated start call restart the request with the new options.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
        isPositioning = true;
        return this;
    }

    public boolean isPositioning() {
        return isPositioning;
    }

    public void stop() {
        isPositioning = false;
        if (mLocationClient != null) {
            LogUtils.d("mLocationClient stopLocation");
            mLocationClient.stopLocation();
        }

    }

    public void destroy() {
        isPositioning = false;
        // stop also clears isPositioning.
        stop();
        if (mLocationClient != null) {
            LogUtils.d("mLocationClient onDestroy");
            mLocationClient.onDestroy();
            this.mLocationClient = null;
        }
    }

    public LocationClient setLocationListener(AMapLocationListener onRecListener) {
        this.mAMapLocationListener = onRecListener;
        return this;
    }

    public LiveData<AMapLocation> getLocationResult() {
        return mLocationResult;
    }
}
