/*
 * Fills ModifyActivity's injected fields from the intent that launched it: deviceId from the
 * deviceId string extra, logging an error when it is absent, and param from the param parcelable
 * extra, which may stay null with no log.
 */
package com.lanmenex.smartlife.device.modify;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class ModifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyActivity substitute = (ModifyActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    if (null == substitute.deviceId) {
      Log.e("ARouter::", "The field 'deviceId' is null, in class '" + ModifyActivity.class.getName() + "!");
    }
    substitute.param = (ConfigurationParams) substitute.getIntent().getParcelableExtra("param");
  }
}
