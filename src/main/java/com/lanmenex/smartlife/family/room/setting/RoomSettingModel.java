/*
 * Provides data access for the room-settings screen. It builds a room repository and a device
 * repository on the shared AppDatabase instance and mostly forwards calls to them. The LiveData
 * queries return a room with its devices and the devices in other rooms; the network calls rename
 * a room and move devices. loadRoomInfo is the only method with its own logic: it fetches the
 * whole house and picks one room from the reply.
 */
package com.lanmenex.smartlife.family.room.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

import java.util.List;

public class RoomSettingModel extends BaseModel {

    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;

    public RoomSettingModel(Application application) {
        super(application);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));
    }

    /**
     * Uses the house id that BaseModel keeps; the overload below takes the house id explicitly.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId) {
        return mRoomRepository.getRoomAndDeviceList(roomId,getHouseId());
    }

    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId, int houseId) {
        return mRoomRepository.getRoomAndDeviceList(roomId,houseId);
    }

    public LiveData<List<DeviceDetail>> getOtherDeviceList(int houseId, int roomId) {
        return mRoomRepository.getAllOtherDeviceByRoomId(houseId, roomId);
    }

    /**
     * Returns the room detail directly rather than as LiveData.
     */
    public RoomDetail getRoomWithDevice(int deviceId) {
        return mRoomRepository.getDeviceRoomById(deviceId);
    }

    /**
     * 直接拉取最新的房间信息，并转换
     *
     * @param houseId           家庭id
     * @param roomId            房间id
     * @param httpCallback      返回结果
     */
    public void loadRoomInfo(int houseId, int roomId, OnViewStateCallback<RoomDetail> httpCallback) {
        mRoomRepository.fetchHouseAllRoomAndDevices(houseId, httpCallbackResult ->
                httpCallbackResult.onSuccess(houseDeviceList -> {
                    // A null or empty room list is reported as the DATA_ERROR error type, with
                    // that type's code and message, rather than as success.
                    if (houseDeviceList.getRoomList() == null || houseDeviceList.getRoomList().isEmpty()) {
                        WCloudHTTPError.ErrorType error = WCloudHTTPError.ErrorType.DATA_ERROR;
                        httpCallback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
                    } else {
                        // Each room whose id matches is converted into this same object, so a
                        // later match overwrites an earlier one. If no id matches, this
                        // unconverted RoomDetail is still delivered as success.
                        RoomDetail roomDetail = new RoomDetail();
                        for (WCloudRoomInfoList.WCloudRoomInfo roomInfo : houseDeviceList.getRoomList()) {
                            if (roomInfo.getId() == roomId) {
                                roomDetail.convert(roomInfo);
                            }
                        }
                        httpCallback.onCallback(ViewState.ofSuccess(roomDetail));
                    }
                }).onError(error -> httpCallback.onCallback(ViewState.ofError(error.code,error.message))));
    }

    /**
     * 修改房间名称
     *
     * @param houseId           家庭id
     * @param roomId            房间id
     * @param roomName          要修改的新房间名称
     * @param httpCallback      返回结果
     */
    public void modifyRoomName(int houseId, int roomId, final String roomName, OnViewStateCallback<String> httpCallback) {
        mRoomRepository.modifyRoomName(houseId, roomId, roomName, httpCallback);
    }

    /**
     * 修改设备所在房间
     *
     * @param deviceList        要修改的设备
     * @param roomDetail        新房间详情
     * @param httpCallback      返回结果
     */
    public void modifyDeviceRoom(List<DeviceDetail> deviceList, RoomDetail roomDetail, OnViewStateCallback<Object> httpCallback) {
        // The house id comes from BaseModel's getHouseId, not from the room detail or a parameter.
        mDeviceRepository.modifyDeviceRoom(deviceList, getHouseId(), roomDetail, httpCallback);
    }
}
