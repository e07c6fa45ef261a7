/*
 * Backs the room-settings screen. It gives the view LiveData for a room and its devices and for
 * the devices elsewhere in the house. It sends rename and move-device requests through
 * RoomSettingModel, shows the loading view while each request runs, and posts failures to the
 * error event.
 */
package com.lanmenex.smartlife.family.room.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.Collections;
import java.util.List;

public class RoomSettingViewModel extends BaseViewModel<RoomSettingModel> {

    private LiveData<RoomAndDeviceList> mDeviceListLiveData;

    public RoomSettingViewModel(Application application, RoomSettingModel model) {
        super(application, model);
    }

    /**
     * Replaces the stored LiveData on every call, so the field holds the query for the most recent
     * room and house.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId,int houseId) {
        this.mDeviceListLiveData = mModel.getRoomAndDeviceList(roomId,houseId);
        return mDeviceListLiveData;
    }

    public LiveData<List<DeviceDetail>> getOtherDeviceList(int houseId, int roomId) {
        return mModel.getOtherDeviceList(houseId,roomId);
    }

    public RoomDetail getDeviceWithRoom(int deviceId) {
        return mModel.getRoomWithDevice(deviceId);
    }

    /**
     * 修改房间名称
     *
     * @param houseId           家庭id
     * @param roomId            房间id
     * @param roomName          新房间名称
     */
    public void modifyRoomName(int houseId, int roomId, String roomName) {
        getShowLoadingViewEvent().postValue(true);
        // Only errors get a handler here; no success value is posted to the view.
        mModel.modifyRoomName(houseId, roomId, roomName, httpCallback -> httpCallback.onError(getShowErrorViewEvent()::postValue)
                                                                                       .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }

    /**
     * 修改设备所在房间
     *
     * @param deviceInfo  要修改的设备信息
     * @param newRoom     设备新房间信息
     */
    public void modifyDeviceRoom(DeviceDetail deviceInfo, RoomDetail newRoom) {
        getShowLoadingViewEvent().postValue(true);
        // Wraps the single device in a one-element list, because the model moves a list of devices
        // in one request.
        mModel.modifyDeviceRoom(Collections.singletonList(deviceInfo), newRoom, httpCallback -> httpCallback
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }
}
