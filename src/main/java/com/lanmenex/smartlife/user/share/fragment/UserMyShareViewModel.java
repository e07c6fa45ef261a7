/*
 * Fixes UserMyShareModel as the model type of BaseViewModel and hands the application and model to
 * the base constructor, adding no state of its own.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;

public class UserMyShareViewModel extends BaseViewModel<UserMyShareModel> {

    public UserMyShareViewModel(@NonNull Application application, UserMyShareModel model) {
        super(application, model);
    }
}
