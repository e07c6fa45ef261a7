/*
 * Wraps a DeviceRepository, built from a DeviceDataSourceImpl and the AppDatabase instance, and
 * passes device lookup, firmware version checks and upgrade starts straight through to it. Results
 * come back as LiveData or through OnViewStateCallback.
 */
package com.lanmenex.smartlife.device.upgrade;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;

public class DeviceFirmwareUpgradeModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;

    public DeviceFirmwareUpgradeModel(Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    public void startDeviceFirmwareUpgrade(String deviceId, int firmwareVersionId, OnViewStateCallback<Object> callback) {
        // The repository's third argument is always passed as 0 here, so callers cannot choose it.
        mDeviceRepository.startDeviceFirmwareUpgrade(deviceId, firmwareVersionId, 0, callback);
    }

    /**
     * 检查设备固件更新
     */
    public void checkDeviceFirmVersion(String deviceId, String productKey, OnViewStateCallback<WCloudDeviceFirmwareInfo> callback) {
        mDeviceRepository.checkDeviceFirmwareVersion(deviceId, productKey, callback);
    }
}
