/*
 * Validates password login input and drives the base view model's loading and error events.
 * Successful sign-in is signalled through enterApp. Country loading, region switching and WeChat
 * login pass straight to LoginModel.
 */
package com.lanmenex.smartlife.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.RegexUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.login.data.Country;

import java.util.List;

public class LoginViewModel extends BaseViewModel<LoginModel> {

    public ObservableField<String> phoneCode = new ObservableField<>();
    /**
     * Each successful login posts a new Object here. The value carries no data, and only the
     * emission matters.
     */
    private MutableLiveData<Object> enterApp = new MutableLiveData<>();

    public LoginViewModel(Application application, LoginModel model) {
        super(application, model);
    }

    public String getUserName() {
        return mModel.getUserName();
    }

    public LiveData<Object> getEnterApp() {
        return enterApp;
    }

    public void login(String userName, String passWord) {
        // Empty input reports error code -2 before any network call.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {

            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_account_password_empty)));
            return;
        }

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {

            // Requires 6 to 16 letters and digits, not all digits and not all letters. For
            // example, abc123 passes, 123456 and abcdefgh fail, and abc12 is too short. A failure
            // reports code -3.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
            boolean flag = !RegexUtils.isMatch(regex, passWord);
            if (flag) {
                getShowErrorViewEvent().postValue(ViewState.ofError(-3, getApplication().getString(R.string.login_password_set_tips)));
                return;
            }

            // Loading is shown only after validation passes, and onComplete below posts false to
            // hide it.
            getShowLoadingViewEvent().postValue(true);

            // Success posts to enterApp, and an error state is forwarded unchanged to the error
            // event.
            mModel.login((userName), passWord, state -> state
                    .onSuccess(authorization -> {
                        enterApp.postValue(new Object());
                    })
                    .onError(state1 -> {
                        getShowErrorViewEvent().postValue(state1);
                    })
                    .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
        } else {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_account_password_empty)));
        }
    }

    public void changeAPIServer(String serverName) {
        mModel.changeAPIServer(serverName);
    }

    public List<Country> loadCountries() {
        return mModel.getCountries();
    }

    public void loginByWeChat(String code) {
        // Results are routed the same way as in password login.
        mModel.loginByWeChat(code, state -> state
                .onSuccess(authorization -> {
                    enterApp.postValue(new Object());
                })
                .onError(state1 -> {
                    getShowErrorViewEvent().postValue(state1);
                })
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }
}
