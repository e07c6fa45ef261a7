/*
 * Holds a device list for observers and passes the house's stored devices through from the model.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.smart.model.SceneTaskSettingModel;

import java.util.List;

public class SceneTaskSettingViewModel extends BaseViewModel<SceneTaskSettingModel> {
    /**
     * Nothing in this class assigns a value, so observers see only what callers post through the
     * getter.
     */
    private MutableLiveData<List<WCloudDevice>> deviceList = new MutableLiveData<>();

    public SceneTaskSettingViewModel(Application application, SceneTaskSettingModel model) {
        super(application, model);
    }

    public MutableLiveData<List<WCloudDevice>> getDeviceList() {
        return deviceList;
    }

    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }
}
