/*
 * Supplies the camera alarm screens with data by forwarding to two repositories that share the app
 * database. Device-side calls go to DeviceRepository, and message-center task logs go to
 * UserRepository. Alarm details and task lists report through OnViewStateCallback, while the daily
 * alarm count uses the network layer's WCloudHttpCallback directly. Query filters come in as a
 * caller-built map that is passed straight to the repository.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnDailyCount;
import com.lanmenex.smartlife.sdk.device.entity.WCloudCameraWarnInfo;
import com.lanmenex.smartlife.sdk.message.entity.WCloudTaskLogList;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.Map;

public class CameraWarnModel extends BaseModel {

    /**
     * Package-private, so classes in this package can reach the repositories directly.
     */
    DeviceRepository mDeviceRepository;
    UserRepository mUserRepository;

    public CameraWarnModel(@NonNull Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public void fetchCameraWarnInfo(String deviceId, Map<String, Object> params, OnViewStateCallback<WCloudCameraWarnInfo> callback) {
        mDeviceRepository.fetchCameraWarnInfo(deviceId, params, callback);
    }

    /**
     * Unlike the other calls, this one takes a raw HTTP callback, so the caller handles success
     * and failure itself.
     */
    public void getCameraWarnDailyNum(String deviceId, Map<String, Object> params, WCloudHttpCallback<WCloudCameraWarnDailyCount> listener) {
        mDeviceRepository.getCameraWarnDailyNum(deviceId, params, listener);
    }
    public void fetchMessageCenterTaskList(Map<String, Object> params, OnViewStateCallback<WCloudTaskLogList> callback) {
        mUserRepository.fetchMessageCenterTaskList(params, callback);
    }
}
