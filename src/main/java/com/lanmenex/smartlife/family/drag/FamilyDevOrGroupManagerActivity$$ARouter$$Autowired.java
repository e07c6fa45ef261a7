/*
 * Copies intent extras into a FamilyDevOrGroupManagerActivity. "listType" goes into isGrid,
 * keeping the field's current value when the extra is absent. "contentType" and "deviceId" are
 * read as strings and become null when missing.
 */
package com.lanmenex.smartlife.family.drag;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyDevOrGroupManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyDevOrGroupManagerActivity substitute = (FamilyDevOrGroupManagerActivity)target;
    substitute.isGrid = substitute.getIntent().getBooleanExtra("listType", substitute.isGrid);
    substitute.contentType = substitute.getIntent().getStringExtra("contentType");
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
  }
}
