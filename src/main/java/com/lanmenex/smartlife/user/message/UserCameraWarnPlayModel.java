/*
 * Model for the camera warning playback screen; it only passes the Application to BaseModel.
 */
package com.lanmenex.smartlife.user.message;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public class UserCameraWarnPlayModel extends BaseModel {

    public UserCameraWarnPlayModel(Application application) {
        super(application);
    }
}
