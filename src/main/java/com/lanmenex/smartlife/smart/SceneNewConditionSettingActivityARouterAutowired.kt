/*
 * Copies the launching intent's smartType, updateScene and resultBack extras onto a
 * SceneNewConditionSettingActivity, keeping each field's current value when its extra is missing.
 */
package com.lanmenex.smartlife.smart

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

 class `SceneNewConditionSettingActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // target must be a SceneNewConditionSettingActivity, because this cast throws otherwise.
    val substitute = target as SceneNewConditionSettingActivity
    substitute.smartType = substitute.intent.getIntExtra("smartType", substitute.smartType)
    substitute.updateScene = substitute.intent.getBooleanExtra("updateScene", substitute.updateScene)
    substitute.resultBack = substitute.intent.getBooleanExtra("resultBack", substitute.resultBack)
  }
}
