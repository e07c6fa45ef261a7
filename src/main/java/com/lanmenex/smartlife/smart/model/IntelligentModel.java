/*
 * Supplies the smart-scene list screen with its data. Scene list, enable, execute and detail
 * requests go to SmartRepository with the house id from the inherited getHouseId(), and their
 * results arrive through OnViewStateCallback. The device list and a single stored scene are
 * returned directly to the caller. Both repositories are built once in the constructor and kept
 * for the model's lifetime.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.SceneDetail;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.smart.SmartRepository;
import com.lanmenex.smartlife.data.repository.smart.source.SmartDataSourceImpl;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneDetailInfo;
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneListInfo;

import java.util.List;

public class IntelligentModel extends BaseFamilyModel {

    private final DeviceRepository mDeviceRepository;
    private final SmartRepository mSmartRepository;

    public IntelligentModel(Application application) {
        super(application);
        // Each repository gets its own data source built from the application, plus the
        // AppDatabase instance. Neither assignment uses the other, so their order does not matter.
        mSmartRepository = new SmartRepository(new SmartDataSourceImpl(application), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public void fetchSceneList(OnViewStateCallback<WCloudSceneListInfo> callback) {
        mSmartRepository.fetchSceneList(getHouseId(), callback);
    }

    /**
     * isEnabled is an int passed through unchanged, so its allowed values are set by
     * SmartRepository and the service, not checked here.
     */
    public void enableScene(String sceneId, int isEnabled, OnViewStateCallback<Object> callback) {
        mSmartRepository.enableScene(getHouseId(), sceneId, isEnabled, callback);
    }

    public void executeScene(String sceneId, OnViewStateCallback<Object> callback) {
        mSmartRepository.executeScene(getHouseId(), sceneId, callback);
    }

    public void fetchSceneDetailInfo(String sceneId, OnViewStateCallback<WCloudSceneDetailInfo> callback) {
        mSmartRepository.fetchSceneDetailInfo(getHouseId(), sceneId, callback);
    }

    /**
     * Returns synchronously through DeviceRepository.getDeviceList, whereas the scene edit and
     * setting models call getCloudDeviceList.
     */
    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mDeviceRepository.getDeviceList(getHouseId());
    }

    /**
     * Reads the scene straight from sceneDao rather than through mSmartRepository, and blocks the
     * calling thread. It is looked up by sceneId alone, without the house id that the other calls
     * in this class send.
     */
    public SceneDetail fetchSceneDetail(String sceneId) {
        return AppDatabase.getInstance(mApplication).sceneDao().loadSceneDetailById(sceneId);
    }
}
