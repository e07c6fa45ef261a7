/*
 * Backs the editor for automatic scenes. Create, update, enable, execute, delete and detail
 * requests are forwarded to SmartRepository for the house from getHouseId(), with results
 * delivered through OnViewStateCallback. Device and manual-scene lists are returned directly.
 * Before the device list is returned, each device is labelled with a room name looked up in the
 * local database through mAppDatabase. fetchSceneList and getManualList take the house id from the
 * caller instead, so they can target a house other than the current one.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.List;

public class SceneAutoEditModel extends BaseModel {

    private final DeviceRepository mDeviceRepository;
    /**
     * Kept as a field, unlike in IntelligentModel, because getAllDeviceListByHouseId queries
     * roomDao once per device.
     */
    private final AppDatabase mAppDatabase;
    private final SmartRepository mSmartRepository;

    public SceneAutoEditModel(Application application) {
        super(application);
        mAppDatabase = AppDatabase.getInstance(application);
        mSmartRepository = new SmartRepository(new SmartDataSourceImpl(application), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * Mutates and returns the list from getCloudDeviceList. For each device, its roomId is looked
     * up in roomDao, and when a room is found its name is copied onto the device. With three
     * devices the loop makes three DAO queries. A device whose room is missing keeps whatever room
     * name it already had.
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

    public void enableScene(String sceneId, int isEnabled, OnViewStateCallback<Object> callback) {
        mSmartRepository.enableScene(getHouseId(), sceneId, isEnabled, callback);
    }

    public void executeScene(String sceneId, OnViewStateCallback<Object> callback) {
        mSmartRepository.executeScene(getHouseId(), sceneId, callback);
    }

    public void deleteScene(String sceneId, OnViewStateCallback<Object> callback) {
        mSmartRepository.deleteScene(getHouseId(), sceneId, callback);
    }

    /**
     * Uses the houseId argument, not getHouseId(), unlike the create, update, enable, execute,
     * delete and detail calls in this class.
     */
    public void fetchSceneList(int houseId, OnViewStateCallback<WCloudSceneListInfo> callback) {
        mSmartRepository.fetchSceneList(houseId, callback);
    }

    public void fetchSceneDetailInfo(String sceneId, OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        mSmartRepository.fetchSceneDetailInfo(getHouseId(), sceneId, callback);
    }

    /**
     * Keyed by product alone; no house id is sent.
     */
    public void fetchProductFeatures(String productKey, OnViewStateCallback<WCloudDeviceFeatureParentInfo> callback) {
        mSmartRepository.fetchProductFeatures(productKey, callback);
    }

    /**
     * Returns synchronously, so the caller's thread waits on the repository.
     */
    public List<SceneDetail> getManualList(int houseId) {
        return mSmartRepository.getManualList(houseId);
    }
}
