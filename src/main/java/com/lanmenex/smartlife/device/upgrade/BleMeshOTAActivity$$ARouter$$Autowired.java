/*
 * Copies the launch intent's extras into the matching fields of a BleMeshOTAActivity when inject
 * is called with that activity, after first looking up a SerializationService. The cast fails for
 * any other target type.
 */
package com.lanmenex.smartlife.device.upgrade;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BleMeshOTAActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleMeshOTAActivity substitute = (BleMeshOTAActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.otaType = substitute.getIntent().getStringExtra("otaType");
    substitute.lastedFirmware = substitute.getIntent().getStringExtra("lastedFirmware");
    substitute.firmwareUrl = substitute.getIntent().getStringExtra("firmwareUrl");
    // If the intent has no isUpdateEnable extra, the field keeps the value it held before inject
    // ran.
    substitute.isUpdateEnable = substitute.getIntent().getIntExtra("isUpdateEnable", substitute.isUpdateEnable);
  }
}
