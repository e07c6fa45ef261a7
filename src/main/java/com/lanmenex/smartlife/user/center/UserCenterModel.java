/*
 * Carries the user-centre screen's requests to the user repository and keeps the local database in
 * step with what the server returns. Nickname and avatar updates go out through the repository. On
 * a successful reply, the matching column of the local user row is rewritten inside a database
 * transaction before the caller's OnViewStateCallback receives a success state. An HTTP failure
 * becomes an error state carrying the server's code and message. Reads of the profile LiveData,
 * user type and register source are all keyed by the current user id from BaseModel.
 */
package com.lanmenex.smartlife.user.center;

import android.app.Application;

import androidx.annotation.NonNull;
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

public class UserCenterModel extends BaseModel {
    private UserRepository mUserRepository;

    public UserCenterModel(@NonNull Application application) {
        super(application);
        // The repository pairs the remote data source with the shared database instance obtained
        // from the application.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public void updateUserNickName(String nickName, OnViewStateCallback<WCloudUser> callback) {

        mUserRepository.updateUserNickName(nickName, new AuthProviderListener<WCloudUser>() {
            @Override
            public void httpSuccessCallback(WCloudUser wCloudUser) {

                // Stores the nickname the server returned, not the string that was sent, in the
                // row whose id matches the returned uid.
                AppDatabase.getInstance(mApplication)
                        .runInTransaction(() -> AppDatabase.getInstance(mApplication)
                                .userDao()
                                .updateNameById(wCloudUser.getUid(), wCloudUser.getNickName()));
                // Sent only after the transaction returns, so a caller told of success can already
                // read the new name from the local record.
                callback.onCallback(ViewState.ofSuccess(wCloudUser));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // The error code and message pass through unchanged, so the view layer sees the
                // server's own values.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public LiveData<UserDetail> queryUserInfo() {
        return mUserRepository.queryUserInfo(getUserId());
    }

    public void updateUserAvatar(String path, OnViewStateCallback<WCloudUser> callback) {
        mUserRepository.updateUserAvatar(path, new AuthProviderListener<WCloudUser>() {
            @Override
            public void httpSuccessCallback(WCloudUser wCloudUser) {

                // Same order as the nickname update: the icon value the server returned is written
                // to the local row first, then success is reported.
                AppDatabase.getInstance(mApplication)
                        .runInTransaction(() -> AppDatabase.getInstance(mApplication)
                                .userDao()
                                .updateIconById(wCloudUser.getUid(), wCloudUser.getIcon()));
                callback.onCallback(ViewState.ofSuccess(wCloudUser));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    /**
     * A synchronous lookup for the current user id, answered by the repository rather than by a
     * network call made here.
     */
    public int getUserType() {
        return mUserRepository.queryUserType(getUserId());
    }

    public int getUserRegisterFrom() {
        return mUserRepository.queryUserRegisterFrom(getUserId());
    }

    public void fetchUserProfile() {
        // Passing null means no listener is given, so neither the result nor an error comes back
        // through this method.
        mUserRepository.fetchUserProfile(null);
    }
}
