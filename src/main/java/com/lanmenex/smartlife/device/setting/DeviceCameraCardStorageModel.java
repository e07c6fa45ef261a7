/*
 * Model for the card storage screen that only passes the Application to BaseModel.
 */
package com.lanmenex.smartlife.device.setting;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

/**
 * 摄像机内存卡内存空间 Model
 */
public class DeviceCameraCardStorageModel extends BaseModel {

    public DeviceCameraCardStorageModel(Application application) {
        super(application);
    }
}
