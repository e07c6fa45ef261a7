/*
 * Requests a password-reset code for the stored account and signals success through a one-shot
 * event that the activity uses to navigate.
 */
package com.lanmenex.smartlife.user.modify;

import android.app.Application;

import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;

public class UserResetPasswordViewModel extends BaseViewModel<UserResetPasswordModel> {

    private final SingleLiveEvent<Boolean> sendCodeResult = new SingleLiveEvent<>();

    public UserResetPasswordViewModel(Application application,
                                      UserResetPasswordModel model) {
        super(application, model);
    }

    public SingleLiveEvent<Boolean> getSendCodeResult() {
        return sendCodeResult;
    }

    public int getUserType() {
        return mModel.getUserType();
    }

    public String getUsername() {
        return mModel.getUsername();
    }


    public void sendResetCode() {
        getShowLoadingViewEvent().postValue(true);
        // Success posts true to sendCodeResult. Loading is cleared after either outcome, and
        // errors go to the shared error event.
        OnViewStateCallback<Object> callback = state -> state
                .onSuccess(result -> sendCodeResult.postValue(true))
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false));

        // The user type is looked up through the model at call time. The phone number argument is
        // the stored user name, the same value getUsername returns.
        mModel.sendResetCode(getUserType(), AppDataRepository.getUserName(), "", callback);
    }
}
