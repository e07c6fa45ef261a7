/*
 * Passes room and device requests from the view model straight to a RoomRepository built over
 * RoomDataSourceImpl and the AppDatabase singleton. getRoomList returns the repository's LiveData
 * for a house. Every other method starts a repository operation that reports back through the
 * given OnViewStateCallback, and the model keeps no state apart from the repository.
 */
package com.lanmenex.smartlife.family.room.manager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.lanmenex.smartlife.common.mvvm.model.BaseModel;
import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.room.RoomRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;

import java.util.List;

public class RoomManagerModel extends BaseModel {

    private final RoomRepository mRoomRepository;

    public RoomManagerModel(@NonNull Application application) {
        super(application);
        // Each model instance builds its own repository and data source; only the database
        // instance comes from the shared getInstance.
        mRoomRepository = new RoomRepository(new RoomDataSourceImpl(application), AppDatabase.getInstance(application));
    }

    public LiveData<List<RoomAndDeviceList>> getRoomList(int houseId) {
        // Returns the repository's LiveData as is, so callers observe database changes for that
        // house.
        return mRoomRepository.getAllRoomAndDeviceList(houseId);
    }

    /**
     * 获取该家庭下的所有房间和设备
     * @param listener 回调
     */
    public void fetchHouseAllRoomAndDevices(int houseId, OnViewStateCallback<HouseDetail> listener) {
        mRoomRepository.fetchHouseAllThingConvert(houseId, listener);
    }

    /**
     * 获取该家庭下的所有房间
     * @param listener 回调
     */
    public void fetchHouseRooms(int houseId, OnViewStateCallback<WCloudRoomList> listener) {
        mRoomRepository.fetchHouseRooms(houseId, listener);
    }

    public void deleteRoomById(int houseId, int roomId, OnViewStateCallback<Object> listener) {
        mRoomRepository.deleteRoomById(houseId, roomId, listener);
    }

    public void createNewRoom(int houseId, String roomName, OnViewStateCallback<WCloudRoomInfoList.WCloudRoomInfo> listener) {
        mRoomRepository.createNewRoom(houseId, roomName, listener);
    }

    /**
     * 房间排序
     * @param roomDetails 新的房间列表
     * @param callback 返回
     */
    public void modifyRoomOrder(List<RoomDetail> roomDetails, OnViewStateCallback<Object> callback) {
        mRoomRepository.modifyRoomOrder(roomDetails, callback);
    }

    /**
     * 设备排序
     * @param houseId 家庭id
     * @param thingSorts 需要排序的设备列表
     * @param callback 返回
     */
    public void sortThing(int houseId, List<WCloudThingSort> thingSorts, String thingType, OnViewStateCallback<Object> callback) {
        // The repository takes the house id as a String, with the type argument placed before the
        // sort list.
        mRoomRepository.sortThing(String.valueOf(houseId), thingType, thingSorts, callback);
    }

}
