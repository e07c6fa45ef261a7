/*
 * Builds a HouseRepository from a remote house data source and the shared app database, and hands
 * family-creation requests straight to it, with results coming back through the caller's callback.
 */
package com.lanmenex.smartlife.family.news;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;

import java.util.List;

public class FamilyNewModel extends BaseModel {

    private final HouseRepository mHouseRepository;

    public FamilyNewModel(Application application) {
        super(application);
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public void createFamily(String familyName, OnViewStateCallback<WCloudHouseInfo> callback) {
        mHouseRepository.createFamily(familyName, callback);
    }

    /**
     * Overload that also carries room names; FamilyNewViewModel uses this one to create the house
     * together with its rooms.
     */
    public void createFamily(String familyName, List<String> rooms, OnViewStateCallback<WCloudHouseInfo> callback) {
        mHouseRepository.createFamily(familyName, rooms, callback);
    }
}
