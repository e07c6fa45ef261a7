/*
 * Gives the scene condition settings screen the house's device list from
 * SceneConditionSettingModel, plus a LiveData holder for a cloud device list.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice;
import com.lanmenex.smartlife.smart.model.SceneConditionSettingModel;

import java.util.List;

public class SceneConditionSettingViewModel extends BaseViewModel<SceneConditionSettingModel> {

    private MutableLiveData<List<WCloudDevice>> deviceList = new MutableLiveData<>();

    public SceneConditionSettingViewModel(Application application, SceneConditionSettingModel model) {
        super(application, model);
    }

    public MutableLiveData<List<WCloudDevice>> getDeviceList() {
        return deviceList;
    }

    /**
     * Returned straight from the model, with no loading events and no callback.
     */
    public List<DeviceDetail> getAllDeviceListByHouseId() {
        return mModel.getAllDeviceListByHouseId();
    }

}
