/*
 * Holds house, user and device repositories, each built on the same AppDatabase instance, and
 * forwards requests for the house list and a house's share code. Results return through the
 * caller's callback rather than LiveData, so the view model decides how to publish them.
 */
package com.lanmenex.smartlife.family.qr;

import android.app.Application;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.repository.device.DeviceRepository;
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;

import java.util.List;

public class FamilyQRModel extends BaseModel {

    private final HouseRepository mHouseRepository;
    private final UserRepository mUserRepository;
    private final DeviceRepository mDeviceRepository;

    public FamilyQRModel(Application application) {
        super(application);
        // House data comes from HouseDataSourceImpl backed by the application, with the database
        // for local storage.
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application), AppDatabase.getInstance(application));
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
        mDeviceRepository = new DeviceRepository(new DeviceDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    /**
     * Delivers the full house list for the current user as a single callback result.
     */
    public void fetchHouseList(OnViewStateCallback<List<WCloudHouseInfo>> callback) {
        mHouseRepository.fetchHouseList(callback);
    }

    /**
     * The share code is fetched through the device repository, not the house repository, and
     * arrives as a String for the given house id.
     */
    public void fetchHouseShareCode(int houseId, OnViewStateCallback<String> resultCallback) {
        mDeviceRepository.fetchHouseShareCode(houseId, resultCallback);
    }


}
