/*
 * Copies the launching intent's extras into the autowired fields of a SceneManualListActivity. A
 * missing updateScene extra leaves the field at its current value. selectItems is read as a plain
 * string. conditionList is parsed from a string extra through ARouter's SerializationService into
 * a List<WCloudSceneCondtion>. The service is looked up again on every inject call, and without
 * one conditionList is left untouched and an error is logged.
 */
package com.lanmenex.smartlife.smart

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion

class `SceneManualListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null;

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or of any other type.
        val substitute = target as SceneManualListActivity
        substitute.updateScene = substitute.intent.getBooleanExtra("updateScene", substitute.updateScene);
        substitute.selectItems = substitute.intent.getStringExtra("selectItems");
        if (null != serializationService) {
            substitute.conditionList =
                    serializationService!!.parseObject<List<WCloudSceneCondtion>>(
                            substitute.intent.getStringExtra("conditionList"),
                            object : TypeWrapper<List<WCloudSceneCondtion>>() {}.type
                    )
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'conditionList' in class 'SceneManualListActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
