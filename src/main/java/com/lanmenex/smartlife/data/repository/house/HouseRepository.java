/*
 * Keeps the local house table in step with the cloud. Reads go straight to the Room DAOs as
 * LiveData or plain objects. Writes go to HouseDataSourceImpl first and touch the database only
 * after the cloud call succeeds. The list fetch replaces the whole table, a delete removes one
 * row, and name or address edits change the given HouseDetail and write it back, so pages
 * observing the DAO LiveData refresh on their own. Failures never touch the database and reach the
 * caller as a ViewState error with the SDK's code and message.
 */
package com.lanmenex.smartlife.data.repository.house;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.HouseInfo;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudHouseInfo;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭数据仓库：云端家庭列表写入 house 表，页面从表中读取
 */
public class HouseRepository extends BaseRepository {

    private final HouseDataSourceImpl mDataSource;
    /**
     * Room database whose house and member DAOs back every read here; it is written only from the
     * success branches below.
     */
    private final AppDatabase mDatabase;

    public HouseRepository(HouseDataSourceImpl dataSource, AppDatabase database) {
        mDataSource = dataSource;
        mDatabase = database;
    }

    public LiveData<List<HouseDetail>> loadAllHouseDetail(String userId) {
        return mDatabase.houseDao().loadAllHouseByUser(userId);
    }

    public LiveData<List<HouseDetail>> loadAllHouseDetailFromDao(String userId) {
        return mDatabase.houseDao().loadAllHouseByUser(userId);
    }

    public LiveData<List<HouseInfo>> loadHouseInfoListFromDao(String userId) {
        return mDatabase.houseDao().loadHouseInfoListByUserId(userId);
    }

    public LiveData<HouseDetail> loadHouseDetailLiveData(int houseId) {
        return mDatabase.houseDao().loadHouseLiveDataById(houseId);
    }

    /**
     * Returns the row directly rather than as LiveData, so the query runs on the calling thread.
     */
    public HouseDetail loadHouseDetail(int houseId) {
        return mDatabase.houseDao().loadHouseById(houseId);
    }

    public HouseDetail loadHouseDetailByLabel(String label) {
        return mDatabase.houseDao().loadHouseByRole(label);
    }

    public LiveData<List<MemberDetail>> loadAllMemberFromDao(int houseId) {
        return mDatabase.memberDao().loadAllMemberLiveDataByHouseId(houseId);
    }

    /**
     * 云端家庭列表替换本地 house 表后再回调
     */
    public void fetchHouseList(OnViewStateCallback<List<WCloudHouseInfo>> callback) {
        mDataSource.fetchHouseList(new WCloudHttpCallback<List<WCloudHouseInfo>>() {
            @Override
            public void httpSuccessCallback(List<WCloudHouseInfo> houseInfoList) {
                List<HouseDetail> houseDetails = new ArrayList<>();
                // A null list is treated as empty, so the table is still cleared and ends up with
                // no houses.
                if (houseInfoList != null) {
                    for (WCloudHouseInfo houseInfo : houseInfoList) {
                        houseDetails.add(new HouseDetail().convert(houseInfo));
                    }
                }
                // Clear and insert run in one transaction so both writes commit together;
                // observers of the house table then see only the replaced list, never an empty
                // table in between.
                mDatabase.runInTransaction(() -> {
                    mDatabase.houseDao().clear();
                    mDatabase.houseDao().insertHouse(houseDetails);
                });
                // The caller gets the SDK list itself, which may be null, not the converted
                // HouseDetail rows.
                callback.onCallback(ViewState.ofSuccess(houseInfoList));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void getHouseStatistic(OnViewStateCallback<WCloudHouseInfo> callback, String... houseIds) {
        mDataSource.getHouseStatistic(createCallback(callback), houseIds);
    }

    public void createFamily(String name, OnViewStateCallback<WCloudHouseInfo> callback) {
        // Creates a house with no rooms by passing a null room list.
        createFamily(name, null, callback);
    }

    public void createFamily(String name, List<String> rooms, OnViewStateCallback<WCloudHouseInfo> callback) {
        mDataSource.createFamily(name, rooms, createCallback(callback));
    }

    public void deleteHouse(int houseId, OnViewStateCallback<Object> callback) {
        mDataSource.deleteHouse(houseId, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {
                // The local row is removed only after the cloud confirms, so a failed delete
                // leaves the house in the table and on screen.
                mDatabase.houseDao().deleteHouseById(houseId);
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void modifyHouseName(HouseDetail houseDetail, String name, OnViewStateCallback<Object> callback) {
        // The name change is wrapped in a Runnable so the in-memory HouseDetail changes only on
        // success. A detail named "Home" stays "Home" if the call fails, and takes the new name
        // and is saved if it succeeds.
        mDataSource.modifyHouseName(houseDetail.getHouseId(), name, updateCallback(houseDetail, () -> houseDetail.setName(name), callback));
    }

    public void modifyHouseAddress(HouseDetail houseDetail, String address, OnViewStateCallback<Object> callback) {
        mDataSource.modifyHouseAddress(houseDetail.getHouseId(), address, updateCallback(houseDetail, () -> houseDetail.setAddress(address), callback));
    }

    /**
     * 云端修改成功后改本地行
     */
    private WCloudHttpCallback<WCloudHouseInfo> updateCallback(HouseDetail houseDetail, Runnable change, OnViewStateCallback<Object> callback) {
        // Shared by the name and address edits. It applies the change, then persists the whole
        // HouseDetail, then reports. The order matters because updateHouse writes the object as it
        // stands at that moment.
        return new WCloudHttpCallback<WCloudHouseInfo>() {
            @Override
            public void httpSuccessCallback(WCloudHouseInfo houseInfo) {
                change.run();
                mDatabase.houseDao().updateHouse(houseDetail);
                // Success reports the cloud's WCloudHouseInfo, not the updated local row.
                callback.onCallback(ViewState.ofSuccess(houseInfo));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        };
    }

    public void fetchDeviceOTAListInfo(String houseId, OnViewStateCallback<List<WCloudDeviceFirmwareInfo>> callback) {
        mDataSource.fetchDeviceOTAListInfo(houseId, createCallback(callback));
    }
}
