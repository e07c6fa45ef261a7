/*
 * Copies GroupActivity's launch arguments out of its Intent when ARouter injects it. inject casts
 * the target, then reads deviceId and productKey as string extras and modify and isMaster as
 * boolean extras.
 */
package com.lanmenex.smartlife.device.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupActivity substitute = (GroupActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
    // The field's current value is the fallback, so a missing extra leaves the Kotlin initializer
    // in place: false for modify, true for isMaster.
    substitute.modify = substitute.getIntent().getBooleanExtra("modify", substitute.modify);
    substitute.isMaster = substitute.getIntent().getBooleanExtra("isMaster", substitute.isMaster);
  }
}
