/*
 * Gives the family-manager screen one place to reach house and user data. Network requests for the
 * house list, per-house statistics and pending house shares go straight to HouseRepository or
 * UserRepository, together with the caller's view-state callback. The current user's houses can
 * also be read from the local database as LiveData. Both repositories are built with a data source
 * plus AppDatabase.getInstance, so they share the application's database access.
 */
package com.lanmenex.smartlife.family.manager;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.HouseInfo;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import java.util.List;

public class FamilyManagerModel extends BaseModel {

  private final HouseRepository mHouseRepository;
  /**
   * Handles pending shares: listing them, accepting them and refusing them.
   */
  private final UserRepository mUserRepository;

  public FamilyManagerModel(Application application) {
    super(application);
    mHouseRepository = new HouseRepository(
        new HouseDataSourceImpl(application),
        AppDatabase.getInstance(application)
    );
    mUserRepository = new UserRepository(
        new UserDataSourceImpl(),
        AppDatabase.getInstance(application)
    );
  }

  public void fetchHouseList(OnViewStateCallback<List<WCloudHouseInfo>> onViewStateCallback) {
    mHouseRepository.fetchHouseList(onViewStateCallback);
  }

  public void getHouseStatistic(OnViewStateCallback<WCloudHouseInfo> onViewStateCallback,
      String... houseId) {
    mHouseRepository.getHouseStatistic(onViewStateCallback, houseId);
  }

  public void getThingShare(String shareType,
      OnViewStateCallback<List<WCloudStayShare>> onViewStateCallback) {
    mUserRepository.getShareHouse(shareType, onViewStateCallback);
  }

  public void acceptThingShare(String shareType, String thingId,
      OnViewStateCallback<Object> onViewStateCallback) {
    // The repository takes thingId before shareType, the reverse of this method's parameter order.
    mUserRepository.acceptShareHouse(thingId, shareType, onViewStateCallback);
  }

  public void refuseThingShare(String shareType, int shareId,
      OnViewStateCallback<Object> onViewStateCallback) {
    // Refusing is keyed by the numeric share record id, whereas accepting uses the thing id.
    mUserRepository.refuseOrDeleteShareHouse(shareId, shareType, onViewStateCallback);
  }

  public LiveData<List<HouseDetail>> loadHouseListFromDao() {
    // Filtered by the id that BaseModel.getUserId returns at the time of the call. Observers then
    // receive the stored house details for that id.
    return mHouseRepository.loadAllHouseDetailFromDao(getUserId());
  }


  public LiveData<List<HouseInfo>> loadHouseInfoListFromDao() {
    return mHouseRepository.loadHouseInfoListFromDao(getUserId());
  }
}
