/*
 * Shows the current weather for a coordinate passed in through ARouter. initData sends the
 * injected lng and lat to the view model, and initViewObservable fills the text and icon views
 * when the weather LiveData reports success. initView draws one background drawable, blurred and
 * with rounded corners, into a top and a bottom image view, and attaches this activity to the
 * layout's title bar. The base toolbar is turned off, and loading events from the view model drive
 * the base class's toggleLoading.
 */
package com.lanmenex.smartlife.weather;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.bar.TitleBar;
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity;
import com.lanmenex.smartlife.common.utils.GlideApp;
import com.lanmenex.smartlife.common.utils.WeatherIconUtil;
import com.lanmenex.smartlife.sdk.common.entity.WCloudWeatherInfo;
import com.lanmenex.smartlife.weather.databinding.WeatherDetialActivityBinding;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WeatherDetailActivity extends BaseMvvmActivity<WeatherDetailViewModel, WeatherDetialActivityBinding> {

    /**
     * Set by the generated ARouter injector from Intent extras; lng and lat stay 0.0 when their
     * extras are absent.
     */
    @Autowired
    double lng;
    @Autowired
    double lat;
    @Autowired
    String city;
    @Autowired
    String district;
    @Autowired
    String weatherCode;

    @Override
    protected int getContentLayoutId() {
        return R.layout.weather_detial_activity;
    }

    @Override
    protected boolean enableToolbar() {
        return false;
    }

    @Override
    public void initView() {
        // Turned off so the root view is not padded for the system bars.
        mRootView.setFitsSystemWindows(false);
        // Only a TitleBar gets this activity as its listener; for any other view type no title-bar
        // callbacks are wired.
        if (mDataBinding.toolBar instanceof TitleBar) {
            mTitleBar = (TitleBar) mDataBinding.toolBar;
            mTitleBar.setOnTitleBarListener(this);
        }


        // Both loads share one transformation: a blur with radius 1 and sampling 1, then corners
        // rounded by the dp_17 dimension with no margin.
        MultiTransformation multiTransformation = new MultiTransformation<>(new BlurTransformation(1, 1)
                , new RoundedCornersTransformation(getResources().getDimensionPixelOffset(R.dimen.dp_17), 0));
        GlideApp.with(this).load(R.drawable.weather_info_bg)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(mDataBinding.weatherTopBlurImg);

        GlideApp.with(this).load(R.drawable.weather_info_bg)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(mDataBinding.weatherBottomBlurImg);
    }

    @Override
    public void initData() {
        // The coordinates are sent exactly as injected; the result arrives later through the
        // LiveData observed in initViewObservable.
        mViewModel.requsetWeatherNow(lng, lat);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initViewObservable() {
        mViewModel.getWeatherInfoModel().observe(this, state -> {
            // Only success is handled here; the view model posts errors to a separate error event.
            state.onSuccess(data -> {
                // Each section is null-checked on its own, so a response without basic still fills
                // the now fields, and the reverse. The location text is the parent city and the
                // location on two lines.
                if (data.getBasic() != null) {
                    mDataBinding.weatherLocate.setText(data.getBasic().getParent_city() + "\n" + data.getBasic().getLocation());
                }


                WCloudWeatherInfo.HeWeather6Bean.NowBean now = data.getNow();
                if (now != null) {
                    // The icon is chosen by mapping cond_code through WeatherIconUtil, not by the
                    // condition text.
                    int resourceId = WeatherIconUtil.getResourceId(now.getCond_code());
                    mDataBinding.weatherTempImg.setImageResource(resourceId);

                    mDataBinding.uiWindSpeed.setDetail(now.getWind_spd() + "km/h");
                    mDataBinding.weatherVis.setDetail(now.getVis() + "km");
                    // The weather_wind_level format receives the wind direction first and the wind
                    // scale second.
                    mDataBinding.wind.setDetail(String.format(getString(R.string.weather_wind_level), now.getWind_dir(), now.getWind_sc()));

                    // The large label shows tmp unchanged, while the body-temperature row appends
                    // °C; for example, a tmp of 23 gives "23" and "23°C".
                    mDataBinding.weatherTemp.setText(now.getTmp());
                    mDataBinding.bodyTemp.setDetail(now.getTmp() + "\u00b0C");

                    mDataBinding.weatherTempDesc.setText(now.getCond_txt());
                    mDataBinding.hum.setDetail(now.getHum() + "%");
                }
            });


        });


        // The view model posts true when a request starts and false when it completes, and each
        // value is passed straight to toggleLoading.
        mViewModel.getShowLoadingViewEvent().observe(this, this::toggleLoading);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
