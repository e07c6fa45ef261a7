/*
 * A BaseModel for the timer screens that only passes the Application to its parent.
 */
package com.lanmenex.smartlife.device.timer;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;

public class TimerModel extends BaseModel {

    public TimerModel(@NonNull Application application) {
        super(application);
    }
}
