/*
 * Only passes the application and model to the base view model and adds no state or behaviour.
 */
package com.lanmenex.smartlife.smart.viewmodel;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.smart.model.SceneTimerModel;

public class SceneTimerViewModel extends BaseViewModel<SceneTimerModel> {

    public SceneTimerViewModel(Application application, SceneTimerModel model) {
        super(application, model);
    }
}
