/*
 * Serves the register and forgot-password view model by forwarding account requests to a
 * `UserRepository`, whose callbacks report the outcome as view states. Login by code additionally
 * wraps the callback so that `loginSuccess` resets local storage for the new account before the
 * view hears of success. `loginSuccess` wipes stored preferences, then restores the selected
 * country region and server location, and saves the new token and username. `changeAPIServer`
 * picks a server entry by name and pushes its location, app id, key and secret into the session
 * manager's settings. It then persists the chosen location.
 */
package com.lanmenex.smartlife.login;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.SmartLifeApplication;
import com.lanmenex.smartlife.common.entity.ServerAppInfo;
import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.data.SPUtils;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;
import com.lanmenex.smartlife.sdk.utils.PreferencesUtils;

public class RegisterOrForgetModel extends BaseModel {

    /**
     * Built once in the constructor from a fresh data source and the app database; every request
     * below goes through it.
     */
    private UserRepository mUserRepository;

    public RegisterOrForgetModel(@NonNull Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * This and the plain methods that follow pass their arguments straight to the repository,
     * which reports success or failure through `callback`.
     */
    public void sendRegisterAuthCode(int userType, String phoneNum, String nationCode, OnViewStateCallback<Object> callback) {
        mUserRepository.sendRegisterAuthCode(userType, phoneNum, nationCode, callback);
    }

    public void sendLoginAuthCode(int userType, String phoneNum, String nationCode, OnViewStateCallback<Object> callback) {
        mUserRepository.sendLoginAuthCode(userType, phoneNum, nationCode, callback);
    }

    public void register(int userType, String phone, String password, String authCode, OnViewStateCallback<Object> callback) {
        mUserRepository.register(userType, phone, password, authCode, callback);
    }

    public void sendResetCode(int userType, String phoneNum, String nationCode, OnViewStateCallback<Object> callback) {
        mUserRepository.sendResetCode(userType, phoneNum, nationCode, callback);
    }

    public void sendDeleteAccountCode(int userType, String phoneNum, String nationCode, OnViewStateCallback<Object> callback) {
        mUserRepository.sendDeleteAccountCode(userType, phoneNum, nationCode, callback);
    }

    public void sendBindAccountCode(int userType, String account, String nationCode, OnViewStateCallback<Object> callback) {
        mUserRepository.sendBindAccountCode(userType, account, nationCode, callback);
    }

    public void thirdPartBindAccount(int userType, String account, String password, String authCode, OnViewStateCallback<Object> callback) {
        mUserRepository.thirdPartBindAccount(userType, account, password, authCode, callback);
    }

    public void passwordResetByAuthCode(String phoneNum, String code, String password, OnViewStateCallback<Object> callback) {
        mUserRepository.passwordResetByAuthCode(phoneNum, code, password, callback);
    }

    public void authCodeVerify4Register(String authCode, String username, OnViewStateCallback<Object> callback) {
        mUserRepository.authCodeVerify4Register(authCode, username, callback);
    }

    public void authCodeVerify4Account(String authCode, String username, OnViewStateCallback<Object> callback) {
        mUserRepository.authCodeVerify4Account(authCode, username, callback);
    }

    public void authCodeVerify4Password(String authCode, String username, OnViewStateCallback<Object> callback) {
        mUserRepository.authCodeVerify4Password(authCode, username, callback);
    }

    public void authCodeLogin(String authCode, int userType, String username, OnViewStateCallback<WCloudAuthorization> callback) {
        // The repository callback is wrapped so that `loginSuccess` runs before the view receives
        // the success state. A failure is turned into an error state carrying the HTTP error's
        // code and message.
        mUserRepository.authCodeLogin(authCode, userType, username, new WCloudHttpCallback<WCloudAuthorization>() {

            @Override
            public void httpSuccessCallback(WCloudAuthorization authorization) {
                loginSuccess(authorization);
                callback.onCallback(ViewState.ofSuccess(authorization));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void loginSuccess(WCloudAuthorization authorization) {

        // Read before the clear below, which would otherwise erase the chosen country and server
        // along with everything else.
        String countryModelStr = AppDataRepository.getCountryRegion();
        int serverLocation = AppDataRepository.getServerLocation();

        // clear stored data but keep the selected country and server
        SPUtils.get().clear();
        AppDataRepository.saveCountryRegion(countryModelStr);
        AppDataRepository.saveServerLocation(serverLocation);
        // The object returned by `saveTokenInfo` is used to store the username from the same
        // authorization.
        saveTokenInfo(authorization).saveUserName(authorization.getUserName());
        // Drops the in-memory product list and the "product_list" preferences, so product data
        // held from before this login is gone.
        WCloudProductManager.WCloudProductInfoList = null;

        PreferencesUtils.clearPreferences(SmartLifeApplication.getMainApplication(), "product_list");

        // Binds the account uid for push delivery. The outcome is only logged and does not affect
        // the login result, which `authCodeLogin` reports without waiting for this call.
        SmartLifeApplication.getMainApplication().bindAccount(authorization.getUid(), new WCloudHttpCallback<String>() {
            @Override
            public void httpSuccessCallback(String s) {
                LogUtils.d("alipush: bind success");
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                LogUtils.d("alipush: bind fail");
            }
        });
    }

    /**
     * Forwards the code to the repository, which performs the deletion and reports through
     * `callback`.
     */
    public void deleteAccount(String auth_code, OnViewStateCallback<Object> callback){

        mUserRepository.deleteAccount(auth_code,callback);

    }

    public void changeAPIServer(String serverType) {

        // An empty name or a missing server list leaves the current settings untouched.
        if (TextUtils.isEmpty(serverType) || SmartLifeApplication.getMainApplication().serverAppInfoList == null) return;

        // fall back to the first server if none matches
        ServerAppInfo serverInfo = SmartLifeApplication.getMainApplication().serverAppInfoList.get(0);

        for (ServerAppInfo info: SmartLifeApplication.getMainApplication().serverAppInfoList) {
            if (TextUtils.equals(info.getServerName(), serverType)) {
                serverInfo = info;
                break;
            }
        }

        // The session manager's current settings are updated field by field and then applied
        // through `configSystemSetting`. The location is looked up from the entry's server field.
        WCloudSystemSettings settings = SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings();
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.getByValue(serverInfo.getServerField());
        settings.appId = serverInfo.getAppId();
        settings.appKey = serverInfo.getAppKey();
        settings.appSecret = serverInfo.getAppSecret();

        SmartLifeApplication.getMainApplication().argSessionManager.configSystemSetting(settings);

        // The application keeps its own copy of the app id, so it is set to match the new server.
        SmartLifeApplication.getMainApplication().APP_ID = serverInfo.getAppId();

        // The location is persisted, so it is what `loginSuccess` preserves across its clear of
        // stored data.
        AppDataRepository.saveServerLocation(settings.serviceLocation.getValue());

    }
}
