/*
 * Fills DomesticVoiceActivity's fields from its launching intent: configInfo is read directly as a
 * parcelable extra, while guide comes as a string that ARouter's SerializationService turns back
 * into a WCloudSpeaker.
 */
package com.lanmenex.smartlife.user.voiceskill.domestic

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DomesticVoiceActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The service is looked up on every inject, and if none is registered guide is left unset
        // with only an error log.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is any other class.
        val substitute = target as DomesticVoiceActivity
        substitute.configInfo = substitute.intent.getParcelableExtra<com.lanmenex.smartlife.sdk.common.entity.WCloudVoiceSkillsConfigInfo?>("configInfo")
        if (null != serializationService) {
            substitute.guide = serializationService!!.parseObject(substitute.intent.getStringExtra("guide"), object : TypeWrapper<com.lanmenex.smartlife.sdk.product.entity.WCloudSpeaker?>() {}.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'guide' in class 'DomesticVoiceActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }
    }
}
