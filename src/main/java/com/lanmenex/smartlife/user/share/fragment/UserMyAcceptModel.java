/*
 * Gives the accepted-share screen access to device, group and house repositories, all built on the
 * same AppDatabase instance. It unbinds devices, deletes groups and looks up the house labeled
 * "default". Results reach the caller through an OnViewStateCallback.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;

public class UserMyAcceptModel extends BaseModel {

    private DeviceRepository mDeviceRepository;
    private GroupRepository mRepository;
    private HouseRepository mHouseRepository;

    public UserMyAcceptModel(@NonNull Application application) {
        super(application);
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),AppDatabase.getInstance(application));
        mRepository = new GroupRepository(new GroupDataSourceImpl(AppDatabase.getInstance(application)));
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application),
                AppDatabase.getInstance(application));
    }

    /**
     * Used as a fallback house when an entry carries no house id.
     */
    public HouseDetail getLabelHouse() {
        return mHouseRepository.loadHouseDetailByLabel("default");
    }

    public void unbindDevice(@NonNull String deviceId, int houseId, OnViewStateCallback<String> callback) {
        mDeviceRepository.unbindDevice(deviceId, houseId, callback);
    }

    /**
     * The group id arrives as a string and must parse as an int. A value like "abc" throws
     * NumberFormatException, which is caught and reported as an error state with code -1. Any
     * exception thrown synchronously by deleteGroup is reported the same way instead of crashing.
     */
    public void unbindGroup(@NonNull String groupId, int houseId, OnViewStateCallback<String> callback) {
        try {
            mRepository.deleteGroup(houseId, Integer.parseInt(groupId), callback);
        } catch (Exception e) {
            callback.onCallback(ViewState.ofError(-1, e.getMessage()));
        }
    }

}
