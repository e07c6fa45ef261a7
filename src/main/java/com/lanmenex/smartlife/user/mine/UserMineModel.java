/*
 * Gives the profile screen its user data through a UserRepository built from a remote data source
 * and the AppDatabase instance. The profile fetch turns the repository's HTTP success and failure
 * callbacks into ViewState values for the caller. The user info, type and register-source lookups
 * take the id from getUserId(). The share lookup is keyed only by the permission string.
 */
package com.lanmenex.smartlife.user.mine;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.WCloudUser;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.AuthProviderListener;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import java.util.List;

public class UserMineModel extends BaseModel {

    private UserRepository mUserRepository;

    private LiveData<UserDetail> mUserDetail;

    public UserMineModel(Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * Success wraps the user in ViewState.ofSuccess. Failure passes the error's code and message
     * to ViewState.ofError.
     */
    public void fetchUserProfile(OnViewStateCallback<WCloudUser> callback) {
        mUserRepository.fetchUserProfile(new AuthProviderListener<WCloudUser>() {
            @Override
            public void httpSuccessCallback(WCloudUser user) {
                callback.onCallback(ViewState.ofSuccess(user));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * Returns the repository's LiveData for the current user id.
     */
    public LiveData<UserDetail> queryUserInfo() {
        return mUserRepository.queryUserInfo(getUserId());
    }

    public void getThingShare(String sharePermission, OnViewStateCallback<List<WCloudStayShare>> callback) {
        mUserRepository.getShareHouse(sharePermission, callback);
    }

    /**
     * User type and register source are both looked up by the current user id. The fragment
     * combines them to decide which account label to show.
     */
    public int getUserType() {
        return mUserRepository.queryUserType(getUserId());
    }

    public int getUserRegisterFrom() {
        return mUserRepository.queryUserRegisterFrom(getUserId());
    }

}
