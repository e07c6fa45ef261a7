/*
 * Backs the user settings screen: it reads profile values from the model and runs three server
 * flows, which are logout, an account-deletion check and account deletion. Each flow posts true to
 * the loading event before the request, and the callback's onComplete posts false. On success,
 * logout and delete clear keys in SPUtils, uninitialize ControlDelegateService and unbind the push
 * account, then post a one-shot event for the screen. A failure goes to the shared error event
 * unless its error code selects another path. deleteAccountCheck either calls deleteAccount
 * directly or routes to a verification-code screen.
 */
package com.lanmenex.smartlife.user.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.event.SingleLiveEvent;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.service.ControlDelegateService;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;

public class UserSettingsViewModel extends BaseViewModel<UserSettingsModel> {
    public UserSettingsViewModel(@NonNull Application application, UserSettingsModel model) {
        super(application, model);
    }

    /**
     * The three getters only delegate to the model; deleteAccountCheck reads the register source
     * and user type through them to choose its path.
     */
    public String getUserName() {
        return mModel.getUserName();
    }

    public int getUserRegisterFrom() {
        return mModel.getUserRegisterFrom();
    }

    public int getUserType() {
        return mModel.getUserType();
    }


    /**
     * Lazily created one-shot event: the getter stores createSingleLiveData's result back here and
     * passes it in on later calls. This field stays null until the first getter call, so code
     * should use getLogoutEvent rather than the field.
     */
    private SingleLiveEvent<Object> logoutEvent;

    public SingleLiveEvent<Object> getLogoutEvent() {
        //noinspection unchecked
        return logoutEvent = createSingleLiveData(logoutEvent);
    }

    /**
     * Posted with the error object when the deletion check fails with one of the codes 20327 to
     * 20330; it is created lazily like logoutEvent.
     */
    private SingleLiveEvent<Object> existAccountDataEvent;

    public SingleLiveEvent<Object> getExistAccountDataEvent() {
        //noinspection unchecked
        return existAccountDataEvent = createSingleLiveData(existAccountDataEvent);
    }

    /**
     * Created lazily like logoutEvent; deleteAccount posts 0 here only for error code 20202.
     */
    private SingleLiveEvent<Integer> deleteAccountEvent;

    /**
     * 注销完成.
     * <p>
     * value 为结果: 1 注销成功, 0 登录已失效.
     *
     * @return 注销相关事件.
     */
    public SingleLiveEvent<Integer> getDeleteAccountEvent() {
        //noinspection unchecked
        return deleteAccountEvent = createSingleLiveData(deleteAccountEvent);
    }

    public LiveData<UserDetail> queryUserInfo() {
        return mModel.queryUserInfo();
    }

    public void fetchUserProfile() {
        mModel.fetchUserProfile();
    }


    public void logout() {
        getShowLoadingViewEvent().postValue(true);
        OnViewStateCallback<Object> callback = state -> {
            state.onSuccess(o -> {
                try {
                    // Cleanup after the server accepts the logout: the product list cache is
                    // dropped, and the keys topic_id, the current user id and auth are removed in
                    // one chained call.
                    WCloudProductManager.WCloudProductInfoList = null;//清空产品信息
                    SPUtils.get().remove("topic_id").remove(mModel.getUserId())
                            .remove("auth");
                    ControlDelegateService.getInstance().unInitialize();
                    // The push unbind result is only logged, so neither outcome changes the flow,
                    // and the logout event is posted without waiting for it.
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
                    // An exception from any cleanup step is logged and swallowed, and the
                    // remaining steps are skipped. The finally block still posts the logout event.
                    LogUtils.e(e);
                } finally {
                    getLogoutEvent().postValue(o);
                }
            }).onError(e -> {
                // Error code 20202 is also handled as a logout: only the auth key is cleared, a
                // new Object is posted in place of a server result, and no error is shown. Any
                // other code goes to the error event.
                if (e.code == 20202) {
                    SPUtils.get().remove("auth");
                    getLogoutEvent().postValue(new Object());
                } else {
                    getShowErrorViewEvent().postValue(e);
                }

            }).onComplete(v -> getShowLoadingViewEvent().postValue(false));
        };
        mModel.logout(callback);
    }

    /**
     * 用户注销账号检查.
     */
    public void deleteAccountCheck() {
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteAccountCheck(new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                state
                        .onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                //注册来源为 2 且用户类型不是 1、2 时直接删除, 否则走验证码流程
                                if (getUserRegisterFrom() == 2
                                        && getUserType() != 1
                                        && getUserType() != 2) {
                                    // Example: register source 2 with user type 3 deletes at once,
                                    // while source 2 with type 1, or any other source, opens the
                                    // verification-code screen. deleteAccount posts true to the
                                    // loading event itself, while this check's onComplete posts
                                    // false, so the two toggles may overlap.
                                    deleteAccount();
                                } else {
                                    // The route carries the delete-account auth-code type and the
                                    // model's user type as int extras.
                                    ARouter.getInstance().build("/login/register_forget")
                                            .withInt("type", WCloudUser.AuthCode_Type.DeleteAccount.getValue())
                                            .withInt("userType", mModel.getUserType())
                                            .navigation();
                                }
                            }
                        })
                        .onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> e) {
                                // These four codes are reported through existAccountDataEvent,
                                // carrying the error itself, instead of through the generic error
                                // event.
                                if (e.code == 20327 || e.code == 20330
                                        || e.code == 20328 || e.code == 20329) {
                                    getExistAccountDataEvent().postValue(e);
                                } else {
                                    getShowErrorViewEvent().postValue(e);
                                }

                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void aVoid) {
                                getShowLoadingViewEvent().postValue(false);
                            }
                        });
            }
        });
    }

    /**
     * 删除用户.
     */
    public void deleteAccount() {
        // Follows the same loading, cleanup and event pattern as logout, with deleteAccountEvent
        // in place of logoutEvent.
        getShowLoadingViewEvent().postValue(true);
        mModel.deleteAccount(new OnViewStateCallback<Object>() {
            @Override
            public void onCallback(ViewState<Object> state) {
                state
                        .onSuccess(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                                try {
                                    // Unlike logout, only topic_id and auth are removed here; the
                                    // user id key and the product list cache are left in place.
                                    SPUtils.get().remove("topic_id");
                                    SPUtils.get().remove("auth");
                                    ControlDelegateService.getInstance().unInitialize();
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
                                    // Posted from finally, so 1 is sent even if a cleanup step
                                    // throws.
                                    getDeleteAccountEvent().postValue(1);
                                }
                            }
                        })
                        .onError(new Consumer<ViewState.Error<Object>>() {
                            @Override
                            public void accept(ViewState.Error<Object> e) {
                                // For 20202 the auth key is cleared and 0 is posted, and the error
                                // is then still posted to the error event, as it is for every
                                // other code.
                                if (e.code == 20202) {
                                    SPUtils.get().remove("auth");
                                    getDeleteAccountEvent().postValue(0);
                                }
                                getShowErrorViewEvent().postValue(e);
                            }
                        })
                        .onComplete(new Consumer<Void>() {
                            @Override
                            public void accept(Void aVoid) {
                                getShowLoadingViewEvent().postValue(false);
                            }
                        });
            }
        });

    }
}
