/*
 * Validates the family name and forwards creation to FamilyNewModel, exposing the created house
 * through LiveData. Loading and error states go through the base class events the activity
 * observes.
 */
package com.lanmenex.smartlife.family.news;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.family.R;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;

import java.util.List;

public class FamilyNewViewModel extends BaseViewModel<FamilyNewModel> {

    private MutableLiveData<WCloudHouseInfo> mHouseCreateResult = new MutableLiveData<>();

    public FamilyNewViewModel(Application application, FamilyNewModel model) {
        super(application, model);
    }

    public LiveData<WCloudHouseInfo> getHouseCreateResult() {
        return mHouseCreateResult;
    }

    public void createFamily(String familyName, List<String> rooms) {
        // An empty name is rejected before the loading indicator is shown, posting code -2 with
        // the input hint as its message.
        if (TextUtils.isEmpty(familyName)) {
            getShowErrorViewEvent().postValue(ViewState.ofError(-2, getApplication().getString(R.string.family_name_input_hint)));
            return;
        }
        getShowLoadingViewEvent().postValue(true);
        // postValue is used throughout so callbacks may arrive on any thread; onComplete hides the
        // loading indicator shown above.
        mModel.createFamily(familyName, rooms, state -> state
                .onSuccess(mHouseCreateResult::postValue)
                .onError(getShowErrorViewEvent()::postValue)
                .onComplete(v -> getShowLoadingViewEvent().postValue(false)));
    }
}
