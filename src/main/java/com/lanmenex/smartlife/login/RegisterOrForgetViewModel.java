/*
 * Drives a multi-step account flow, and viewType picks the server call at each step: sending a
 * verification code, checking that code, and for some flows setting a password. sendVerCode
 * validates the account and stores it in userName. Once the code is sent, it starts a 120-second
 * countdown through mHandler so the timer is built on the main thread. onVerCodeNext stores
 * authCode and then verifies it, logs in, or deletes the account. doFinish reuses the stored
 * userName and authCode, so the three calls must run in that order.
 */
package com.lanmenex.smartlife.login;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.login.R;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegisterOrForgetViewModel extends BaseFragmentsViewModel<RegisterOrForgetModel> {
    // 输入手机号码
    public static final int PHONE_USER_TYPE = 1;
    // 输入邮箱
    public static final int EMAIL_USER_TYPE = 2;

    /**
     * Retained only in source, so the compiler drops it and nothing checks the value at run time;
     * the code here compares userType only against PHONE_USER_TYPE and EMAIL_USER_TYPE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {
    }

    /**
     * Countdown length in milliseconds: 120000 ms is 120 seconds, ticked every 1000 ms in
     * startCountdown.
     */
    private static final long TOTAL_TIMER = 120000L;

    /**
     * Compared against WCloudUser.AuthCode_Type values at every step to choose the model call;
     * defaults to the register flow.
     */
    public int viewType = WCloudUser.AuthCode_Type.Register.getValue();
    public @UserType
    int userType = PHONE_USER_TYPE;

    /**
     * Set by sendVerCode only after validation passes, then reused by onVerCodeNext and doFinish.
     */
    public String userName;
    /**
     * Cleared by the one-argument sendVerCode, filled by onVerCodeNext and sent again with the
     * password in doFinish.
     */
    public String authCode;
    /**
     * Dial code passed to each send call; a phone number is format-checked only when this equals
     * +86.
     */
    public String phoneCode;
    /**
     * Together with the ResetPWD viewType, keeps a successful code send from advancing to step 1.
     */
    public boolean resetPwd;
    /**
     * When true, a successful code send stays on the current step.
     */
    public boolean deleteAccount; //是否为删除账号

    /**
     * Posts 1 after a successful deletion and 0 for error 20202.
     */
    private SingleLiveEvent<Integer> deleteAccountEvent;

    private CountDownTimer countDownTimer;

    /**
     * Bound to the main looper, so any message, from whatever thread, restarts the countdown on
     * the main thread where the CountDownTimer is created.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            startCountdown();
        }
    };

    public boolean reLogin = false;
    private MutableLiveData<Object> enterApp = new MutableLiveData<>();

    /**
     * Current step of the flow; canBack allows leaving only at step 0.
     */
    private final MutableLiveData<Integer> mStep = new MutableLiveData<>();
    /**
     * Remaining milliseconds on each tick, then 0 when the countdown ends.
     */
    private final SingleLiveEvent<Long> mCountDownEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> mSuccessEvent = new SingleLiveEvent<>();

    public MutableLiveData<Object> getEnterApp() {
        return enterApp;
    }

    public RegisterOrForgetViewModel(@NonNull Application application, RegisterOrForgetModel model) {
        super(application, model);
        // postValue delivers asynchronously, so getValue can still be null right after
        // construction; canBack treats null like step 0.
        mStep.postValue(0);
    }

    public MutableLiveData<Integer> getStep() {
        return mStep;
    }

    public LiveData<Long> getCountDownEvent() {
        return mCountDownEvent;
    }

    public SingleLiveEvent<String> getSuccessEvent() {
        return mSuccessEvent;
    }

    public SingleLiveEvent<Integer> getDeleteAccountEvent() {
        // Stores what createSingleLiveData returns for the current field, so the field is filled
        // before deleteAccount posts through this getter.
        return deleteAccountEvent = createSingleLiveData(deleteAccountEvent);
    }


    /**
     * Starts a fresh attempt: the previous code is discarded and reSend is false, so success may
     * advance the step.
     */
    public void sendVerCode(String phoneNum) {
        authCode = "";
        sendVerCode(phoneNum, false);
    }

    public void sendVerCode(String phoneNum, boolean reSend) {
        // Checks run in order; the first failure posts an error with code -2 and returns before
        // any loading state or server call.
        if (TextUtils.isEmpty(phoneNum)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_account_hint)));
            return;
        }
        // Phone numbers are rejected only when the dial code is +86, compared ignoring case; for
        // example "12345" fails with +86 but passes with +44 or an empty dial code.
        if (userType == PHONE_USER_TYPE && !RegexUtils.isMobileSimple(phoneNum) && !TextUtils.isEmpty(phoneCode) && phoneCode.equalsIgnoreCase("+86")) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_phone_tips)));
            return;
        }
        if (userType == EMAIL_USER_TYPE && !RegexUtils.isEmail(phoneNum)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_email_tips)));
            return;
        }
        // Stored only after validation, so later steps never use a rejected account.
        userName = phoneNum;
        getShowLoadingViewEvent().postValue(true);
        // On success the empty message restarts the countdown. The step advances only for a first
        // send that is neither an account deletion nor a ResetPWD flow with resetPwd set. Loading
        // is hidden on completion after both success and error.
        OnViewStateCallback<Object> callback = (state) -> state.onSuccess(o -> {
            // mHandler is null after onCleared, so a reply arriving later starts no timer.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
            if (!reSend && !deleteAccount && !(viewType == WCloudUser.AuthCode_Type.ResetPWD.getValue() && resetPwd)) {
                navigate(1);
            }
        }).onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false));
        // Any viewType other than the four checked here, ResetPWD included, sends a password reset
        // code.
        if (viewType == WCloudUser.AuthCode_Type.Register.getValue()) {
            mModel.sendRegisterAuthCode(userType, phoneNum, phoneCode, callback);
        } else if (viewType == WCloudUser.AuthCode_Type.Login.getValue()) {
            mModel.sendLoginAuthCode(userType, phoneNum, phoneCode, callback);
        } else if (viewType == WCloudUser.AuthCode_Type.DeleteAccount.getValue()) {
            mModel.sendDeleteAccountCode(userType, phoneNum, phoneCode, callback);
        } else if (viewType == WCloudUser.AuthCode_Type.BindAccount.getValue()) {
            mModel.sendBindAccountCode(userType, phoneNum, phoneCode, callback);
        } else {
            mModel.sendResetCode(userType, phoneNum, phoneCode, callback);
        }
    }

    public void onVerCodeNext(String vcode) {
        if (TextUtils.isEmpty(vcode)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_ver_code_empty_tips)));
            return;
        }
        // Stored before the call so doFinish can send the same code with the password.
        authCode = vcode;

        getShowLoadingViewEvent().postValue(true);

        // Used for register, bind and reset verification: success only moves to the next step.
        OnViewStateCallback<Object> callback = (state) -> state.onSuccess(o -> navigate(1))
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false));


        // Login by code ends here: success posts enterApp instead of moving a step.
        OnViewStateCallback<WCloudAuthorization> callback1 = (state) -> state.onSuccess(authorization -> enterApp.postValue(true))
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false));

        if (viewType == WCloudUser.AuthCode_Type.Register.getValue()) {
            mModel.authCodeVerify4Register(authCode, userName, callback);
        } else if (viewType == WCloudUser.AuthCode_Type.Login.getValue()) {
            mModel.authCodeLogin(authCode, userType, userName, callback1);
        } else if (viewType == WCloudUser.AuthCode_Type.DeleteAccount.getValue()) {
            // deleteAccount posts its own loading and result events, so neither callback above is
            // used on this path.
            deleteAccount(authCode);
        } else if (viewType == WCloudUser.AuthCode_Type.BindAccount.getValue()) {
            mModel.authCodeVerify4Account(authCode, userName, callback);
        } else {
            mModel.authCodeVerify4Password(authCode, userName, callback);
        }
    }

    public void changeAPIServer(String serverType) {
        mModel.changeAPIServer(serverType);
    }

    public void doFinish(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_password_hint)));
            return;
        }

        // Accepts 6 to 16 ASCII letters or digits that are neither all digits nor all letters:
        // "abc123" passes, while "123456", "abcdef" and "abc_12" fail.
        boolean isMatcher = RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$", pwd);
        if (!isMatcher) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.login_password_set_tips)));
            return;
        }


        getShowLoadingViewEvent().postValue(true);
        // On success the account is announced through mSuccessEvent and saved by
        // AppDataRepository.
        OnViewStateCallback<Object> callback = (state) -> state.onSuccess(o -> {
                    mSuccessEvent.postValue(userName);
                    AppDataRepository.saveUserName(userName);
                })
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false));


        // Register and bind send the account type; every other viewType falls through to a reset
        // by code, which takes no userType.
        if (viewType == WCloudUser.AuthCode_Type.Register.getValue()) {
            mModel.register(userType, userName, pwd, authCode, callback);
        } else if (viewType == WCloudUser.AuthCode_Type.BindAccount.getValue()) {
            mModel.thirdPartBindAccount(userType, userName, pwd, authCode, callback);
        } else {
            mModel.passwordResetByAuthCode(userName, authCode, pwd, callback);
        }
    }


    public void startCountdown() {
        // Cancels any running timer first, so a resend never leaves two timers posting at once.
        stopCountdown();
        countDownTimer = new CountDownTimer(TOTAL_TIMER, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick arrives at once with about 120000 left, the next with about
                // 119000, and so on each second.
                mCountDownEvent.postValue(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mCountDownEvent.postValue(0L);
            }
        };
        countDownTimer.start();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Deletes the account with the verified code, then clears local login data; loading is shown
     * now and hidden when the call completes.
     */
    public void deleteAccount(String auth_code) {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteAccount(auth_code, new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(@NonNull ViewState<Object> state) {
                state.onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                // Local cleanup removes the stored "topic_id" and "auth" entries,
                                // uninitializes the control service and unbinds the push account.
                                try {
                                    SPUtils.get().remove("topic_id");
                                    SPUtils.get().remove("auth");
                                    ControlDelegateService.getInstance().unInitialize();
                                    // The unbind result is only logged; deletion does not wait for
                                    // it.
                                    SmartLifeApplication.getMainApplication().unbindAccount(new CommonCallback() {
                                        @Override
                                        public void onSuccess(String response) {
                                            LogUtils.d("alipush unbind success");
                                        }

                                        @Override
                                        public void onFailed(String errorCode, String errorMessage) {
                                            LogUtils.d("alipush unbind fail");
                                        }
                                    });
                                } catch (Exception e) {
                                    LogUtils.e(e);
                                } finally {
                                    // In finally, so the deletion event posts 1 even if a cleanup
                                    // step throws.
                                    getDeleteAccountEvent().postValue(1);
                                }
                            }
                        })
                        .onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> error) {
                                // Only error code 20202 also clears the stored "auth" entry and
                                // posts 0; every error is still shown.
                                if (error.code == 20202) {
                                    SPUtils.get().remove("auth");
                                    getDeleteAccountEvent().postValue(0);
                                }
                                getShowErrorViewEvent().postValue(error);
                            }
                        }).onComplete(new Consumer<Void>() {
                    @Override
                    public void accept(Void aVoid) {
                        getShowLoadingViewEvent().postValue(false);
                    }
                });
            }
        });
    }

    public boolean canBack() {
        // Back is allowed only before the step has moved, including before the constructor's post
        // has been delivered.
        return mStep.getValue() == null || mStep.getValue() == 0;
    }

    @Override
    protected void onCleared() {
        // Pending messages are removed before the handler is dropped so none can start a new
        // countdown; the null then tells late send callbacks to skip the timer.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        stopCountdown();
        super.onCleared();
    }
}
