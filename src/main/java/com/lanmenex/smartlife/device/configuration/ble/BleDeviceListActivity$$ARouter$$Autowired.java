/*
 * Copies the launching Intent's extras into BleDeviceListActivity's fields: productKey and icon as
 * strings, param as a Parcelable. It can only run once the activity's Intent is available.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class BleDeviceListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleDeviceListActivity substitute = (BleDeviceListActivity)target;
    substitute.productKey = substitute.getIntent().getStringExtra("productKey");
    substitute.icon = substitute.getIntent().getStringExtra("icon");
    substitute.param = substitute.getIntent().getParcelableExtra("param");
    // A missing param is only logged, not thrown. The activity then goes on with a null param,
    // which it passes to its view model and its list fragment.
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + BleDeviceListActivity.class.getName() + "!");
    }
  }
}
