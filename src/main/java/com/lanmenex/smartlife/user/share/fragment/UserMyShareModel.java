/*
 * Holds a UserRepository that each model instance builds from a new UserDataSourceImpl and the
 * database returned by AppDatabase.getInstance for the application.
 */
package com.lanmenex.smartlife.user.share.fragment;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class UserMyShareModel extends BaseModel {

    private UserRepository mUserRepository;

    public UserMyShareModel(Application application) {
        super(application);

        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }
}
