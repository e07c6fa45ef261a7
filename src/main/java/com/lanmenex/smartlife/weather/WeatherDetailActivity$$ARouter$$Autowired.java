/*
 * Fills WeatherDetailActivity's @Autowired fields from the extras of its launching Intent when
 * ARouter calls inject with the activity. When an extra is missing, the two doubles keep their
 * current field values, while the three strings become null.
 */
package com.lanmenex.smartlife.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeatherDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a WeatherDetailActivity; any other object makes this cast throw
    // ClassCastException.
    WeatherDetailActivity substitute = (WeatherDetailActivity)target;
    substitute.lng = substitute.getIntent().getDoubleExtra("lng", substitute.lng);
    substitute.lat = substitute.getIntent().getDoubleExtra("lat", substitute.lat);
    substitute.city = substitute.getIntent().getStringExtra("city");
    substitute.district = substitute.getIntent().getStringExtra("district");
    substitute.weatherCode = substitute.getIntent().getStringExtra("weatherCode");
  }
}
