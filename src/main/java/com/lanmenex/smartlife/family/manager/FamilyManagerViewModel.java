/*
 * Drives the family-manager screen. It observes the current user's stored house details, and each
 * time that list emits it requests statistics for all of those house ids. The statistics land in
 * mWebHouseStatistics, are filled in with name and owner from the stored details, and are split
 * into houses the user owns and houses the user joined. It also loads pending house invitations
 * and accepts or refuses them, reloading the pending list after either succeeds. Loading and error
 * signals go through BaseViewModel's shared events.
 */
package com.lanmenex.smartlife.family.manager;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseStatistics;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import java.util.ArrayList;
import java.util.List;

public class FamilyManagerViewModel extends BaseViewModel<FamilyManagerModel> {

  /**
   * Pending house shares that await this user's answer, filled by getShareThing.
   */
  private final MediatorLiveData<List<WCloudStayShare>> mStayJoinHouseList;
  /**
   * The last share accepted or refused. Posted so the view can remove it or react to it.
   */
  private final MediatorLiveData<WCloudStayShare> acceptShare;
  private final MediatorLiveData<WCloudStayShare> refuseShare;
  private final MediatorLiveData<List<WCloudHouseStatistics>> mOwnerHouseList;
  private final MediatorLiveData<List<WCloudHouseStatistics>> mJoinerHouseList;
  /**
   * Re-emits the stored house list. Because MediatorLiveData only observes its sources while it
   * has active observers, the view must observe this for statistics refreshes to fire.
   */
  private final MediatorLiveData<List<HouseDetail>> mHouseDetail;

  /**
   * The database query LiveData, which getRoomData replaces. Detach it with removeHouseLiveData
   * before replacing it, otherwise the old source stays attached.
   */
  private LiveData<List<HouseDetail>> houseListLiveData;
  private final MutableLiveData<List<WCloudHouseStatistics>> mWebHouseStatistics = new MutableLiveData<>();

  public FamilyManagerViewModel(Application application, FamilyManagerModel model) {
    super(application, model);
    mStayJoinHouseList = new MediatorLiveData<>();
    acceptShare = new MediatorLiveData<>();
    refuseShare = new MediatorLiveData<>();
    mOwnerHouseList = new MediatorLiveData<>();
    mJoinerHouseList = new MediatorLiveData<>();
    mHouseDetail = new MediatorLiveData<>();

    // Must run before addHouseLiveData, which does nothing while houseListLiveData is null.
    getRoomData();
    // Captured once, so later owner splits compare against this id.
    final String userId = mModel.getUserId();

    addHouseLiveData();
    // 按房主拆分为自己的家庭和加入的家庭
    mOwnerHouseList.addSource(mWebHouseStatistics, wCloudHouseStatistics -> {
      List<WCloudHouseStatistics> wCloudHouseStatisticsList = new ArrayList<>();
      for (WCloudHouseStatistics statistics : wCloudHouseStatistics) {
        setHouseDetails(statistics);
        // TextUtils.equals treats two nulls as equal. A statistic with a null owner therefore
        // counts as owned only when userId is also null.
        if (TextUtils.equals(statistics.getOwnerId(), userId)) {
          wCloudHouseStatisticsList.add(statistics);
        }
      }
      mOwnerHouseList.postValue(wCloudHouseStatisticsList);
    });
    mJoinerHouseList.addSource(mWebHouseStatistics, wCloudHouseStatistics -> {
      List<WCloudHouseStatistics> wCloudHouseStatisticsList = new ArrayList<>();
      for (WCloudHouseStatistics statistics : wCloudHouseStatistics) {
        setHouseDetails(statistics);
        // The exact complement of the owner filter, so every statistic ends up in exactly one of
        // the two lists.
        if (!TextUtils.equals(statistics.getOwnerId(), userId)) {
          wCloudHouseStatisticsList.add(statistics);
        }
      }
      mJoinerHouseList.postValue(wCloudHouseStatisticsList);
    });

  }

  public void getRoomData() {
    houseListLiveData = mModel.loadHouseListFromDao();
  }

  void removeHouseLiveData() {
    if (houseListLiveData != null) {
      mHouseDetail.removeSource(houseListLiveData);
    }
  }

  void addHouseLiveData() {
    if (houseListLiveData != null) {
      mHouseDetail.addSource(houseListLiveData, houseDetails -> {
        // 房屋列表变化时重新拉取统计数据
        LogUtils.e("房间信息...");
        // Converts the ids to strings. For example, details with ids 3 and 7 give {"3","7"}. An
        // empty list sends an empty array.
        String[] houseIds = new String[houseDetails.size()];
        for (int i = 0; i < houseDetails.size(); i++) {
          houseIds[i] = String.valueOf(houseDetails.get(i).getHouseId());
        }
        // Starts the request before the details are posted. The statistics then arrive later
        // through mWebHouseStatistics.
        getHouseStatistic(houseIds);
        mHouseDetail.postValue(houseDetails);
      });
    }
  }

  /**
   * Copies name and owner onto the statistic from the stored detail with the same house id. It
   * reads the current value only, so nothing changes when the database has not emitted yet or when
   * no id matches.
   */
  void setHouseDetails(WCloudHouseStatistics statistics) {
    List<HouseDetail> details = houseListLiveData.getValue();
    if (details != null) {
      for (HouseDetail detail : details) {
        if (statistics.getHouseId() == detail.getHouseId()) {
          statistics.setHouseName(detail.getName());
          statistics.setOwnerId(detail.getOwnerId());
        }
      }
    }
  }

  public MediatorLiveData<List<HouseDetail>> getHouseDetail() {
    return mHouseDetail;
  }

  public LiveData<List<WCloudHouseStatistics>> getOwnHouseList() {
    return mOwnerHouseList;
  }

  public LiveData<List<WCloudHouseStatistics>> getJoinHouseList() {
    return mJoinerHouseList;
  }

  public MediatorLiveData<List<WCloudStayShare>> getStayJoinHouseList() {
    return mStayJoinHouseList;
  }

  public MediatorLiveData<WCloudStayShare> getAcceptShareLive() {
    return acceptShare;
  }

  public MediatorLiveData<WCloudStayShare> getRefuseShareLive() {
    return refuseShare;
  }

  /**
   * Also called after each successful accept or refuse, so the handled invitation drops out of the
   * list.
   */
  public void loadData() {
    getShareThing("house");
  }

  public void getShareThing(String shareType) {
    // Posts no loading true itself. onComplete still hides loading, which matches the callers that
    // show it first.
    mModel.getThingShare(shareType,
        viewState -> viewState.onSuccess(mStayJoinHouseList::postValue)
            .onError(getShowErrorViewEvent()::postValue)
            .onComplete(value -> getShowLoadingViewEvent().postValue(false)));
  }

  public void joinFamily(WCloudStayShare shareHouse) {
    // Shown before the request; onComplete hides it again.
    getShowLoadingViewEvent().postValue(true);
    mModel.acceptThingShare("house", shareHouse.getThingId(),
        viewState -> viewState.onSuccess(value -> {
          acceptShare.postValue(shareHouse);
          loadData();
        }).onError(true, getShowErrorViewEvent()::postValue)
            .onComplete(value -> getShowLoadingViewEvent().postValue(false)));
  }

  public void refuseFamily(WCloudStayShare shareHouse) {
    getShowLoadingViewEvent().postValue(true);
    mModel.refuseThingShare("house", shareHouse.getId(),
        viewState -> viewState.onSuccess(value -> {
          refuseShare.postValue(shareHouse);
          loadData();
        }).onError(true, getShowErrorViewEvent()::postValue)
            .onComplete(value -> getShowLoadingViewEvent().postValue(false)));
  }

  /**
   * On success the list is posted to mWebHouseStatistics, which fans out to both owner and joiner
   * splits. Only the success path hides loading here.
   */
  public void getHouseStatistic(String[] houseId) {
    mModel.getHouseStatistic(
        viewState -> viewState.onSuccess(wCloudHouseInfo -> {
          mWebHouseStatistics.postValue(wCloudHouseInfo.getList());
          getShowLoadingViewEvent().postValue(false);
        }).onError(true, e -> getShowErrorViewEvent().postValue(e)), houseId);
  }
}
