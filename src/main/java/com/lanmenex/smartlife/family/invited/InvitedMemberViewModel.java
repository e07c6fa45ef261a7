/*
 * Drives the invite-member flow. shareHouse checks its input, shows loading and asks the model to
 * share the house. The repository's result then goes to a one-shot result event, errors go to the
 * base error event, and loading is cleared when the state reports completion.
 */
package com.lanmenex.smartlife.family.invited;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

public class InvitedMemberViewModel extends BaseViewModel<InvitedMemberModel> {

    private SingleLiveEvent<Object> mInvitedResult;

    public InvitedMemberViewModel(@NonNull Application application, InvitedMemberModel model) {
        super(application, model);
    }

    public SingleLiveEvent<Object> getInvitedResult() {
        // The current field is passed to createSingleLiveData and its result is stored back, so
        // the callback and the observers share one instance once it exists.
        return mInvitedResult = createSingleLiveData(mInvitedResult);
    }

    public void shareHouse(String userId, WCloudThingShare houseDetail) {
        // A null house posts error code -1 and returns before loading is shown, so there is no
        // loading indicator left to hide.
        if (houseDetail == null) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1, getApplication().getString(R.string.login_account_hint)));
            return;
        }
        getShowLoadingViewEvent().postValue(true);
        mModel.shareV2House(userId, houseDetail, state -> {
            state.onSuccess(getInvitedResult()::postValue)
                    .onError(getShowErrorViewEvent()::postValue)
                    .onComplete(__ -> getShowLoadingViewEvent().postValue(false));
        });
    }

}
