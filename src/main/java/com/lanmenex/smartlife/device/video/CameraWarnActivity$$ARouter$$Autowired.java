/*
 * Sets CameraWarnActivity's deviceId from the intent's "deviceId" string extra, null when absent.
 * The activity sends it with every request and to the player, so inject must run first.
 */
package com.lanmenex.smartlife.device.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CameraWarnActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraWarnActivity substitute = (CameraWarnActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
