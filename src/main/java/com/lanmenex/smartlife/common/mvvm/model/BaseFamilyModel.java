/*
 * Model that follows the selected house: whenever this instance's house id LiveData changes, it
 * loads that house from the local database and publishes it through a shared LiveData.
 */
package com.lanmenex.smartlife.common.mvvm.model;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;

public class BaseFamilyModel extends BaseModel {

  /**
   * Static, so every instance publishes into this one LiveData and each constructor adds its own
   * house id source to it.
   */
  protected static MediatorLiveData<HouseDetail> mHouseDetail = new MediatorLiveData<>();

  public BaseFamilyModel(Application application) {
    super(application);
    mHouseDetail.addSource(mHouseIdLiveData, houseId -> {
      // Runs only while the mediator has an active observer; an id with no stored house leaves the
      // previous value in place.
      final HouseDetail houseDetailById = AppDatabase.getInstance(application).houseDao().loadHouseById(houseId);
      if (houseDetailById != null) {
        mHouseDetail.postValue(houseDetailById);
      }
    });
  }

  public LiveData<HouseDetail> getHouseDetail() {
    return mHouseDetail;
  }
}
