/*
 * Holds the model for the camera warning settings screen, adding no state or methods beyond the
 * base view model.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

public class DeviceCameraWarnSettingViewModel extends BaseViewModel<DeviceCameraWarnSettingModel> {

    public DeviceCameraWarnSettingViewModel(@NonNull Application application, DeviceCameraWarnSettingModel model) {
        super(application, model);
    }

}
