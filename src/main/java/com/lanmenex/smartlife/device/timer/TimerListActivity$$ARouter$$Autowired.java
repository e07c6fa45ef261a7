/*
 * Copies the deviceId string extra from the launch Intent into a TimerListActivity and logs an
 * error, instead of failing, when it is absent. The serialization service is looked up, but no
 * field here needs it.
 */
package com.lanmenex.smartlife.device.timer;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TimerListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimerListActivity substitute = (TimerListActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    if (null == substitute.deviceId) {
      Log.e("ARouter::", "The field 'deviceId' is null, in class '" + TimerListActivity.class.getName() + "!");
    }
  }
}
