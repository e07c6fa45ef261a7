/*
 * Collects the current house's devices for the scene-task picker from RoomRepository. Room device
 * lists and the house-level device list are flattened into one success ViewState. Repository
 * errors are forwarded with their code and message unchanged. getAllDeviceListByHouseId returns
 * DeviceRepository.getCloudDeviceList synchronously.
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

public class SceneTaskSettingModel extends BaseModel {

    private final RoomRepository mRoomRepository;
    private final DeviceRepository mDeviceRepository;

    public SceneTaskSettingModel(Application application) {
        super(application);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public void fetchHouseAllDevices(OnViewStateCallback<List<WCloudDevice>> callback) {
        mRoomRepository.fetchHouseAllRoomAndDevices(getHouseId(), viewState -> viewState.onSuccess(houseRoomList -> {
            // Proceeds only when the room list is non-empty. A house whose devices all sit outside
            // rooms reports DATA_ERROR here, whereas the condition-setting model still returns
            // them when that house-level list is non-empty.
            if (houseRoomList.getRoomList() != null && !houseRoomList.getRoomList().isEmpty()) {
                List<WCloudDevice> deviceList = new ArrayList<>();
                // Devices are gathered in room order, skipping rooms with a null list, and the
                // house-level devices are appended last. Example: two rooms holding 1 and 3
                // devices plus 2 house-level devices yield 6 devices.
                for (WCloudRoomInfoList.WCloudRoomInfo roomInfo : houseRoomList.getRoomList()) {
                    if (roomInfo.getDeviceList() != null) {
                        deviceList.addAll(roomInfo.getDeviceList());
                    }
                }
                deviceList.addAll(houseRoomList.getDeviceList());
                callback.onCallback(ViewState.ofSuccess(deviceList));
            } else {
                callback.onCallback(ViewState.ofError(WCloudHTTPError.ErrorType.DATA_ERROR.getErrorCode(), WCloudHTTPError.ErrorType.DATA_ERROR.getErrorMsg()));
            }
        }).onError(error -> callback.onCallback(ViewState.ofError(error.code, error.message))));
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mDeviceRepository.getCloudDeviceList(getHouseId());
    }
}
