/*
 * Data layer for the camera warning settings: wraps a DeviceRepository built from a remote device
 * source and the app database, exposing a local device lookup and a remote property fetch.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

public class DeviceCameraWarnSettingModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;

    public DeviceCameraWarnSettingModel(@NonNull Application application) {
        super(application);
        // Each model instance builds its own repository from the application context.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        // Returns the repository's LiveData for the device, meant to be observed rather than read
        // once.
        return mDeviceRepository.getDevice(deviceId);
    }

    /**
     * 获取一组设备的状态
     */
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> wCloudDeviceRequestInfo, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // The house id comes from BaseModel.getHouseId(), so the fetch is scoped to whichever
        // house the base model reports; the callback is passed through unchanged.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), wCloudDeviceRequestInfo, callback);
    }
}
