/*
 * Wraps a DeviceRepository built from a DeviceDataSourceImpl and the application's AppDatabase
 * instance. Each method forwards its arguments to the matching repository method and passes the
 * caller's OnViewStateCallback through unchanged, so results and errors come back through that
 * callback.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class DeviceCameraSettingModel extends BaseFamilyModel {
    /**
     * Created once in the constructor and used by every method; nothing shown reassigns it.
     */
    private DeviceRepository mDeviceRepository;

    public DeviceCameraSettingModel(@NonNull Application application) {
        super(application);
        DeviceDataSourceImpl deviceDataSource = new DeviceDataSourceImpl(application);
        AppDatabase appDatabase = AppDatabase.getInstance(application);
        mDeviceRepository = new DeviceRepository(deviceDataSource, appDatabase);
    }

    /**
     * Returns the repository's LiveData as is, so observers see whatever the repository emits for
     * this id.
     */
    public LiveData<DeviceDetail> getDeviceById(@NonNull String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }

    /**
     * Scopes the lookup to the house id from BaseFamilyModel rather than to one stored on a
     * device.
     */
    public void fetchDeviceBasicInfo(String deviceId, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.fetchDeviceBasicInfo(getHouseId(), deviceId, callback);
    }

    /**
     * Unlike the fetch methods, unbinding uses the house id stored on the DeviceDetail instead of
     * getHouseId().
     */
    public void deleteDevice(DeviceDetail deviceDetail, OnViewStateCallback<String> callback) {
        mDeviceRepository.unbindDevice(deviceDetail, deviceDetail.getHouseId(), callback);
    }

    public void getCameraCloudStatus(String deviceId, OnViewStateCallback<WCloudCameraCloudStatus> callback) {
        mDeviceRepository.getCameraCloudStatus(deviceId, callback);
    }

    public void openCameraCloud(Map<String, Object> params, OnViewStateCallback<Object> viewStateCallback) {
        mDeviceRepository.openCameraCloud(params, viewStateCallback);
    }

    /**
     * Adds the current house id from the base model; the list can carry several device requests in
     * one call.
     */
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> list, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        mDeviceRepository.fetchDeviceProperties(getHouseId(), list, callback);
    }

    /**
     * Passes the params straight through, so callers build the command code and properties
     * themselves.
     */
    public void sendCommand(WCloudDeviceRegistration.CommandParams params, OnViewStateCallback<Object> callback) {
        mDeviceRepository.sendCommand(params, callback);
    }
}
