/*
 * Copies the launch intent's extras into a SceneEditActivity's annotated fields by implementing
 * ARouter's ISyringe. Plain extras are read straight from the intent. The two lists arrive as
 * strings and are parsed by the SerializationService that the router returns. If no such service
 * is registered, both lists keep their current values and an error is logged for each one.
 */
package com.lanmenex.smartlife.smart.edit;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion;

import java.util.List;

public class SceneEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and can be null, which is why both list
    // fields are guarded.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SceneEditActivity substitute = (SceneEditActivity)target;
    // The current field value is the fallback, so smartType keeps -1 when the caller sends no
    // "smartType" extra.
    substitute.smartType = substitute.getIntent().getIntExtra("smartType", substitute.smartType);
    // getStringExtra returns null when the key is absent, so sceneId may be null.
    substitute.sceneId = substitute.getIntent().getStringExtra("sceneId");
    substitute.condition = (WCloudSceneCondtion) substitute.getIntent().getSerializableExtra("condition");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic element type, so the parser builds
      // WCloudSceneAction items rather than untyped maps.
      substitute.actionList = (List<WCloudSceneAction>) 
      serializationService.parseObject(substitute.getIntent().getStringExtra("actionList"), new TypeWrapper<List<WCloudSceneAction>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'actionList' in class 'SceneEditActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.conditionList = (List<WCloudSceneCondtion>) 
      serializationService.parseObject(substitute.getIntent().getStringExtra("conditionList"), new TypeWrapper<List<WCloudSceneCondtion>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'conditionList' in class 'SceneEditActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // With no "executionType" extra, the field keeps its default of 0.
    substitute.executionType = substitute.getIntent().getIntExtra("executionType", substitute.executionType);
  }
}
