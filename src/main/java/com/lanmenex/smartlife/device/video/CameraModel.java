/*
 * Gives the camera screen's view model its data access through one DeviceRepository built from a
 * remote data source and the shared app database. Device details come back as LiveData read from
 * the repository. Property fetches and commands run asynchronously and report through the caller's
 * OnViewStateCallback. The property fetch adds the current house id from BaseModel, so callers
 * pass only the request list.
 */
package com.lanmenex.smartlife.device.video;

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
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

public class CameraModel extends BaseModel {

    private DeviceRepository mDeviceRepository;

    public CameraModel(@NonNull Application application) {
        super(application);
        // Built once per model; every method below delegates to this repository.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));
    }

    public LiveData<DeviceDetail> getDeviceById(String deviceId) {
        return mDeviceRepository.getDevice(deviceId);
    }


    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> list,
                                      final OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        mDeviceRepository.fetchDeviceProperties(getHouseId(), list, callback);
    }

    public void sendCommand(WCloudDeviceRegistration.CommandParams params,
                            OnViewStateCallback<Object> callback) {
        mDeviceRepository.sendCommand(params, callback);
    }
}
