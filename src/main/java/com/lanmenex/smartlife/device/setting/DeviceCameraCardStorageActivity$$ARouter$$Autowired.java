/*
 * Copies the Intent extras haveCard, totalSize, usedSize and deviceId into the fields of a
 * DeviceCameraCardStorageActivity passed to inject. It must run before the activity reads those
 * fields.
 */
package com.lanmenex.smartlife.device.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeviceCameraCardStorageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeviceCameraCardStorageActivity substitute = (DeviceCameraCardStorageActivity)target;
    // The field's current value is the fallback, so haveCard stays false when the extra is absent;
    // the three strings become null when theirs are absent.
    substitute.haveCard = substitute.getIntent().getBooleanExtra("haveCard", substitute.haveCard);
    substitute.totalSize = substitute.getIntent().getStringExtra("totalSize");
    substitute.usedSize = substitute.getIntent().getStringExtra("usedSize");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
