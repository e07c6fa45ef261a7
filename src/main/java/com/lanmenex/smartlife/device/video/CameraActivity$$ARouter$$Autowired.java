/*
 * Fills CameraActivity's deviceId from a string extra and its data field from the Serializable
 * extra "data", cast to DeviceDetail. A missing extra leaves null, and an extra of another type
 * makes the cast throw. inject must run before those fields are read.
 */
package com.lanmenex.smartlife.device.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

public class CameraActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraActivity substitute = (CameraActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.data = (DeviceDetail) substitute.getIntent().getSerializableExtra("data");
  }
}
