/*
 * Fills a SceneNewTaskSettingActivity's injectable fields from the extras of the intent that
 * launched it. Integer and boolean extras fall back to the field's current value, so the defaults
 * declared in the activity survive a missing extra. The two scene lists arrive as strings and are
 * parsed by a serialization service, which is looked up from the router on each inject call.
 * Without that service, both lists keep their previous value and an error is logged.
 */
package com.lanmenex.smartlife.smart;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;

import java.util.List;

public class SceneNewTaskSettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneNewTaskSettingActivity substitute = (SceneNewTaskSettingActivity)target;
    // Passing the field itself as the default means smartType stays -1 when the caller sends no
    // extra.
    substitute.smartType = substitute.getIntent().getIntExtra("smartType", substitute.smartType);
    substitute.resultBack = substitute.getIntent().getBooleanExtra("resultBack", substitute.resultBack);
    substitute.updateScene = substitute.getIntent().getBooleanExtra("updateScene", substitute.updateScene);
    // Unlike the primitives, a missing string or serializable extra overwrites the field with
    // null, including the empty-string default of selectItems.
    substitute.selectItems = substitute.getIntent().getStringExtra("selectItems");
    substitute.condition = (WCloudSceneCondtion) substitute.getIntent().getSerializableExtra("condition");
    if (null != serializationService) {
      substitute.actionList = serializationService.parseObject(substitute.getIntent().getStringExtra("actionList"), new TypeWrapper<List<? extends WCloudSceneAction>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'actionList' in class 'SceneNewTaskSettingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.conditionList = serializationService.parseObject(substitute.getIntent().getStringExtra("conditionList"), new TypeWrapper<List<? extends WCloudSceneCondtion>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'conditionList' in class 'SceneNewTaskSettingActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.executionType = substitute.getIntent().getIntExtra("executionType", substitute.executionType);
  }
}
