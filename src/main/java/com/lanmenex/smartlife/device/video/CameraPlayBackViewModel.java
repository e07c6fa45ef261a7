/*
 * View model for camera playback; it only passes the application and its CameraPlayBackModel to
 * BaseViewModel and keeps no state.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

public class CameraPlayBackViewModel extends BaseViewModel<CameraPlayBackModel>  {

    public CameraPlayBackViewModel(@NonNull Application application, CameraPlayBackModel model) {
        super(application, model);
    }
}
