/*
 * Data access for the Bluetooth device screens. It writes scanned devices to the AppDatabase
 * singleton's device DAO and reads the DAO's local Bluetooth devices for the current house id. It
 * builds its own ProductRepository at construction and forwards product-key lookups to it. The
 * view model calls these methods, running the insert on an IO thread.
 */
package com.lanmenex.smartlife.device.bledevice;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.product.ProductRepository;
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo;

import java.util.List;

public class BleDeviceModel extends BaseModel {
  private final ProductRepository mProductRepository;

  public BleDeviceModel(Application application) {
    super(application);
    final ProductDataSourceImpl productDataSource = new ProductDataSourceImpl(application);
    mProductRepository = new ProductRepository(productDataSource);
  }

  public void insertBleDeviceToDB(List<DeviceDetail> deviceDetails) {
    AppDatabase.getInstance(mApplication).deviceDao().insertDevices(deviceDetails);
  }

  public List<DeviceDetail> loadLocalBleDevices() {
    // The house filter comes from getHouseId in the base model, so results follow whichever house
    // is current when this is called.
    return AppDatabase.getInstance(mApplication).deviceDao().loadLocalBleDevices(getHouseId());
  }

  public void fetchInfoByProductKey(String productKey, OnViewStateCallback<WCloudArrayProductSimpleInfo> callback) {
    this.mProductRepository.fetchInfoByProductKey(productKey, callback);
  }
}
