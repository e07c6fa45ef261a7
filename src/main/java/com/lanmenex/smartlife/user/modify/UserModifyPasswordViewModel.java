/*
 * Checks the password fields' format and posts whether the finish button may be enabled. It also
 * checks the submitted values before sending the change request. On success it ends the session:
 * it unbinds push, clears stored keys and the user table, then routes to login.
 */
package com.lanmenex.smartlife.user.modify;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.user.R;

public class UserModifyPasswordViewModel extends BaseViewModel<UserModifyPasswordModel> {

    /**
     * Requires 6 to 16 ASCII letters or digits, and the two lookaheads reject input that is all
     * digits or all letters. For example, "abc123" matches, while "123456" and "abcdef" both fail.
     */
    public static String PASSWORD_REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";


    /**
     * The same object is exposed through the public field and through getRegexContent.
     */
    public MutableLiveData<Boolean> regexContent = new MutableLiveData<>();

    public UserModifyPasswordViewModel(Application application, UserModifyPasswordModel model) {
        super(application, model);
    }

    public MutableLiveData<Boolean> getRegexContent() {
        return regexContent;
    }

    /**
     * Posts false if any field is empty or any field fails the pattern, and true only when all
     * three match. Equality between the fields is not checked here.
     */
    public void doFinish(String oldPwd, String newPwd, String confirmNewPwd) {
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmNewPwd)) {
            regexContent.postValue(false);
            return;
        }

        if (RegexUtils.isMatch(PASSWORD_REGEX, oldPwd) &&
                RegexUtils.isMatch(PASSWORD_REGEX, newPwd) &&
                RegexUtils.isMatch(PASSWORD_REGEX, confirmNewPwd)) {
            regexContent.postValue(true);
        } else {
            regexContent.postValue(false);
        }
    }

    /**
     * The mismatch check runs before the same-password check. Both post an error with a local code
     * (-2 or -1) and return before loading is shown, so no request is sent.
     */
    public void modifyPassword(String oldPwd, String newPwd, String confirmNewPwd) {
        if (!TextUtils.equals(newPwd, confirmNewPwd)) {
            getShowErrorViewEvent().
                    postValue(ViewState.ofError(-2, getApplication().getString(R.string.user_settings_password_error_tips)));
            return;
        }

        if (TextUtils.equals(oldPwd, newPwd)){
            getShowErrorViewEvent().
                    postValue(ViewState.ofError(-1, getApplication().getString(R.string.user_settings_password_same_tips)));
            return;
        }
        getShowLoadingViewEvent().postValue(true);

        // After a successful change the session is cleared and the user is sent back to login
        OnViewStateCallback<Object> callback = state -> state
                .onSuccess(object -> {
                            // The push unbind result is only logged. The stored-key removal,
                            // database clear and login navigation that follow run without waiting
                            // for it.
                            ControlDelegateService.getInstance().unInitialize();
                            SmartLifeApplication.getMainApplication().unbindAccount(new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    LogUtils.d("alipush unbind success");
                                }

                                @Override
                                public void onFailed(String s, String s1) {
                                    LogUtils.d("alipush unbind fail");
                                }
                            });
                            SPUtils.get().remove("topic_id");
                            SPUtils.get().remove("auth");
                            AppDatabase.getInstance(SmartLifeApplication.getMainApplication()).userDao().clear();
                            ARouter.getInstance().build("/login/login").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                        })
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false));

        // The stored user name is sent as the phone number argument.
        mModel.passwordResetByOldPassword(mModel.getUserName(), oldPwd, newPwd, callback);
    }

}
