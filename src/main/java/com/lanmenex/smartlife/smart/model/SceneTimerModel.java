/*
 * Adds nothing to BaseModel; it only passes the application to the base constructor.
 */
package com.lanmenex.smartlife.smart.model;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public class SceneTimerModel extends BaseModel {
    public SceneTimerModel(Application application) {
        super(application);
    }
}
