/*
 * Model for the share detail screen: it builds a UserRepository over the remote user data source
 * and the app database, and passes the two share deletions to it along with the caller's callback.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;

public class UserShareDeviceDetailModel extends BaseModel {

    private UserRepository mUserRepository;

    public UserShareDeviceDetailModel(@NonNull Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public void deleteShareDevice(String userName, String deviceId, OnViewStateCallback<Object> callback) {
        mUserRepository.deleteShareDevice(userName, deviceId, callback);
    }

    /**
     * Same as deleteShareDevice, but for a device group addressed by its group id.
     */
    public void deleteShareDeviceGroup(String userName, String groupId, OnViewStateCallback<Object> callback) {
        mUserRepository.deleteShareDeviceGroup(userName, groupId, callback);
    }

}
