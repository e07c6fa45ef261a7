/*
 * Collects every device of the current house for the scene-condition picker by asking
 * RoomRepository for all rooms and devices. The per-room lists and the house-level list are
 * flattened into one list and passed on as a success ViewState. Repository errors are forwarded
 * with their code and message unchanged. getAllDeviceListByHouseId instead returns device details
 * from DeviceRepository.getCloudDeviceList synchronously.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;

import java.util.ArrayList;
import java.util.List;

public class SceneConditionSettingModel extends BaseModel {

    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;

    public SceneConditionSettingModel(Application application) {
        super(application);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public void fetchHouseAllDevices(OnViewStateCallback<List<WCloudDevice>> callback) {
        mRoomRepository.fetchHouseAllRoomAndDevices(getHouseId(), viewState -> viewState.onSuccess(houseRoomList -> {
            // A house with neither rooms nor unassigned devices is reported as DATA_ERROR.
            boolean hasRooms = houseRoomList.getRoomList() != null && !houseRoomList.getRoomList().isEmpty();
            // hasRooms is computed once and reused, so the room loop below is skipped when the
            // room list is null or empty.
            if (hasRooms || (houseRoomList.getDeviceList() != null && !houseRoomList.getDeviceList().isEmpty())) {
                List<WCloudDevice> deviceList = new ArrayList<>();
                // Room devices come first, in room order, followed by the house-level devices;
                // rooms with a null device list contribute nothing. Example: rooms holding 2 and 0
                // devices plus 1 house-level device give a list of 3.
                if (hasRooms) for (WCloudRoomInfoList.WCloudRoomInfo roomInfo : houseRoomList.getRoomList()) {
                    if (roomInfo.getDeviceList() != null) {
                        deviceList.addAll(roomInfo.getDeviceList());
                    }
                }
                deviceList.addAll(houseRoomList.getDeviceList());
                callback.onCallback(ViewState.ofSuccess(deviceList));
            } else {
                // The DATA_ERROR code and message go to the callback in the same shape as a
                // forwarded repository error, so the caller handles both alike.
                callback.onCallback(ViewState.ofError(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(), WCloudHTTPError.ErrorType.DATA_ERROR.getErrorMsg()));
            }
        }).onError(error -> callback.onCallback(ViewState.ofError(error.code, error.message))));
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mDeviceRepository.getCloudDeviceList(getHouseId());
    }
}
