/*
 * Fills BleDeviceListFragment's param from its argument Bundle under "param", where the activity's
 * withParcelable call puts it. getArguments must be non-null, or the getParcelable call throws.
 */
package com.lanmenex.smartlife.device.configuration.ble;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class BleDeviceListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BleDeviceListFragment substitute = (BleDeviceListFragment)target;
    substitute.param = substitute.getArguments().getParcelable("param");
    // A null param is logged and left null rather than stopping the fragment.
    if (null == substitute.param) {
      Log.e("ARouter::", "The field 'param' is null, in class '" + BleDeviceListFragment.class.getName() + "!");
    }
  }
}
