/*
 * Fills CameraPlayBackActivity's deviceDetail from the Serializable extra "deviceDetail" and its
 * deviceId from a string extra, each null when absent. The activity hands both out through
 * getDeviceDetail and getDeviceId_2, so inject must run before those getters are called.
 */
package com.lanmenex.smartlife.device.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;

public class CameraPlayBackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraPlayBackActivity substitute = (CameraPlayBackActivity)target;
    substitute.deviceDetail = (DeviceDetail) substitute.getIntent().getSerializableExtra("deviceDetail");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
