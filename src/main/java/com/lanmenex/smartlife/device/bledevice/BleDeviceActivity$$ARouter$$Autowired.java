/*
 * Fills BleDeviceActivity's @Autowired fields from the Intent that launched it: productKey and
 * icon as string extras and param as a Parcelable extra, each matched by its key name. A missing
 * extra leaves its field null, and onDataBindingCreated allows for that in the case of param.
 */
package com.lanmenex.smartlife.device.bledevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BleDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleDeviceActivity substitute = (BleDeviceActivity)target;
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
    substitute.icon = substitute.getIntent().getStringExtra("icon");
    substitute.param = substitute.getIntent().getParcelableExtra("param");
  }
}
