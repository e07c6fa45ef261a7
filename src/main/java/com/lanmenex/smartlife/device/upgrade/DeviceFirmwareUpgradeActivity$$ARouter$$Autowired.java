/*
 * Fills the routed activity's deviceId and productKey fields from the string extras of its intent,
 * each null when absent. inject must run before those fields are read, and the cast assumes the
 * target is that activity.
 */
package com.lanmenex.smartlife.device.upgrade;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceFirmwareUpgradeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceFirmwareUpgradeActivity substitute = (DeviceFirmwareUpgradeActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
  }
}
