/*
 * Copies the activity's routed arguments out of its launch Intent into its package-visible fields,
 * so the target's getIntent() must already hold the extras.
 */
package com.lanmenex.smartlife.device.configuration;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class ConfigurationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConfigurationActivity substitute = (ConfigurationActivity)target;
    substitute.param = (ConfigurationParams) substitute.getIntent().getParcelableExtra("param");
    // A missing "param" is only logged, and injection continues with the field left null.
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + ConfigurationActivity.class.getName() + "!");
    }
    substitute.bluetoothDevice = (BluetoothDevice) substitute.getIntent().getParcelableExtra("bluetoothDevice");
  }
}
