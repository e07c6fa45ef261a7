/*
 * Provides the data layer for the house-settings screen. It creates room, house and user
 * repositories over the same AppDatabase instance and forwards each call to one of them.
 * Database-backed LiveData covers the house, its members and its device count. Callback-based
 * network calls delete, rename or relocate a house, read pending shares, fetch house details and
 * refresh all rooms and devices. It holds no state beyond the three repositories, so its calls
 * need no particular order.
 */
package com.lanmenex.smartlife.family.setting;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.MemberDetail;
import com.lanmenex.smartlife.data.repository.house.HouseRepository;
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.data.repository.user.UserRepository;
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;
import com.lanmenex.smartlife.sdk.share.entity.WCloudStayShare;

import java.util.List;

public class FamilySettingModel extends BaseModel {

    private final RoomRepository mRoomRepository;
    private final HouseRepository mHouseRepository;
    private final UserRepository mUserRepository;

    public FamilySettingModel(Application application) {
        super(application);
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application),
                AppDatabase.getInstance(application));
        mHouseRepository = new HouseRepository(new HouseDataSourceImpl(application),
                AppDatabase.getInstance(application));
        // Unlike the other two data sources, the user data source is built without the
        // Application.
        mUserRepository = new UserRepository(new UserDataSourceImpl(), AppDatabase.getInstance(application));
    }

    /**
     * 通过家庭id从数据库中获取家庭详情
     * @param houseId 家庭id
     * @return 返回数据库家庭详情
     */
    public LiveData<HouseDetail> loadHouseDetailFromDatabase(int houseId) {
        return mHouseRepository.loadHouseDetailLiveData(houseId);
    }

    /**
     * 获取设备数量
     * @param houseId 家庭id
     * @return 返回数量
     */
    public LiveData<Integer> getDeviceCount(int houseId) {
        // The device count comes from the room repository, not the house repository.
        return mRoomRepository.getDeviceCountFromDao(houseId);
    }

    /**
     * 获取所有者和成员
     * @param houseId 家庭ID
     * @return 所有成员和所有者
     */
    public LiveData<List<MemberDetail>> loadAllMember(int houseId){
        return mHouseRepository.loadAllMemberFromDao(houseId);
    }

    /**
     * 删除家庭
     * @param houseId 家庭id
     * @param argHttpCallback 返回信息
     */
    public void deleteHouse(int houseId, OnViewStateCallback<Object> argHttpCallback) {
        mHouseRepository.deleteHouse(houseId,argHttpCallback);
    }

    /**
     * 修改家庭名称
     * @param houseDetail 家庭
     * @param houseName 新家庭名字
     * @param argHttpCallback 返回信息
     */
    public void modifyHouseName(HouseDetail houseDetail, String houseName, OnViewStateCallback<Object> argHttpCallback) {
        mHouseRepository.modifyHouseName(houseDetail,houseName,argHttpCallback);
    }

    /**
     * 修改家庭地址
     * @param houseDetail 家庭
     * @param houseLocation 新家庭location
     * @param argHttpCallback 返回信息
     */
    public void modifyHouseAddress(HouseDetail houseDetail, String houseLocation, OnViewStateCallback<Object> argHttpCallback) {
        mHouseRepository.modifyHouseAddress(houseDetail,houseLocation,argHttpCallback);
    }

    /**
     * 获取家庭分享列表
     * @param houseId 家庭id
     * @param shareType 分享类型
     * @param argHttpCallback 返回信息
     */
    public void getUserStayShare(String houseId,String shareType, OnViewStateCallback<List<WCloudStayShare>> argHttpCallback) {
        // The house id is a String here, unlike the int ids used by the database queries above.
        mUserRepository.getShareHouseFrom(houseId,shareType,argHttpCallback);
    }

    /**
     * 获取家庭详情
     * @param houseId 家庭id
     * @param argHttpCallback 返回信息
     */
    public void getHouseDetail(String houseId, OnViewStateCallback<WCloudFamilyDetail> argHttpCallback) {
        // This house-detail request goes through the room repository.
        mRoomRepository.getHouseDetail(houseId, argHttpCallback);
    }

    /**
     * 更新家庭下所有房间及设备
     * @param houseId 家庭id
     * @param argHttpCallback 返回信息
     */
    public void fetchHouseAllRoomAndDevices(int houseId, OnViewStateCallback<HouseDetail> argHttpCallback) {
        // Forwards to the repository's convert fetch, so the callback receives a HouseDetail
        // rather than the raw server reply.
        mRoomRepository.fetchHouseAllThingConvert(houseId,argHttpCallback);
    }

}
