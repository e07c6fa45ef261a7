/*
 * Copies the three launch extras of SetWifiActivity into its annotated fields: the configuration
 * params and the Bluetooth device are read as parcelables, and the auto-found flag is read as a
 * boolean that falls back to the field's current value when the extra is absent.
 */
package com.lanmenex.smartlife.device.configuration;

import android.bluetooth.BluetoothDevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.device.data.ConfigurationParams;

public class SetWifiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetWifiActivity substitute = (SetWifiActivity)target;
    // Android's getParcelableExtra returns null for a missing key, so param and bluetoothDevice
    // stay null when the launcher did not supply them.
    substitute.param = (ConfigurationParams) substitute.getIntent().getParcelableExtra("param");
    substitute.autoFoundDevice = substitute.getIntent().getBooleanExtra("autoFoundDevice", substitute.autoFoundDevice);
    substitute.bluetoothDevice = (BluetoothDevice) substitute.getIntent().getParcelableExtra("bluetoothDevice");
  }
}
