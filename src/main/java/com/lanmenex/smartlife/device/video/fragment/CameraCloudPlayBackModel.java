/*
 * Data layer for cloud playback: each method hands its arguments and callback unchanged to a
 * DeviceRepository, which reports the result through OnViewStateCallback.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudBackInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraCloudStatus;

import java.util.Map;

public class CameraCloudPlayBackModel extends BaseModel {
    DeviceRepository mDeviceRepository;

    public CameraCloudPlayBackModel(@NonNull Application application) {
        super(application);
        // Each model builds its own repository from a new DeviceDataSourceImpl and the instance
        // returned by AppDatabase.getInstance for this application.
        DeviceDataSourceImpl deviceDataSource = new DeviceDataSourceImpl(application);
        mDeviceRepository = new DeviceRepository(deviceDataSource, AppDatabase.getInstance(application));
    }

    /**
     * The map carries the request parameters as chosen by the caller; no keys are added here.
     */
    public void fetchCameraCloudBackInfo(Map<String, Object> map, OnViewStateCallback<WCloudCameraCloudBackInfo> callback) {
        mDeviceRepository.fetchCameraCloudBackInfo(map, callback);
    }

    public void getCameraCloudStatus(String deviceId, OnViewStateCallback<WCloudCameraCloudStatus> callback) {
        mDeviceRepository.getCameraCloudStatus(deviceId, callback);
    }

    public void openCameraCloud(Map<String, Object> map, OnViewStateCallback<Object> callback) {
        mDeviceRepository.openCameraCloud(map, callback);
    }
}
