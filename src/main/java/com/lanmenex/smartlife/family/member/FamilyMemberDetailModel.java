/*
 * Backs the family-member detail screen. It reads one member of one house from the local database
 * as LiveData. It also forwards nickname, role and removal requests to UserRepository with the
 * caller's callback. Confirmed members go through dedicated share-member calls. Pending members
 * are handled as house shares keyed by the member id with type "house".
 */
package com.lanmenex.smartlife.family.member;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

public class FamilyMemberDetailModel extends BaseModel {

  private final UserRepository mUserRepository;

  public FamilyMemberDetailModel(Application application) {
    super(application);
    mUserRepository = new UserRepository(new UserDataSourceImpl(),
        AppDatabase.getInstance(application));
  }

  public LiveData<MemberDetail> getMemberById(String uId, int houseId) {
    // Reads the member straight from the database's member DAO, keyed by both user id and house
    // id, bypassing the repository.
    return AppDatabase.getInstance(mApplication).memberDao().loadMemberLiveDataById(uId, houseId);
  }

  public void updateShareMemberNickName(MemberDetail member, String nickName,
      OnViewStateCallback<Object> viewState) {
    mUserRepository.updateShareMemberNickName(member, nickName, viewState);
  }

  public void updateShareMemberRole(MemberDetail member, int roleType,
      OnViewStateCallback<Object> viewState) {
    mUserRepository.updateShareMemberRole(member, roleType, viewState);
  }

  /**
   * Nickname and role travel together in the WCloudThingShare, so one call updates both for a
   * pending member.
   */
  public void updateStayShareMemberNickName(MemberDetail member, WCloudThingShare nickName,
      OnViewStateCallback<Object> viewState) {
    mUserRepository.updateShareHouseFromUser(member.getId(), "house", nickName, viewState);
  }


  public void deleteShareUser(MemberDetail member, OnViewStateCallback<Object> viewState) {
    mUserRepository.deleteShareUser(member, viewState);
  }

  public void deleteStayShareUser(MemberDetail member, OnViewStateCallback<Object> viewState) {
    // Removing a pending member uses the same call that declines a pending house share.
    mUserRepository.refuseOrDeleteShareHouse(member.getId(), "house", viewState);
  }
}
