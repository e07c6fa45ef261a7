/*
 * Model for SD-card playback that adds nothing to BaseModel; its view model sends device commands
 * through ControlDelegateService itself.
 */
package com.lanmenex.smartlife.device.video.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public class CameraCardPlayBackModel extends BaseModel {
    public CameraCardPlayBackModel(@NonNull Application application) {
        super(application);
    }
}
