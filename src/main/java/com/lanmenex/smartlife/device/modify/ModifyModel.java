/*
 * Data access for the modify flow. Device and room reads come as LiveData straight from the local
 * database, filtered by device id or by the current house. Room, name and new-room changes go
 * through the device and room repositories, with results delivered to the caller's callback. Each
 * method that needs the house reads getHouseId() when it is called, so it follows whatever house
 * is current at that moment.
 */
package com.lanmenex.smartlife.device.modify;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceBasicInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;

import java.util.Collections;
import java.util.List;

public class ModifyModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;
    private final RoomRepository mRoomRepository;

    public ModifyModel(Application context) {
        super(context);
        // Each repository pairs its remote data source with the database from
        // AppDatabase.getInstance.
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(context), AppDatabase.getInstance(context));
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(context), AppDatabase.getInstance(context));
    }

    LiveData<DeviceDetail> getDeviceDetail(String deviceId) {
        // The result is LiveData, so its value is filled asynchronously and getValue may be null
        // until it loads.
        return AppDatabase.getInstance(mApplication).deviceDao().loadDeviceById(deviceId);
    }

    LiveData<List<RoomDetail>> getRoomList() {
        return AppDatabase.getInstance(mApplication).roomDao().loadAllRoomOrderByHouseId(getHouseId());
    }

    public void modifyDeviceRoom(DeviceDetail deviceDetail, RoomDetail roomDetail, OnViewStateCallback<Object> callback) {
        // The repository expects a list, so the single device is wrapped in an immutable
        // one-element list.
        mDeviceRepository.modifyDeviceRoom(Collections.singletonList(deviceDetail), getHouseId(), roomDetail, callback);
    }

    public void modifyDeviceName(DeviceDetail deviceDetail, String name, OnViewStateCallback<WCloudDeviceBasicInfo> callback) {
        mDeviceRepository.modifyDeviceName(deviceDetail, getHouseId(), name, callback);
    }

    public void createNewRoom(int homeId, String name, OnViewStateCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        // homeId comes from the caller here instead of from getHouseId().
        mRoomRepository.createNewRoom(homeId, name, callback);
    }

}
