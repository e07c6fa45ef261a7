/*
 * Fills DeviceCameraSettingActivity's data field from the "data" Intent extra, read as a
 * Serializable DeviceDetail. It fills userId from the "userId" string extra. Either field is null
 * when its extra is missing.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

public class DeviceCameraSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceCameraSettingActivity substitute = (DeviceCameraSettingActivity)target;
    substitute.data = (DeviceDetail) substitute.getIntent().getSerializableExtra("data");
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
