/*
 * View model for the house-settings screen. It caches the database LiveData for a house and loads
 * the server's house detail into familyDetailLiveData. It also turns that detail's members and
 * invitees into one MemberDetail list for display. Renaming the house and changing its address
 * both read the cached house detail. getHouseDetail must have been called, and its LiveData must
 * already hold a value; otherwise those two calls do nothing. Each request shows the loading view
 * first and clears it in the callback, and failures go to the shared error event.
 */
package com.lanmenex.smartlife.family.setting;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.common.utils.RegexUtil;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;

import java.util.ArrayList;

public class FamilySettingViewModel extends BaseViewModel<FamilySettingModel> {

    /**
     * Set by loadHouseDetail.
     */
    private Integer houseId;
    private LiveData<HouseDetail> mHouseDetail;
    private boolean isMaster;
    private MutableLiveData<Object> mHouseDeleteResult = new MutableLiveData<>();
    private MutableLiveData<WCloudFamilyDetail> familyDetailLiveData = new MutableLiveData<>();

    public FamilySettingViewModel(Application application, FamilySettingModel model) {
        super(application, model);
    }

    /**
     * Only the first houseId is used; later calls with a different id return the same cached
     * LiveData.
     */
    public LiveData<HouseDetail> getHouseDetail(int houseId) {
        if (mHouseDetail == null) {
            mHouseDetail = mModel.loadHouseDetailFromDatabase(houseId);
        }
        return mHouseDetail;
    }

    //获取家庭详细信息
    public void loadHouseDetail(int houseId) {
        this.houseId = houseId;
        getShowLoadingViewEvent().postValue(true);
        // The loading flag is cleared on success and on error; on error the error view is
        // posted as well.
        mModel.getHouseDetail(String.valueOf(houseId), new OnViewStateCallback<WCloudFamilyDetail>() {
            @Override
            public void onCallback(ViewState<WCloudFamilyDetail> error) {
                error.onSuccess(familyDetail -> {
                    familyDetailLiveData.postValue(familyDetail);
                    getShowLoadingViewEvent().postValue(false);
                })
                .onError(e -> {
                    getShowErrorViewEvent().postValue(e);
                    getShowLoadingViewEvent().postValue(false);
                });
            }
        });
    }

    //更新家庭下所有房间及设备
    public void loadHouseAllData(int houseId) {
        // The callback ignores the result. Refreshed rows reach observers through the database
        // LiveData.
        mModel.fetchHouseAllRoomAndDevices(houseId, error -> {});
    }

    public MutableLiveData<WCloudFamilyDetail> getFamilyDetailLiveData() {
        return familyDetailLiveData;
    }

    public String getUserName() {
        return mModel.getUserName();
    }

    public LiveData<Object> getHouseDeleteResult() {
        return mHouseDeleteResult;
    }

    /**
     * 获取设备数量
     */
    public LiveData<Integer> getDeviceCount(int houseId) {
        return mModel.getDeviceCount(houseId);
    }

    /**
     * 删除家庭
     */
    public void deleteHouse(int houseId) {
        getShowLoadingViewEvent().postValue(true);
        // The success payload is posted unchanged to mHouseDeleteResult for the view to observe.
        mModel.deleteHouse(houseId, error -> error.onSuccess(mHouseDeleteResult::postValue)
                                                  .onError(getShowErrorViewEvent()::postValue)
                                                  .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
    }

    /**
     * Resident members come first, then invitees, and each entry gets the detail's house id. A
     * null or empty list adds nothing, so a detail with neither list yields an empty result.
     */
    public ArrayList<MemberDetail> adapterMembers(WCloudFamilyDetail houseDetail) {
        ArrayList<MemberDetail> memberDetails = new ArrayList<>();
        //添加常住成员
        if (houseDetail.getMembers() != null && houseDetail.getMembers().size() > 0) {
            for (WCloudFamilyDetail.Member member : houseDetail.getMembers()) {
                MemberDetail item = new MemberDetail();
                item.setId(member.getId());
                item.setRole(member.getRole());
                item.setIcon(member.getIcon());
                item.setHouseId(houseDetail.getHouseId());
                item.setNickname(member.getNickname());
                item.setUsername(member.getUsername());
                memberDetails.add(item);
            }
        }
        //添加受邀成员
        if (houseDetail.getInvitees() != null && houseDetail.getInvitees().size() > 0) {
            for (WCloudFamilyDetail.InviteesMember stayMember : houseDetail.getInvitees()) {
                MemberDetail item = new MemberDetail();
                item.setId(stayMember.getId());
                // Marks invitees, so the list can tell them apart from resident members.
                item.setStayJoin(true);
                item.setIcon(stayMember.getIcon());
                item.setHouseId(houseDetail.getHouseId());
                item.setRole(stayMember.getRole());
                item.setNickname(stayMember.getNickname());
                item.setUsername(stayMember.getUsername());
                memberDetails.add(item);
            }
        }
        return memberDetails;
    }

    /**
     * 修改家庭名称
     *
     * @param houseName 家庭名称
     */
    public void modifyHouseName (String houseName) {
        // An empty or null name fails here with code -2, and no request is sent.
        if (TextUtils.isEmpty(houseName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2,
                    getApplication().getString(R.string.family_name_input_hint)));
        } else {
            // getValue stays null until the database LiveData has emitted. A rename requested
            // before the house loads sends nothing and shows nothing.
            if (mHouseDetail != null && mHouseDetail.getValue() != null) {
                getShowLoadingViewEvent().postValue(true);
                mModel.modifyHouseName(mHouseDetail.getValue(),
                                       houseName,
                                       error -> error.onError(getShowErrorViewEvent()::postValue)
                                                     .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
            }
        }

    }

    /**
     * 修改家庭地址
     *
     * @param houseLocation 家庭地址
     */
    public void modifyHouseAddress (String houseLocation) {
        // RegexUtil.isName checks the address. A value that fails is rejected with code -1 and the
        // common_input_20_hint message.
        if (RegexUtil.isName(houseLocation)) {
            // Same guard as the rename: if no house has loaded, there is no request and no
            // feedback.
            if (mHouseDetail != null && mHouseDetail.getValue() != null) {
                getShowLoadingViewEvent().postValue(true);
                mModel.modifyHouseAddress(mHouseDetail.getValue(),
                                          houseLocation,
                                          error -> error.onError(getShowErrorViewEvent()::postValue)
                                                        .onComplete(unused -> getShowLoadingViewEvent().postValue(false)));
            }

        } else {
            getShowErrorViewEvent().postValue(ViewState.ofError(-1,
                    getApplication().getString(R.string.common_input_20_hint)));
        }

    }
}
