/*
 * Backs the editor for manual scenes. Create, update, delete and detail requests go to
 * SmartRepository for the house returned by getHouseId(), product features are fetched by product
 * key, and device data is returned synchronously. Unlike the automatic-scene model, it has no
 * enable, execute or list calls, and it adds a single-device lookup by id.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;

import java.util.List;

public class SceneManualEditModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;
    private final AppDatabase mAppDatabase;
    private final SmartRepository mSmartRepository;

    public SceneManualEditModel(Application application) {
        super(application);
        // mAppDatabase is kept for the per-device room lookups below, while the repositories are
        // built with the AppDatabase instance fetched again through getInstance.
        mAppDatabase = AppDatabase.getInstance(application);
        mSmartRepository = new SmartRepository(new SmartDataSourceImpl(application), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * Copies each device's room name from roomDao onto the DeviceDetail objects returned by
     * getCloudDeviceList, one query per device. Devices whose room is not found are left
     * unchanged, and the same list object is returned.
     */
    public List<DeviceDetail> getAllDeviceListByHouseId() {
        List<DeviceDetail> detailList = mDeviceRepository.getCloudDeviceList(getHouseId());
        for (DeviceDetail deviceDetail : detailList) {
            RoomDetail roomDetail = mAppDatabase.roomDao().getRoomById(deviceDetail.getRoomId());
            if (roomDetail != null) {
                deviceDetail.setRoomName(roomDetail.getName());
            }
        }
        return detailList;
    }

    public void createScene(WCloudSceneCreateInfo sceneCreateInfo, OnViewStateCallback<Object> callback) {
        mSmartRepository.createScene(getHouseId(), sceneCreateInfo, callback);
    }

    public void updateScene(WCloudSceneDetailInfo sceneDetailInfo, OnViewStateCallback<Object> callback) {
        mSmartRepository.updateScene(getHouseId(), sceneDetailInfo, callback);
    }

    public void deleteScene(String sceneId, OnViewStateCallback<Object> callback) {
        mSmartRepository.deleteScene(getHouseId(), sceneId, callback);
    }

    public void fetchSceneDetailInfo(String sceneId, OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        mSmartRepository.fetchSceneDetailInfo(getHouseId(), sceneId, callback);
    }

    /**
     * The productKey alone selects the features; the house id is not involved.
     */
    public void fetchProductFeatures(String productKey, OnViewStateCallback<WCloudDeviceFeatureParentInfo> callback) {
        mSmartRepository.fetchProductFeatures(productKey, callback);
    }

    /**
     * Looks up one device through DeviceRepository.getDeviceById and returns it directly, without
     * adding the room name.
     */
    public DeviceDetail getDeviceDetail(String deviceId) {
        return mDeviceRepository.getDeviceById(deviceId);
    }
}
