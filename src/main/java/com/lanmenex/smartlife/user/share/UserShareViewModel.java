/*
 * Loads the signed-in user's shared-out and accepted devices and groups through the model, then
 * publishes them as two LiveData lists of grouped entries. The loading event is raised before the
 * fetch and cleared in the completion callback. On success each raw result is converted twice. The
 * share list is bucketed by owner house, and the accept list by the account that shared. On error,
 * or when the network is down at completion, both lists are set to empty so observing fragments
 * show their empty view.
 */
package com.lanmenex.smartlife.user.share;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.user.WCloudGroupShareInfo;
import com.lanmenex.smartlife.sdk.user.WCloudSharedAccountInfo;
import com.lanmenex.smartlife.sdk.user.WCloudUserAcceptInfo;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareAndAcceptPlus;
import com.lanmenex.smartlife.sdk.user.WCloudUserShareInfo;
import com.lanmenex.smartlife.user.share.data.ShareItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Both fragments reach this view model through getRootViewModel, so one fetch fills the share tab
 * and the accept tab together.
 */
public class UserShareViewModel extends BaseViewModel<UserShareModel> {
    /**
     * Outgoing shares: one entity per owner house, holding that house's shared groups and devices.
     */
    private final MutableLiveData<List<ShareItemEntity<WCloudUserShareInfo>>> mShareLiveData;
    /**
     * Incoming shares: one entity per sharing account uid, holding the groups and devices it
     * shared.
     */
    private final MutableLiveData<List<ShareItemEntity<WCloudUserShareInfo>>> mAcceptLiveData;

    public UserShareViewModel(@NonNull Application application, UserShareModel model) {
        super(application, model);
        mShareLiveData = new MutableLiveData<>();
        mAcceptLiveData = new MutableLiveData<>();
    }

    /**
     * Posts the loading event first; the model reports back through success, error and complete
     * handlers on the returned state.
     */
    public void fetchMyShareAndAcceptDevices() {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchMyShareAndAcceptDevices(state -> state.onSuccess(it -> {
            // postValue is used because the callback thread is not known to be the main thread.
            mShareLiveData.postValue(convertShareList(it));
            mAcceptLiveData.postValue(convertAcceptList(it));
            Log.e("shareAndAccept ===", String.valueOf(it.getShared()));
        }).onError(it -> {
            // Empty lists, not null, are posted so observers still get an update and switch to the
            // empty view.
            mShareLiveData.postValue(Collections.emptyList());
            mAcceptLiveData.postValue(Collections.emptyList());
            getShowErrorViewEvent().postValue(it);
        }).onComplete(it -> {
            // Complete runs after success or error, so the loading view is always cleared here.
            getShowLoadingViewEvent().postValue(false);
            // Even after a success, losing the connection by now overrides the lists with empty
            // ones.
            if (!NetworkUtils.isConnected()) {
                mShareLiveData.postValue(Collections.emptyList());
                mAcceptLiveData.postValue(Collections.emptyList());
            }
        }));
    }

    public LiveData<List<ShareItemEntity<WCloudUserShareInfo>>> getShareLiveData() {
        return mShareLiveData;
    }

    public LiveData<List<ShareItemEntity<WCloudUserShareInfo>>> getAcceptLiveData() {
        return mAcceptLiveData;
    }

    /**
     * Groups are added before plain devices, so inside a house bucket the groups come first. For
     * example, a group and a device that both have ownerHouseId 5 end up in one entity with id
     * "5", in that order. Entries keep the iteration order of the maps returned by the SDK.
     */
    private List<ShareItemEntity<WCloudUserShareInfo>> convertShareList(WCloudUserShareAndAcceptPlus plus) {
        List<ShareItemEntity<WCloudUserShareInfo>> list = new ArrayList<>();
        if (plus.getSharedGroup() != null) {
            for (Map.Entry<String, WCloudGroupShareInfo> entry : plus.getSharedGroup().entrySet()) {
                WCloudGroupShareInfo shareInfo = entry.getValue();
                int ownerHouseId = shareInfo.getOwnerHouseId();
                // Buckets are found by comparing the house id as a string with a linear search, so
                // repeated house ids reuse the same entity.
                ShareItemEntity<WCloudUserShareInfo> entity = CollectionUtils.find(list, it -> TextUtils.equals(it.getId(), "" + ownerHouseId));
                if (entity == null) {
                    // The house name comes from the locally stored house detail. If no detail
                    // exists for that id, the entry is skipped, so shares from unknown houses
                    // never appear.
                    HouseDetail houseDetail = mModel.loadHouseDetail(ownerHouseId);
                    if (houseDetail != null) {
                        entity = new ShareItemEntity<>(houseDetail.getName(), "" + ownerHouseId);
                        list.add(entity);
                    } else {
                        continue;
                    }
                }
                // Each group is wrapped as a WCloudUserShareInfo so one row adapter can render
                // both groups and devices.
                WCloudUserShareInfo userShareInfo = new WCloudUserShareInfo();
                userShareInfo.setName(shareInfo.getGroupName());
                userShareInfo.setDevice_id("" + shareInfo.getGroupId());
                userShareInfo.setIcon(shareInfo.getProductIcon());
                // The "zdk_group" type marks the entry as a group. Row adapters use it to show the
                // group icon, and the detail screen uses it to set isGroup.
                userShareInfo.setDevice_type("zdk_group");
                // Carries the group's shared users so the row count and the detail screen can use
                // them.
                userShareInfo.setShared_user_list(shareInfo.getSharedUserList());
                entity.addItem(userShareInfo);
            }
        }
        if (plus.getShared() != null) {
            for (Map.Entry<String, WCloudUserShareInfo> entry : plus.getShared().entrySet()) {
                WCloudUserShareInfo shareInfo = entry.getValue();
                int ownerHouseId = shareInfo.getOwnerHouseId();
                ShareItemEntity<WCloudUserShareInfo> entity = CollectionUtils.find(list, it -> TextUtils.equals(it.getId(), "" + ownerHouseId));
                if (entity == null) {
                    HouseDetail houseDetail = mModel.loadHouseDetail(ownerHouseId);
                    if (houseDetail != null) {
                        entity = new ShareItemEntity<>(houseDetail.getName(), "" + ownerHouseId);
                        list.add(entity);
                    } else {
                        continue;
                    }
                }
                // Device entries from the shared map are added as they are, with no copy.
                entity.addItem(shareInfo);
            }
        }
        return list;
    }

    /**
     * Buckets are keyed by the sharer's uid and titled with the sharer's nickname, with no local
     * lookup. Every account found in either map gets an entity, even when it has no items.
     */
    private List<ShareItemEntity<WCloudUserShareInfo>> convertAcceptList(WCloudUserShareAndAcceptPlus plus) {
        List<ShareItemEntity<WCloudUserShareInfo>> list = new ArrayList<>();

        if (plus.getAcceptGroup() != null) {
            for (Map.Entry<String, WCloudSharedAccountInfo> entry : plus.getAcceptGroup().entrySet()) {
                WCloudSharedAccountInfo accountInfo = entry.getValue();
                ShareItemEntity<WCloudUserShareInfo> entity = CollectionUtils.find(list, it -> TextUtils.equals(it.getId(), accountInfo.getUid()));
                if (entity == null) {
                    entity = new ShareItemEntity<>(accountInfo.getNickname(), accountInfo.getUid());
                    list.add(entity);
                }

                // A null group list only leaves the account's bucket empty.
                if (accountInfo.getGroupList() != null) {
                    for (WCloudGroupShareInfo shareInfo : accountInfo.getGroupList()) {
                        WCloudUserShareInfo infoBean = new WCloudUserShareInfo();
                        infoBean.setName(shareInfo.getGroupName());
                        infoBean.setDevice_id("" + shareInfo.getGroupId());
                        infoBean.setIcon(shareInfo.getProductIcon());
                        infoBean.setDevice_type("zdk_group");
                        entity.addItem(infoBean);
                    }
                }
            }
        }

        if (plus.getAccept() != null) {
            for (Map.Entry<String, WCloudUserAcceptInfo> entry : plus.getAccept().entrySet()) {
                WCloudUserAcceptInfo acceptInfo = entry.getValue();
                ShareItemEntity<WCloudUserShareInfo> entity = CollectionUtils.find(list, it -> TextUtils.equals(it.getId(), acceptInfo.getUid()));
                if (entity == null) {
                    entity = new ShareItemEntity<>(acceptInfo.getNickname(), acceptInfo.getUid());
                    list.add(entity);
                }

                // Device entries copy only the name, id and icon. Their device type and house id
                // are left at whatever a fresh WCloudUserShareInfo holds, and unbinding later
                // reads both fields.
                if (acceptInfo.getDevice_list() != null) {
                    for (WCloudUserAcceptInfo.DeviceListBean deviceListBean : acceptInfo.getDevice_list()) {
                        WCloudUserShareInfo infoBean = new WCloudUserShareInfo();
                        infoBean.setName(deviceListBean.getName());
                        infoBean.setDevice_id(deviceListBean.getDevice_id());
                        infoBean.setIcon(deviceListBean.getIcon());

                        entity.addItem(infoBean);
                    }
                }
            }
        }
        return list;
    }
}
