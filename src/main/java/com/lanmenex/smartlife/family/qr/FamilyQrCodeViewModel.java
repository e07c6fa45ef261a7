/*
 * Requests a house's share code through FamilyQRModel and republishes the whole ViewState on a
 * LiveData, so the observer handles success and error itself; loading is shown for the duration of
 * the request.
 */
package com.lanmenex.smartlife.family.qr;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;

public class FamilyQrCodeViewModel extends BaseViewModel<FamilyQRModel> {
    /**
     * Holds the full ViewState rather than the bare code, so failure details reach the screen too.
     */
    private MutableLiveData<ViewState<String>> shareCode = new MutableLiveData<>();

    public FamilyQrCodeViewModel(Application application, FamilyQRModel model) {
        super(application, model);
    }

    public MutableLiveData<ViewState<String>> getShareCode() {
        return shareCode;
    }

    public void fetchHouseShareCode(int houseId) {
        getShowLoadingViewEvent().postValue(true);
        mModel.fetchHouseShareCode(houseId, new OnViewStateCallback<String>() {
            @Override
            public void onCallback(ViewState<String> state) {
                // Loading is hidden on every callback before the state is posted, whatever the
                // outcome.
                getShowLoadingViewEvent().postValue(false);
                shareCode.postValue(state);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
