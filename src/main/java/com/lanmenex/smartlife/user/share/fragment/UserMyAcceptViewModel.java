/*
 * Unbinds one device or group that was shared with the user. It resolves the house id, chooses the
 * group or device path by the entry's type, and reports through the loading, error and unbind
 * events the fragment observes.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;

public class UserMyAcceptViewModel extends BaseViewModel<UserMyAcceptModel> {

    /**
     * Posts "unBindSuccess" after a successful unbind; the fragment compares against that exact
     * string.
     */
    private final MutableLiveData<String> mUnBindEvent;

    /**
     * Holds the same instance as mModel from the base class.
     */
    private UserMyAcceptModel mUserMyAcceptModel;

    public UserMyAcceptViewModel(@NonNull Application application, UserMyAcceptModel model) {
        super(application, model);
        mUserMyAcceptModel = model;
        mUnBindEvent = new MutableLiveData<>();
    }

    public LiveData<String> getUnBindEvent() {
        return mUnBindEvent;
    }

    public void unbind(WCloudUserShareInfo bean) {
        getShowLoadingViewEvent().postValue(true);
        int houseId = bean.getHouse_id();
        // A house id of 0 is treated as missing, and the house labeled "default" is used instead.
        // If that house is not found, 0 is passed on.
        if (houseId == 0) {
            final HouseDetail houseDetail = mModel.getLabelHouse();
            if (houseDetail != null) {
                houseId = houseDetail.getHouseId();
            }
        }
        // One callback serves both paths. Success posts the event, errors go to the error view,
        // and complete always hides the loading view.
        final OnViewStateCallback<String> callback = state -> state.onSuccess(it -> mUnBindEvent.postValue("unBindSuccess"))
                .onError(getShowErrorViewEvent()::postValue).onComplete(it -> getShowLoadingViewEvent().postValue(false));
        final String deviceId = bean.getDevice_id();
        // "zdk_group" is the type given to group entries during conversion. Every other type,
        // including an unset one, goes to device unbinding.
        if ("zdk_group".equalsIgnoreCase(bean.getDevice_type())) {
            mUserMyAcceptModel.unbindGroup(deviceId, houseId, callback);
        } else {
            mUserMyAcceptModel.unbindDevice(deviceId, houseId, callback);
        }
    }

}
