/*
 * Implements the account calls of the auth provider interface: each one builds a parameter map,
 * calls the default service from NetworkManager, subscribes on the RxJava IO scheduler and passes
 * BaseObserver's onSuccess or onFailure on to the caller's listener. The shared state is the
 * WCloudSessionManager singleton: authCodeLogin and refreshUserToken store the returned
 * authorization there, and signOut clears both the authorization and the auth provider. Account
 * deletion takes three calls: a pre-check, a request for a deletion code, and deleteAccount
 * carrying that code. getSecondsToExpiry lets refreshUserToken skip the network while a stored
 * authorization is still within its period.
 */
package com.lanmenex.smartlife.sdk.login;

import android.text.TextUtils;

import com.lanmenex.smartlife.sdk.WCloudLoginManager;
import com.lanmenex.smartlife.sdk.WCloudSessionManager;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.network.BaseObserver;
import com.lanmenex.smartlife.sdk.network.NetworkManager;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WCloudBaseAuthProvider implements WCloudAuthProvider {

    @Override
    public void login(final String account, final String password, final AuthProviderListener<WCloudAuthorization> authProviderListener) {
        // Password login sends username and password as a plain string map; unlike authCodeLogin,
        // the result goes only to the listener and is not stored in the session.
        Map<String, String> param = new HashMap<>();
        param.put("username", account);
        param.put("password", password);
        // subscribeOn moves the request to an IO thread and no observeOn follows, so the shown
        // code does not bring callbacks back to the main thread; listeners that touch the UI must
        // switch threads themselves.
        NetworkManager.getInstance().getDefaultService().login(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudAuthorization>() {
                    @Override
                    public void onSuccess(WCloudAuthorization wCloudAuthorization) {
                        authProviderListener.httpSuccessCallback(wCloudAuthorization);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        authProviderListener.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 验证码登陆接口
     * @param authCode 验证码
     * @param type 用户类型
     * @param username 用户名
     * @param callback 回调在这里
     */
    @Override
    public void authCodeLogin(final String authCode, final int type, String username, final WCloudHttpCallback<WCloudAuthorization> callback) {
        // With a null callback no request is sent at all.
        if (callback != null) {
            Map<String, Object> param = new HashMap<>();
            param.put("auth_code", authCode);
            param.put("user_type", type);
            // mobile_os is sent as 1, the same value the profile update calls send as a form part.
            param.put("mobile_os", 1);
            param.put("username", username);
            NetworkManager.getInstance().getDefaultService().authCodeLogin(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<WCloudAuthorization>() {
                        @Override
                        public void onSuccess(WCloudAuthorization wCloudAuthorization) {
                            // The session is updated before the callback runs, so code inside the
                            // callback already sees the new authorization.
                            WCloudSessionManager.sharedInstance().configAuthorization(wCloudAuthorization);
                            callback.httpSuccessCallback(wCloudAuthorization);
                        }

                        @Override
                        public void onFailure(WCloudHTTPError error) {
                            callback.httpFailureCallback(error);
                        }
                    });
        }
    }

    /**
     * 登陆验证码接口
     * @param type 用户类型
     * @param phone 用户名
     * @param nationCode 区域码
     * @param callback 回调在这里
     */
    @Override
    public void sendLoginAuthCode(int type, String phone, String nationCode, final WCloudHttpCallback<Object> callback) {
        if (callback != null) {
            // The nation code is sent without plus signs, so "+86" becomes "86"; a null, empty or
            // plus-free code passes through unchanged.
            String newNationCode = nationCode;
            if (!TextUtils.isEmpty(nationCode) && nationCode.contains("+")) {
                newNationCode = nationCode.replace("+", "");
            }

            Map<String, Object> param = new HashMap<>();
            // code_type selects the login code flow; deleteAccountAuthCode sends the same request
            // with the DeleteAccount value instead.
            param.put("code_type", WCloudUser.AuthCode_Type.Login.getValue());
            param.put("user_type", type);
            param.put("username", phone);
            param.put("nation_code", newNationCode);

            NetworkManager.getInstance().getDefaultService().userAuthCode(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            callback.httpSuccessCallback(object);
                        }

                        @Override
                        public void onFailure(WCloudHTTPError error) {
                            callback.httpFailureCallback(error);
                        }
                    });
        }
    }

    /**
     * 登出接口
     * @param callback 回调在这里
     */
    @Override
    public void signOut(final WCloudHttpCallback<Object> callback) {
        if (callback != null) {
            NetworkManager.getInstance().getDefaultService().loginOut()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // The session is cleared only after the server confirms; on failure
                            // the authorization and the provider stay set, so the user remains
                            // signed in locally.
                            WCloudSessionManager.sharedInstance().configAuthorization(null);
                            WCloudSessionManager.sharedInstance().configUserAuthProvider(null);
                            callback.httpSuccessCallback(object);
                        }

                        @Override
                        public void onFailure(WCloudHTTPError error) {
                            callback.httpFailureCallback(error);
                        }
                    });
        }
    }

    /**
     * 删除账号预检查
     * @param callback 回调在这里
     */
    @Override
    public void deleteAccountCheck(final WCloudHttpCallback<Object> callback) {
        if (callback != null) {
            // The pre-check only passes on the server's answer and changes no local state.
            NetworkManager.getInstance().getDefaultService().deleteUserCheck()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            callback.httpSuccessCallback(object);
                        }

                        @Override
                        public void onFailure(WCloudHTTPError error) {
                            callback.httpFailureCallback(error);
                        }
                    });
        }
    }

    /**
     * 发送删除用户验证码
     * @param type 用户类型
     * @param username 用户名
     * @param nationCode 区域码
     * @param callback 回调在这里
     */
    @Override
    public void deleteAccountAuthCode(int type, String username, String nationCode, final WCloudHttpCallback<Object> callback) {
        if (callback != null) {
            String newNationCode = nationCode;
            // Same plus-sign stripping as sendLoginAuthCode, e.g. "+1" becomes "1".
            if (!TextUtils.isEmpty(nationCode) && nationCode.contains("+")) {
                newNationCode = nationCode.replace("+", "");
            }

            Map<String, Object> param = new HashMap<>();
            // Same userAuthCode endpoint as for login codes; only code_type differs.
            param.put("code_type", WCloudUser.AuthCode_Type.DeleteAccount.getValue());
            param.put("user_type", type);
            param.put("username", username);
            param.put("nation_code", newNationCode);

            NetworkManager.getInstance().getDefaultService().userAuthCode(param)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            callback.httpSuccessCallback(object);
                        }

                        @Override
                        public void onFailure(WCloudHTTPError error) {
                            callback.httpFailureCallback(error);
                        }
                    });
        }
    }

    /**
     * 删除账号
     * @param authCode 验证码
     * @param callback 回调在这里
     */
    @Override
    public void deleteAccount(String authCode, final WCloudHttpCallback<Object> callback) {
        if (callback != null) {
            // A null or empty code is replaced with an empty string, so deleteUser never receives
            // null.
            if (TextUtils.isEmpty(authCode)) {
                authCode = "";
            }

            NetworkManager.getInstance().getDefaultService().deleteUser(authCode)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            // A successful delete leaves the session authorization in place;
                            // unlike signOut, nothing local is cleared here.
                            callback.httpSuccessCallback(object);
                        }

                        @Override
                        public void onFailure(WCloudHTTPError error) {
                            callback.httpFailureCallback(error);
                        }
                    });
        }
    }

    /**
     * 修改用户昵称
     * @param nickName 昵称
     * @param authProviderListener 回调在这里
     */
    @Override
    public void updateUserNickName(String nickName, final AuthProviderListener<WCloudUser> authProviderListener) {
        // A null listener returns before any request is built.
        if (authProviderListener == null) {
            return ;
        }

        Map<String, RequestBody> param = new HashMap<>();
        // Fields are sent as multipart form parts, each a text RequestBody; mobile_os is always
        // included.
        param.put("mobile_os", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
        // A null or empty nickname is left out, so the request then carries only mobile_os.
        if (!TextUtils.isEmpty(nickName)) {
            param.put("nickname", RequestBody.create(MediaType.parse("multipart/form-data"), nickName));
        }
        NetworkManager.getInstance().getDefaultService().updateUserInfo(param)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUser>() {
                    @Override
                    public void onSuccess(WCloudUser o) {
                        authProviderListener.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                       authProviderListener.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 修改用户头像
     * @param photoPath 图片的本地路径
     * @param authProviderListener 回调在这里
     */
    @Override
    public void updateUserAvatar(String photoPath, final AuthProviderListener<WCloudUser> authProviderListener) {
        // Builds the same mobile_os part as updateUserNickName and sends the image file as a
        // separate multipart part.
        Map<String, RequestBody> param = new HashMap<>();
        param.put("mobile_os", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
        // new File throws NullPointerException on a null path; OkHttp reads the file only when the
        // body is written, so a missing file fails during the request rather than here.
        File file = new File(photoPath);
        RequestBody requestFile =
                RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        NetworkManager.getInstance().getDefaultService().updateUserAvatar(body, param)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUser>() {
                    @Override
                    public void onSuccess(WCloudUser o) {
                        authProviderListener.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        authProviderListener.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 获取用户信息
     * @param authProviderListener 回调在这里
     */
    @Override
    public void fetchUserProfile(final AuthProviderListener<WCloudUser> authProviderListener) {
        // A null listener returns before any request is sent.
        if (authProviderListener == null) {
            return;
        }

        NetworkManager.getInstance().getDefaultService().fetchUserInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudUser>() {
                    @Override
                    public void onSuccess(WCloudUser o) {
                        // The fetched user is only handed to the listener; nothing is cached here.
                        authProviderListener.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        authProviderListener.httpFailureCallback(error);
                    }
                });
    }

    /**
     * 刷新登录token
     * @param authorization 旧的登录信息
     * @param authProviderListener 回调在这里
     */
    @Override
    public void refreshUserToken(WCloudAuthorization authorization, final AuthProviderListener<WCloudAuthorization> authProviderListener) {
        // Returns silently when either argument is null, so the listener is never called without
        // an authorization to check.
        if (authProviderListener == null || authorization == null) {
            return ;
        }

        //如果在有效期内
        if (authorization != null &&
                !TextUtils.isEmpty(authorization.getAccessToken()) &&
                !TextUtils.isEmpty(authorization.getExpirePeriod()) &&
                getSecondsToExpiry(authorization) > 0
        ) {
            // The token is still valid when it has a non-empty access token and period and at
            // least one whole day left; the authorization is put back in the session and reported
            // as success with no network call.
            WCloudSessionManager.sharedInstance().configAuthorization(authorization);
            authProviderListener.httpSuccessCallback(authorization);
            return ;
        }
        // Otherwise the server is asked for a new token; the old authorization object is not
        // passed to this call.
        NetworkManager.getInstance().getDefaultService().refreshToken()
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<WCloudAuthorization>() {
                    @Override
                    public void onSuccess(WCloudAuthorization o) {
                        // Stamps the new authorization with the current time, because
                        // getSecondsToExpiry counts from updateAt and returns 0 when it is null,
                        // which would force a refresh on every later call.
                        o.setUpdateAt(new Date());
                        WCloudSessionManager.sharedInstance().configAuthorization(o);
                        authProviderListener.httpSuccessCallback(o);
                    }

                    @Override
                    public void onFailure(WCloudHTTPError error) {
                        authProviderListener.httpFailureCallback(error);
                    }
                });
    }

    /**
     * Has an empty body and calls no listener; WCloudCacheProvider and WCloudPhoneAuthProvider
     * override it.
     */
    @Override
    public void authenticate(WCloudLoginManager loginManager, AuthProviderListener<WCloudAuthorization> listener) {

    }

    @Override
    public void fetchOssToken(WCloudHttpCallback<WCloudOSSConfig> callback) {

    }

    /**
     * Despite the name, returns the whole days left: the expire period is read as a count of days,
     * the whole days elapsed since updateAt are subtracted, and the result never goes below 0.
     */
    public int getSecondsToExpiry(WCloudAuthorization authorization) {
        Date updatedDate = authorization.getUpdateAt();
        // The period must be a decimal integer string; anything else makes Integer.valueOf throw
        // NumberFormatException, even before the null check below.
        int period = Integer.valueOf(authorization.getExpirePeriod());
        // Without an update time the age is unknown, so the authorization counts as expired.
        if (updatedDate == null) {
            return 0;
        }
        // Elapsed milliseconds divided by 86,400,000 (the 24l keeps the arithmetic in long) gives
        // whole days, truncated; e.g. a period of 30 updated 10.5 days ago gives 30 - 10 = 20,
        // while one updated 35 days ago gives -5, clamped to 0.
        return (int) Math.max(0,(period -  (new Date().getTime() - updatedDate.getTime() ) / (1000 * 60 * 60 * 24l)));
    }
}
