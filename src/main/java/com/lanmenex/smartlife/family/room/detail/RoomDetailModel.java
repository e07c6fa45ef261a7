/*
 * Serves a room detail screen by combining room, device and group repositories that share the
 * AppDatabase instance. Room queries, property fetches and group commands are scoped with
 * getHouseId() from BaseFamilyModel, so they follow the current house. Room contents come back as
 * LiveData, while lookups, fetches and commands report through callbacks.
 */
package com.lanmenex.smartlife.family.room.detail;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.group.GroupRepository;
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.common.entity.WCloudListInfo;
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceProperty;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceRequestInfo;

import java.util.List;

public class RoomDetailModel extends BaseFamilyModel {

    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;
    private final GroupRepository mGroupRepository;

    public RoomDetailModel(Application application) {
        super(application);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
        // The group data source is built from the database alone, unlike the room and device
        // sources, which take the application.
        mGroupRepository = new GroupRepository(new GroupDataSourceImpl(AppDatabase.getInstance(application)));
    }

    /**
     * Keyed by both the room id and the current house id; the returned LiveData lets observers
     * receive later changes to the room's device list.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId) {
        return mRoomRepository.getRoomAndDeviceList(roomId, getHouseId());
    }

    /**
     * Writes a single device through the device repository; updateDeviceList below does the same
     * for a batch.
     */
    public void updateDevice(DeviceDetail deviceDetail) {
        mDeviceRepository.updateDevice(deviceDetail);
    }

    public void updateDeviceList(List<DeviceDetail> deviceDetailList) {
        mDeviceRepository.updateDeviceList(deviceDetailList);
    }

    /**
     * Looks a device up by its string id and returns it through the callback rather than LiveData.
     */
    public void getDeviceById(String deviceId, OnViewStateCallback<DeviceDetail> callback) {
        mDeviceRepository.getDeviceById(deviceId, callback);
    }

    /**
     * Properties for all requested devices are fetched in one call, scoped to the current house.
     */
    public void fetchDeviceProperties(List<WCloudDeviceRequestInfo> requestInfos, OnViewStateCallback<WCloudListInfo<WCloudDeviceProperty>> callback) {
        mDeviceRepository.fetchDeviceProperties(getHouseId(), requestInfos, callback);
    }

    /**
     * A single-device command carries no house id, while sendGroupCommand below passes the current
     * house id together with the group id.
     */
    public void sendCommand(WCloudDeviceRegistration.CommandParams commandParams, OnViewStateCallback<Object> callback) {
        mDeviceRepository.sendCommand(commandParams, callback);
    }

    public void sendGroupCommand(int groupId, WCloudDeviceRegistration.CommandParams commandParams, OnViewStateCallback<Object> callback) {
        mGroupRepository.groupSendCommand(getHouseId(), groupId, commandParams, callback);
    }

}
