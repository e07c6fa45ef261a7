/*
 * Copies launch-intent extras into the four @Autowired fields of SceneRecommendPageActivity when
 * ARouter injects that activity, matching each field by its extra key.
 */
package com.lanmenex.smartlife.smart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SceneRecommendPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneRecommendPageActivity substitute = (SceneRecommendPageActivity)target;
    // getIntExtra is given the field's current value as its default, so recommendType keeps its
    // initial value when the extra is missing.
    substitute.recommendType = substitute.getIntent().getIntExtra("recommendType", substitute.recommendType);
    // String extras have no default here, so a missing key leaves these fields null.
    substitute.sceneId = substitute.getIntent().getStringExtra("sceneId");
    substitute.sceneName = substitute.getIntent().getStringExtra("sceneName");
    substitute.guide = substitute.getIntent().getStringExtra("guide");
  }
}
