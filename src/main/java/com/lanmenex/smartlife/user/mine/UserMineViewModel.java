/*
 * Backs the user's "mine" screen. The constructor reads the user detail LiveData from the model
 * once, and most navigation methods attach that user's nickname and account name as route extras.
 * The settings and family-manager routes open without extras and do not depend on the user detail.
 * Profile and share-list requests go through model callbacks that report back through the base
 * class's loading and error events, and share results go into a list the view observes.
 */
package com.lanmenex.smartlife.user.mine;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.UserDetail;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import java.util.List;

public class UserMineViewModel extends BaseViewModel<UserMineModel> {

    /**
     * Filled only by the success branch of getShareThing, through postValue, so the update can
     * come from a background callback thread.
     */
    private final MediatorLiveData<List<WCloudStayShare>> mStayJoinHouseList = new MediatorLiveData<>();

    /**
     * Assigned once in the constructor from the model's query, and read by queryUserInfo and by
     * each route that carries extras.
     */
    private LiveData<UserDetail> mUserDetail;

    public UserMineViewModel(Application application, UserMineModel model) {
        super(application, model);

        mUserDetail = model.queryUserInfo();
    }

    public void openSkill() {
         routerNavigationWithParams("/user/voiceskill");
    }

    public void openMyQrCode() {
        routerNavigationWithParams("/user/qr_code");
    }

    public MediatorLiveData<List<WCloudStayShare>> getStayJoinHouseList() {
        return mStayJoinHouseList;
    }

    public void openUserCenter() {
        routerNavigationWithParams("/user/center");
    }

    public void openSettings() {
        ARouter.getInstance().build("/user/settings")
                .navigation();
    }

    public void openFamilyManger() {
        ARouter.getInstance().build("/family/manager")
                .navigation();
    }

    public void openUserShare() {
        routerNavigationWithParams("/user/share");
    }

    /**
     * Does nothing when the user detail LiveData holds no value yet, so those routes stay inert
     * until the query has produced a user.
     */
    public void routerNavigationWithParams(String router) {
        UserDetail userDetail = mUserDetail.getValue();
        if (userDetail == null) return;

        ARouter.getInstance().build(router)
                .withString("nickName", userDetail.getNickName())
                .withString("accountName", userDetail.getAccountName())
                .navigation();
    }

    /**
     * The success handler is empty, so the view sees only the loading toggle and any error.
     * Loading is cleared in onComplete after either outcome.
     */
    public void fetchUserProfile() {
        getShowLoadingViewEvent().postValue(true);

        ((UserMineModel) mModel).fetchUserProfile(state -> state
                .onSuccess(user -> {})
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }

    public LiveData<UserDetail> queryUserInfo() {
        return mUserDetail;
    }

    /**
     * Loading is never raised here, but onComplete still posts false. A successful result replaces
     * the whole list.
     */
    public void getShareThing(String share_type) {
        ((UserMineModel) mModel).getThingShare(share_type, state -> state
                .onSuccess(mStayJoinHouseList::postValue)
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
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
}
