/*
 * Thin model behind the settings screens. It builds one UserRepository over UserDataSourceImpl and
 * the app database. Queries about the current user pass the id from getUserId(), while logout and
 * the account-deletion calls hand the caller's callback straight to the repository.
 */
package com.lanmenex.smartlife.user.settings;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class UserSettingsModel extends BaseModel {
    private UserRepository mUserRepository;
    public UserSettingsModel(Application application) {
        super(application);
        // The repository is created once per model instance, and every method below goes through
        // it.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }


    public int getUserType() {
        return mUserRepository.queryUserType(getUserId());
    }

    public void logout(OnViewStateCallback<Object> callback) {
        mUserRepository.logout(callback);
    }

    public void deleteAccountCheck(OnViewStateCallback<Object> callback) {
        mUserRepository.deleteAccountCheck(callback);
    }

    public void deleteAccount(OnViewStateCallback<Object> callback) {
        mUserRepository.deleteAccount("", callback);
    }

    public int getUserRegisterFrom() {
        return mUserRepository.queryUserRegisterFrom(getUserId());
    }

    public LiveData<UserDetail> queryUserInfo() {
        // Returns LiveData from the repository; the security screen observes it so that it redraws
        // when the stored profile changes.
        return mUserRepository.queryUserInfo(getUserId());
    }

    public void fetchUserProfile() {
        // No callback is passed, so the fetch result is not reported here; callers see it only
        // through the stored data that queryUserInfo exposes.
        mUserRepository.fetchUserProfile(null);
    }
}
