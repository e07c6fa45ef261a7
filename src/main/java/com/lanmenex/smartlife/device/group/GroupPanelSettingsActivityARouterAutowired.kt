/*
 * Fills GroupPanelSettingsActivity.data from the intent that launched it. inject looks up
 * ARouter's SerializationService, keeps it in serializationService, reads the "data" string extra
 * and parses it into a List<DeviceDetail>. Without a registered service it only logs an error and
 * leaves data untouched.
 */
package com.lanmenex.smartlife.device.group

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.lanmenex.smartlife.data.database.entity.DeviceDetail

public class `GroupPanelSettingsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  @Suppress("UNCHECKED_CAST")
  override fun inject(target: Any) {
    val service = ARouter.getInstance().navigation(SerializationService::class.java)
    serializationService = service
    val substitute = target as GroupPanelSettingsActivity
    if (service != null) {
      // The extra is read as a string, so the device list must arrive in serialized text form for
      // the parse to work.
      substitute.data = service.parseObject(substitute.intent.getStringExtra("data"), object : TypeWrapper<List<DeviceDetail>?>() {}.type)
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'data' in class 'GroupPanelSettingsActivity' , then you should implement 'SerializationService' to support object auto inject!")
    }
  }
}
