/*
 * Wraps a UserRepository built from a remote user data source and the app database. It reads the
 * user's type and name, and forwards reset-code requests with the caller's callback.
 */
package com.lanmenex.smartlife.user.modify;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.data.AppDataRepository;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class UserResetPasswordModel extends BaseModel {

    private UserRepository mUserRepository;

    public UserResetPasswordModel(Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public int getUserType() {
        // Returns the type directly from the repository, keyed by getUserId inherited from
        // BaseModel.
        return mUserRepository.queryUserType(getUserId());
    }

    public String getUsername() {
        return AppDataRepository.getUserName();
    }

    public void sendResetCode(int type, String phoneNum, String nationCode, OnViewStateCallback<Object> callback) {
        mUserRepository.sendResetCode(type, phoneNum, nationCode, callback);
    }
}
