/*
 * Removes one shared account and reports the removed bean back, posting loading and error events
 * around the request.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;

public class UserShareDeviceDetailViewModel extends BaseViewModel<UserShareDeviceDetailModel> {
    /**
     * Plain MutableLiveData rather than a one-shot event, so it keeps the last removed bean. The
     * activity's back handler reads that value to tell whether anything was removed.
     */
    private final MutableLiveData<WCloudSharedAccountInfo> mDeleteEvent = new MutableLiveData<>();

    public UserShareDeviceDetailViewModel(@NonNull Application application, UserShareDeviceDetailModel model) {
        super(application, model);
    }

    public LiveData<WCloudSharedAccountInfo> getDeleteEvent() {
        return mDeleteEvent;
    }

    public void deleteShareDevice(boolean isGroup, String deviceId, WCloudSharedAccountInfo deleteBean) {
        getShowLoadingViewEvent().postValue(true);
        final OnViewStateCallback<Object> callback = state -> {
            state.onSuccess(o -> mDeleteEvent.postValue(deleteBean))
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete(v -> getShowLoadingViewEvent().postValue(false));
        };
        // isGroup selects the group endpoint, with deviceId passed as the group id; both calls
        // send the shared account's username.
        if (isGroup) {
            mModel.deleteShareDeviceGroup(deleteBean.getUsername(), deviceId, callback);
        } else {
            mModel.deleteShareDevice(deleteBean.getUsername(), deviceId, callback);
        }
    }
}
