/*
 * Backs the member detail screen. It validates input, shows loading, then routes each edit or
 * removal by isStayJoin: pending members go through the pending-share calls and confirmed members
 * through the member calls. Results reach the view through mDeleteResult, mUpdateNickname and
 * BaseViewModel's loading and error events.
 */
package com.lanmenex.smartlife.family.member;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare;

public class FamilyMemberDetailViewModel extends BaseViewModel<FamilyMemberDetailModel> {

  private final MutableLiveData<Object> mDeleteResult;
  private final MutableLiveData<String> mUpdateNickname;

  public FamilyMemberDetailViewModel(Application application, FamilyMemberDetailModel model) {
    super(application, model);
    mDeleteResult = new MutableLiveData<>();
    mUpdateNickname = new MutableLiveData<>();
  }

  public LiveData<Object> getDeleteResult() {
    return mDeleteResult;
  }

  public MutableLiveData<String> getUpdateNickname() {
    return mUpdateNickname;
  }

  public String getUserName() {
    return mModel.getUserName();
  }

  /**
   * A null detail returns without showing loading. Otherwise loading is shown once here before
   * either branch runs.
   */
  public void deleteShareUser(MemberDetail detail) {
    if (detail == null) {
      return;
    }
    getShowLoadingViewEvent().postValue(true);
    if (detail.isStayJoin()) {
      deleteStayShareUser(detail);
    } else {
      mModel.deleteShareUser(detail, viewState -> viewState
          .onError(getShowErrorViewEvent()::postValue)
          .onSuccess(mDeleteResult::postValue)
          .onComplete(value -> getShowLoadingViewEvent().postValue(false))
      );
    }
  }

  /**
   * Shows no loading itself and relies on the caller. Its onComplete still hides loading.
   */
  void deleteStayShareUser(MemberDetail detail) {
    if (detail == null) {
      return;
    }
    mModel.deleteStayShareUser(detail, viewState -> viewState
        .onError(getShowErrorViewEvent()::postValue)
        .onSuccess(mDeleteResult::postValue)
        .onComplete(value -> getShowLoadingViewEvent().postValue(false))
    );
  }

  public void updateShareMemberNickName(MemberDetail detail, String nickname) {
    if (detail == null) {
      return;
    }
    // A null or empty nickname is rejected with error code -2 and the input hint text, before any
    // loading is shown.
    if (TextUtils.isEmpty(nickname)) {
      getShowErrorViewEvent()
          .postValue(ViewState.ofError(-2, getApplication().getString(R.string.common_input_20_hint)));
      return;
    }
    getShowLoadingViewEvent().postValue(true);
    if (detail.isStayJoin()) {
      // A pending member's update resends the current role along with the new nickname.
      updateStayShareUser(detail, nickname, detail.getRole());
    } else {
      mModel.updateShareMemberNickName(detail, nickname, viewState -> viewState
          .onError(getShowErrorViewEvent()::postValue)
          .onSuccess(o -> mUpdateNickname.postValue(nickname))
          .onError(e -> getShowLoadingViewEvent().postValue(false))
          .onComplete(value -> getShowLoadingViewEvent().postValue(false))
      );

    }

  }

  public void updateShareMemberRole(MemberDetail detail, int role) {
    if (detail == null) return;
    getShowLoadingViewEvent().postValue(true);
    if (detail.isStayJoin()) {
      // Keeps the current nickname and changes only the role. Because the update is shared, a
      // success still posts that nickname to mUpdateNickname.
      updateStayShareUser(detail, detail.getNickname(), role);
    } else {
      // There is no success handler. This path only signals loading and errors, so the view gets
      // no role value back.
      mModel.updateShareMemberRole(detail, role, viewState -> viewState
          .onError(getShowErrorViewEvent()::postValue)
          .onError(e -> getShowLoadingViewEvent().postValue(false))
          .onComplete(value -> getShowLoadingViewEvent().postValue(false))
      );
    }
  }

  void updateStayShareUser(MemberDetail detail, String nickName, int role) {
    // Both values are sent in one WCloudThingShare, whichever of them changed.
    WCloudThingShare thingShare = new WCloudThingShare(nickName, role);

    mModel.updateStayShareMemberNickName(detail, thingShare, viewState -> viewState
        .onError(getShowErrorViewEvent()::postValue)
        .onError(e -> getShowLoadingViewEvent().postValue(false))
        .onSuccess(o -> mUpdateNickname.postValue(nickName))
        .onComplete(value -> getShowLoadingViewEvent().postValue(false))
    );
  }
}
