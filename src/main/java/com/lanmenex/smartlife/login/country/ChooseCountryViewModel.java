/*
 * Loads the country sections through ChooseCountryModel and publishes them in a LiveData for the
 * view. Each load's subscription is kept so all of them can be disposed when the view model is
 * cleared.
 */
package com.lanmenex.smartlife.login.country;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel;
import com.lanmenex.smartlife.data.entity.SectionEntity;
import com.lanmenex.smartlife.login.data.Country;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChooseCountryViewModel extends BaseViewModel<ChooseCountryModel> {
    private final MutableLiveData<List<SectionEntity<Country>>> mCountries = new MutableLiveData<>();
    /**
     * Grows by one entry per loadCountries call; entries are disposed, not removed, in onCleared.
     */
    private final List<Disposable> mDisposables = new ArrayList<>();

    public ChooseCountryViewModel(@NonNull Application application, ChooseCountryModel model) {
        super(application, model);
    }

    public LiveData<List<SectionEntity<Country>>> getCountries() {
        return mCountries;
    }

    public void loadCountries(Context context, boolean showTest) {
        // Only the emitted list is handled, and postValue delivers it to observers on the main
        // thread.
        mDisposables.add(mModel.getCountries(context, showTest).subscribe(mCountries::postValue));
    }

    @Override
    protected void onCleared() {
        for (Disposable disposable : mDisposables) {
            // Subscriptions that already finished are skipped.
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onCleared();
    }
}
