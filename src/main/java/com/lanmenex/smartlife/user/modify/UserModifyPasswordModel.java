/*
 * Builds a UserRepository from a remote user data source and the app database, and forwards the
 * old-password reset request to it along with the caller's callback.
 */
package com.lanmenex.smartlife.user.modify;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class UserModifyPasswordModel extends BaseModel {


    private UserRepository mUserRepository;

    public UserModifyPasswordModel(Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(),
                AppDatabase.getInstance(application));
    }

    /**
     * The ViewModel passes the stored user name as phoneNum. The callback goes to the repository
     * unchanged.
     */
    public void passwordResetByOldPassword(String phoneNum, String oldPassword, String password ,
                                           OnViewStateCallback<Object> callback) {
        mUserRepository.passwordResetByOldPassword(phoneNum, oldPassword, password, callback);
    }
}
