/*
 * Builds a UserRepository from a new UserDataSourceImpl and the shared AppDatabase instance, and
 * forwards house-sharing requests to it, so the invite view model reaches the repository only
 * through this model.
 */
package com.lanmenex.smartlife.family.invited;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

public class InvitedMemberModel extends BaseModel {

    private final UserRepository mUserRepository;

    public InvitedMemberModel(@NonNull Application application) {
        super(application);
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    public void shareV2House(String userAccount, WCloudThingShare share, OnViewStateCallback<Object> callback) {
        // The callback is passed through unchanged, so the success, error and completion states
        // all come from the repository.
        mUserRepository.shareV2House(userAccount, share, callback);
    }
}
