/*
 * Model for the camera offline-tips screen; it adds nothing to BaseModel but the application
 * constructor.
 */
package com.lanmenex.smartlife.device.video;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public class CameraOffLineTipsModel extends BaseModel {

    public CameraOffLineTipsModel(@NonNull Application application) {
        super(application);
    }
}
