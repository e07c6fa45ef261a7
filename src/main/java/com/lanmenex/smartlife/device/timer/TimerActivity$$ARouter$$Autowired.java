/*
 * Fills the routed fields of a TimerActivity from its launch Intent. deviceId is read as a plain
 * string extra. entity is rebuilt from the "entity" string extra through whichever
 * SerializationService ARouter can locate. With no such service, entity stays unset and only an
 * error is logged.
 */
package com.lanmenex.smartlife.device.timer;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.TimerEntity;

public class TimerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimerActivity substitute = (TimerActivity)target;
    if (null != serializationService) {
      // The list screen adds this extra only when opening an existing timer for editing.
      substitute.entity = (TimerEntity) serializationService.parseObject(substitute.getIntent().getStringExtra("entity"), new TypeWrapper<TimerEntity>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'entity' in class 'TimerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // A missing deviceId is logged but not rejected, so the field stays null.
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    if (null == substitute.deviceId) {
      Log.e("ARouter::", "The field 'deviceId' is null, in class '" + TimerActivity.class.getName() + "!");
    }
  }
}
