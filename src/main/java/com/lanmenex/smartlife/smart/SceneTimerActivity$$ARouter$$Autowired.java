/*
 * Copies the timer activity's launch extras into its @Autowired fields when ARouter injects it.
 * The two object extras are read as Serializable and cast to their types, and the primitive extras
 * fall back to the fields' current values.
 */
package com.lanmenex.smartlife.smart;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;
import com.lanmenex.smartlife.smart.bean.TempSceneConditionInfo;

public class SceneTimerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneTimerActivity substitute = (SceneTimerActivity)target;
    // Each cast assumes the extra under this key is of the field's type. A missing key gives null.
    substitute.condition = (WCloudSceneCondtion) substitute.getIntent().getSerializableExtra("condition");
    substitute.sceneCondition = (TempSceneConditionInfo) substitute.getIntent().getSerializableExtra("sceneCondition");
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
    // The field initialisers (-1 for smartType, true for resultBack) act as the defaults when
    // these extras are absent.
    substitute.smartType = substitute.getIntent().getIntExtra("smartType", substitute.smartType);
    substitute.resultBack = substitute.getIntent().getBooleanExtra("resultBack", substitute.resultBack);
  }
}
