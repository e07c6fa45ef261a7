/*
 * Signs in by account and password or by WeChat code through UserRepository, then resets stored
 * preferences around the new session. It also switches the API region on request and loads the
 * country list from bundled assets. Both login paths send success through loginSuccess before
 * reporting ViewState.ofSuccess to the caller. Failures are reported with the SDK error's code and
 * message. changeAPIServer and loginSuccess both act on the application's shared session manager
 * and on AppDataRepository storage.
 */
package com.lanmenex.smartlife.login;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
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
import com.lanmenex.smartlife.login.data.Country;
import com.lanmenex.smartlife.sdk.WCloudSystemSettings;
import com.lanmenex.smartlife.sdk.login.WCloudAuthorization;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.product.WCloudProductManager;
import com.lanmenex.smartlife.sdk.utils.PreferencesUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginModel extends BaseModel {

    /**
     * Built once per model with the app database and used by both login paths.
     */
    private final UserRepository mRepository;

    public LoginModel(Application application) {
        super(application);
        mRepository = new UserRepository(new UserDataSourceImpl(),
                AppDatabase.getInstance(application));
    }

    public void login(final String userName, String password, final OnViewStateCallback<WCloudAuthorization> callback) {

        mRepository.login(userName, password, new AuthProviderListener<WCloudAuthorization>() {
            @Override
            public void httpSuccessCallback(WCloudAuthorization authorization) {
                // loginSuccess runs first, so the token, user name and cleared product cache are
                // already in place when the caller reacts to success.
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
        // Region and server location are read before SPUtils is cleared and written back right
        // after, so these two values survive the clear.
        String region = AppDataRepository.getCountryRegion();
        int mServerLocation = AppDataRepository.getServerLocation();
        SPUtils.get().clear();
        AppDataRepository.saveCountryRegion(region);
        AppDataRepository.saveServerLocation(mServerLocation);
        // Token and user name are saved after the clear, since saving them earlier would let the
        // clear erase them.
        saveTokenInfo(authorization).saveUserName(authorization.getUserName());
        // clear cache
        WCloudProductManager.WCloudProductInfoList = null;
        PreferencesUtils.clearPreferences(SmartLifeApplication.getMainApplication(), "product_list");


        // Both outcomes of binding the uid are only logged and never reach the login callback.
        SmartLifeApplication.getMainApplication().bindAccount(authorization.getUid(), new WCloudHttpCallback<String>() {
            @Override
            public void httpSuccessCallback(String s) {
                LogUtils.d("alipush: bind success");
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError wCloudHTTPError) {
                LogUtils.d("alipush: bind fail");
            }
        });
    }


    public void changeAPIServer(String serverName) {
        // An empty name or an absent server list leaves the current settings unchanged.
        if (TextUtils.isEmpty(serverName)
                || SmartLifeApplication.getMainApplication().serverAppInfoList == null) {
            return;
        }
        // The first entry is the default when no name matches, so the list must be non-empty. The
        // loop stops at the first exact name match.
        ServerAppInfo serverAppInfo = SmartLifeApplication.getMainApplication().serverAppInfoList.get(0);

        for (ServerAppInfo info : SmartLifeApplication.getMainApplication().serverAppInfoList) {
            if (TextUtils.equals(info.getServerName(), serverName)) {
                serverAppInfo = info;
                break;
            }
        }
        WCloudSystemSettings settings = SmartLifeApplication.getMainApplication().argSessionManager.getSystemSettings();
        // The region comes from the entry's server field. The same value is stored at the end, so
        // later reads of the stored location see the switch.
        settings.serviceLocation = WCloudSystemSettings.ServiceLocation.getByValue(serverAppInfo.getServerField());
        settings.appId = serverAppInfo.getAppId();
        settings.appKey = serverAppInfo.getAppKey();
        settings.appSecret = serverAppInfo.getAppSecret();

        SmartLifeApplication.getMainApplication().argSessionManager.configSystemSetting(settings);
        SmartLifeApplication.getMainApplication().APP_ID = serverAppInfo.getAppId();
        AppDataRepository.saveServerLocation(settings.serviceLocation.getValue());
    }


    public List<Country> getCountries() {
        AssetManager am = mApplication.getResources().getAssets();
        List<Country> list = new ArrayList<>();
        try {
            // countries.json must be a JSON object whose list key holds the Country array.
            String data = ConvertUtils.inputStream2String(am.open("countries.json"), "utf-8");
            Type listType = new TypeToken<Map<String, List<Country>>>() {
            }.getType();

            Map<String, List<Country>> map = GsonUtils.fromJson(data, listType);
            // A null parse keeps the empty list, but a map without a list key makes get return
            // null, so callers can receive null.
            if (map != null) {
                list = map.get("list");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same success and failure handling as login, but it authenticates with a WeChat code instead
     * of a password.
     */
    public void loginByWeChat(String code, final OnViewStateCallback<WCloudAuthorization> callback) {
        mRepository.loginByWeChat(code, new AuthProviderListener<WCloudAuthorization>() {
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
}
