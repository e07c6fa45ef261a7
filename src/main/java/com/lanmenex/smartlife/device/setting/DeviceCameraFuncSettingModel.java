/*
 * Model for the camera extension settings that gives ViewModels access to device data through one
 * DeviceRepository. It can look up a stored device by id as LiveData, send a command with its
 * callback, and fetch device properties for a list of requests. Each method forwards straight to
 * the repository, and the property fetch adds the current house id.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

/**
 * 摄像机扩展设置 Model
 */
public class DeviceCameraFuncSettingModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;

    public DeviceCameraFuncSettingModel(Application application) {
        super(application);
        // The repository gets a remote data source and the shared AppDatabase instance, so lookups
        // by id read the local database.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    public void sendCommand(WCloudDeviceRegistration.CommandParams params, OnViewStateCallback<Object> callback) {
        mDeviceRepository.sendCommand(params, callback);
    }

    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> reqList,
                                      OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        // The house id comes from BaseModel at call time, so a fetch targets whichever house is
        // current then.
        mDeviceRepository.fetchDeviceProperties(getHouseId(), reqList, callback);
    }
}
