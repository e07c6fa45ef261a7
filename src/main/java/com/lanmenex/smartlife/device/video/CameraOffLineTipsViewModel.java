/*
 * View model for the offline-tips screen; it only passes the application and its model to
 * BaseViewModel and holds no state.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

public class CameraOffLineTipsViewModel extends BaseViewModel<CameraOffLineTipsModel> {

    public CameraOffLineTipsViewModel(@NonNull Application application, CameraOffLineTipsModel model) {
        super(application, model);
    }
}
