/*
 * Copies the Parcelable intent extra "param" into a GuideActivity's param field when ARouter
 * injects the target. If the extra is missing it logs an error and leaves the field null, which
 * GuideActivity then replaces with empty params in onCreated.
 */
package com.lanmenex.smartlife.device.configuration;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class GuideActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuideActivity substitute = (GuideActivity)target;
    substitute.param = substitute.getIntent().getParcelableExtra("param");
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + GuideActivity.class.getName() + "!");
    }
  }
}
