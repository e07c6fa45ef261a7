/*
 * Data access for the user's sharing screens: it reads a stored house detail and fetches the
 * devices the user shares and has accepted. The fetch adapts the repository's HTTP callback to the
 * OnViewStateCallback used by view models. It wraps a result in a success ViewState and an HTTP
 * error in an error ViewState.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;

public class UserShareModel extends BaseModel {

    private UserRepository mUserRepository;
    private HouseRepository mHouseRepository;
    public UserShareModel(@NonNull Application application) {
        super(application);

        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * Returns the repository's result directly rather than through a callback.
     */
    public HouseDetail loadHouseDetail(int houseId) {
        return mHouseRepository.loadHouseDetail(houseId);
    }

    /**
     * Each call creates its own adapter callback, so every fetch reports only to the callback
     * passed with it.
     */
    public void fetchMyShareAndAcceptDevices(OnViewStateCallback<WCloudUserShareAndAcceptPlus> callback) {
        mUserRepository.fetchMyShareAndAcceptDevices(new WCloudHttpCallback<WCloudUserShareAndAcceptPlus>() {
            @Override
            public void httpSuccessCallback(WCloudUserShareAndAcceptPlus wCloudUserShareAndAcceptPlus) {
                callback.onCallback(ViewState.ofSuccess(wCloudUserShareAndAcceptPlus));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                // Only the error code and message are carried over from the HTTP error.
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

}
