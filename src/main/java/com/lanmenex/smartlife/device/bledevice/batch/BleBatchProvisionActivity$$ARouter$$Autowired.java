/*
 * Fills BleBatchProvisionActivity's fields from the Intent that launched it. deviceList comes from
 * a Parcelable ArrayList extra and paringType from a string extra, both read by key name. Absent
 * extras leave the fields null.
 */
package com.lanmenex.smartlife.device.bledevice.batch;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BleBatchProvisionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleBatchProvisionActivity substitute = (BleBatchProvisionActivity)target;
    substitute.deviceList = substitute.getIntent().getParcelableArrayListExtra("deviceList");
    substitute.paringType = substitute.getIntent().getStringExtra("paringType");
  }
}
