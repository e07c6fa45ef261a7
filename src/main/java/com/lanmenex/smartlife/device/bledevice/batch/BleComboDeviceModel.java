/*
 * Model for adding Bluetooth devices in a batch. It extends ConfigurationModel and uses the
 * mProductRepository field it inherits. It adds the same database insert and house-filtered read
 * as the single-device model. Its override forwards product-key lookups straight to that
 * repository, and the caller's callback is passed through.
 */
package com.lanmenex.smartlife.device.bledevice.batch;

import android.app.Application;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.device.configuration.ConfigurationModel;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;

import java.util.List;

public class BleComboDeviceModel extends ConfigurationModel {
  public BleComboDeviceModel(Application application) {
    super(application);
  }

  public void insertBleDeviceToDB(List<DeviceDetail> deviceDetails) {
    AppDatabase.getInstance(mApplication).deviceDao().insertDevices(deviceDetails);
  }

  public List<DeviceDetail> loadLocalBleDevices() {
    return AppDatabase.getInstance(mApplication).deviceDao().loadLocalBleDevices(getHouseId());
  }

  @Override
  public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
    mProductRepository.fetchInfoByProductKey(productKey, callback);
  }
}
