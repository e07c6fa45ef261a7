/*
 * Acts as the data layer for scene editing and sends each call on to one of two repositories. Each
 * repository is built with its own remote data source plus the app database. Most scene operations
 * are tied to the current house through the inherited getHouseId, so callers pass only the scene
 * data or the scene id. fetchSceneList instead takes an explicit house id, and
 * fetchProductFeatures takes none at all. Apart from the device list, each result comes back
 * through an OnViewStateCallback rather than a return value, so these methods return before the
 * outcome is known.
 */
package com.lanmenex.smartlife.smart.edit;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.sdk.product.entity.WCloudDeviceFeatureParentInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCreateInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.List;

public class SceneEditModel extends BaseModel {

    private final SmartRepository mSmartRepository;
    private final DeviceRepository mDeviceRepository;

    public SceneEditModel(@NonNull Application application) {
        super(application);
        mSmartRepository = new SmartRepository(new SmartDataSourceImpl(application),
                AppDatabase.getInstance(application));

        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application),
                AppDatabase.getInstance(application));

    }

    /**
     * This one returns its list directly rather than through a callback, and it reads the current
     * house's devices from the device repository.
     */
    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mDeviceRepository.getCloudDeviceList(getHouseId());
    }

    public void createScene(WCloudSceneCreateInfo sceneCreateInfo, OnViewStateCallback<Object> callback) {
        mSmartRepository.createScene(getHouseId(), sceneCreateInfo, callback);
    }

    public void updateScene(WCloudSceneDetailInfo sceneDetailInfo, OnViewStateCallback<Object> callback) {
        mSmartRepository.updateScene(getHouseId(), sceneDetailInfo, callback);
    }

    /**
     * The enable value is passed through unchanged as an int; no range is checked here.
     */
    public void enableScene(String sceneId, int enable, OnViewStateCallback<Object> callback) {
        mSmartRepository.enableScene(getHouseId(), sceneId, enable, callback);
    }

    public void executeScene(String sceneId, OnViewStateCallback<Object> callback) {
        mSmartRepository.executeScene(getHouseId(), sceneId, callback);
    }

    public void deleteScene(String sceneId, OnViewStateCallback<Object> callback) {
        mSmartRepository.deleteScene(getHouseId(), sceneId, callback);
    }

    /**
     * The caller's houseId is used here in place of the current house, so it may list scenes from
     * any house.
     */
    public void fetchSceneList(int houseId, OnViewStateCallback<WCloudSceneListInfo> callback) {
        mSmartRepository.fetchSceneList(houseId, callback);
    }

    public void fetchSceneDetailInfo(String sceneId, OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        mSmartRepository.fetchSceneDetailInfo(getHouseId(), sceneId, callback);
    }


    /**
     * The features are looked up by the product type string alone, with no house scope.
     */
    public void fetchProductFeatures(String type, OnViewStateCallback<WCloudDeviceFeatureParentInfo> callback) {
        mSmartRepository.fetchProductFeatures(type, callback);
    }

}
