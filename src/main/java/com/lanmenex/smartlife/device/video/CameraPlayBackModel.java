/*
 * Model for camera playback; it adds nothing to BaseModel beyond the application constructor.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public class CameraPlayBackModel extends BaseModel {

    public CameraPlayBackModel(@NonNull Application application) {
        super(application);
    }
}
