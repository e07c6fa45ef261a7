/*
 * Holds the screen-side logic for the user centre. It checks input, drives the shared loading and
 * error events from BaseViewModel, and hands the real work to UserCenterModel. Each update posts
 * the loading flag as true before calling the model and posts false from the result's onComplete
 * handler. Errors go straight to the error event. Avatar changes compress the chosen picture first
 * and upload the compressed copy; on success, that copy and its folder are deleted.
 */
package com.lanmenex.smartlife.user.center;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.FileUtils;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.user.R;

import java.io.File;

public class UserCenterViewModel extends BaseViewModel<UserCenterModel> {

    private Application mApplication;
    private UserCenterModel userCenterModel;

    public UserCenterViewModel(@NonNull Application app, UserCenterModel model) {
        super(app, model);

        this.userCenterModel = model;
    }

    public String getUserName() {
        return mModel.getUserName();
    }

    public int getUserRegisterFrom() {
        return mModel.getUserRegisterFrom();
    }

    public int getUserType() {
        return mModel.getUserType();
    }

    public void updateUserNickName(String nickName) {
        // An empty or null name is rejected locally with error code -2 and a hint string, and the
        // loading flag is never raised on this path.
        if (TextUtils.isEmpty(nickName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.common_input_20_hint)));
            return;
        }
        // postValue lets these events be set from any thread, including the network callback
        // passed below.
        getShowLoadingViewEvent().postValue(true);
        mModel.updateUserNickName(nickName, state -> state
                .onSuccess(wCloudUser -> {

                })
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(wCloudUserViewState -> getShowLoadingViewEvent().postValue(false)));
    }

    public void fetchUserProfile() {
        mModel.fetchUserProfile();
    }

    public LiveData<UserDetail> queryUserInfo() {
        return userCenterModel.queryUserInfo();
    }

    public void updateUserAvatar(final String compressImageOutDirPath, String selectHeadPicPath) {

        // The returned path of the compressed copy is what gets uploaded and, after success,
        // deleted.
        String filepath = FileUtils.compressImage(compressImageOutDirPath, selectHeadPicPath);
        getShowLoadingViewEvent().postValue(true);
        mModel.updateUserAvatar(filepath,
                state -> state.onSuccess(wCloudUser -> {
                    Log.d("UserCenterViewModel", wCloudUser.getIcon());
                    // remove the compressed image and the directory it was written to
                    FileUtils.deleteDirectoryAllOrFile(new File(filepath));
                    // Keeps everything up to and including the last slash, so "/cache/head/a.jpg"
                    // yields "/cache/head/", the folder removed next.
                    final String path = filepath.substring(0, filepath.lastIndexOf("/") + 1);
                    FileUtils.deleteDirectoryAllOrFile(new File(path));
                })
                        .onError(error -> {
                            // The loading flag is not cleared here; that is left to onComplete.
                            getShowErrorViewEvent().postValue(error);

                        })
                        .onComplete(wCloudUserViewState -> {
                            getShowLoadingViewEvent().postValue(false);
                        }));
    }
}
