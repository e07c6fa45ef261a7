/*
 * Serves room, device and house data from two sources: the AppDatabase DAOs, returned as LiveData
 * or as plain lists, and cloud requests made through RoomDataSource. Each network method turns the
 * data source's success or failure callback into a ViewState and passes it to the caller's
 * OnViewStateCallback, so callers handle one result type for both outcomes. A few write operations
 * also update local tables, and only after the server confirms: creating a room inserts the new
 * row, and reordering rooms saves the new order numbers. Sorting things starts a follow-up fetch
 * of the matching list type once the server accepts the new order.
 */
package com.lanmenex.smartlife.data.repository.room;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanmenex.smartlife.data.OnViewStateCallback;
import com.lanmenex.smartlife.data.ViewState;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.repository.BaseRepository;
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSource;
import com.lanmenex.smartlife.sdk.family.entity.WCloudDevList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudGroupList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttp2Callback;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理数据仓库
 */

public class RoomRepository extends BaseRepository {

    /**
     * Makes every cloud request in this class; the network methods here only adapt its callbacks
     * into ViewState results.
     */
    private final RoomDataSource mDataSource;
    /**
     * Source of every DAO read, and of the local writes done after a room is created or rooms are
     * reordered.
     */
    private final AppDatabase mDatabase;

    private MutableLiveData<ViewState<?>> mNetState = new MutableLiveData<>();

    /**
     * Both collaborators are stored as given; the repository creates neither of them.
     */
    public RoomRepository(RoomDataSource dataSource,
                          AppDatabase database) {

        mDataSource = dataSource;
        mDatabase = database;
    }

    /**
     * Returns the DAO's observable query as is, so observers get new values when the underlying
     * rows for that house and room change.
     */
    public LiveData<List<DeviceDetail>> loadAllDeviceFromDao(int houseId, int roomId) {
        return mDatabase.deviceDao().loadAllDeviceByRoomId(houseId, roomId);
    }

    public LiveData<Integer> getDeviceCountFromDao(int houseId) {
        return mDatabase.deviceDao().getDeviceCount(houseId);
    }

    /**
     * The arguments run room id first and then house id, the reverse of loadAllDeviceFromDao and
     * getAllOtherDeviceByRoomId.
     */
    public LiveData<RoomAndDeviceList> getRoomAndDeviceList(int roomId, int houseId) {
        return mDatabase.roomDao().loadRoomAndDeviceListById(roomId, houseId);
    }

    public LiveData<RoomDetail> getRoomById(int roomId) {
        return mDatabase.roomDao().loadRoomById(roomId);
    }

    /**
     * Unlike getRoomById, this returns the RoomDetail directly rather than as LiveData, so the
     * query runs on the calling thread before the method returns.
     */
    public RoomDetail getDeviceRoomById(int roomId){
        return mDatabase.roomDao().getRoomById(roomId);
    }


    public LiveData<List<RoomAndDeviceList>> getAllRoomAndDeviceList(int houseId) {
        return mDatabase.roomDao().loadAllRoomAndDeviceListById(houseId);
    }


    /**
     * Each of the three methods that follow passes the house id to a different DAO query; which
     * rows are included and how they are ordered is decided by the DAO.
     */
    public LiveData<List<DeviceDetail>> getAllDeviceListOrder(int houseId) {
        return mDatabase.deviceDao().loadLiveDataAllDevicesByHouseId(houseId);

    }

    public LiveData<List<DeviceDetail>> getDeviceListOrder(int houseId) {
        return mDatabase.deviceDao().loadLiveDataDevicesByHouseId(houseId);

    }

    public LiveData<List<DeviceDetail>> getGroupListOrder(int houseId) {
        return mDatabase.deviceDao().loadLiveDataGroupByHouseId(houseId);

    }

    /**
     * This returns a plain List, not LiveData, so the caller gets a one-time snapshot of the query
     * result.
     */
    public List<DeviceDetail> getBleMeshDeviceOrder(int houseId) {
        return mDatabase.deviceDao().loadLiveDataAllDevicesByHouseIdAndType(houseId);

    }

    public List<DeviceDetail> getBleMeshGroups(int houseId) {
        return mDatabase.deviceDao().loadLiveMeshGroupsByHouseId(houseId);
    }


    /**
     * Like getBleMeshGroups, this is a synchronous query that returns a snapshot list rather than
     * an observable one.
     */
    public List<DeviceDetail> getBleMeshDevs(int houseId) {
        return mDatabase.deviceDao().loadLiveMeshDevByHouseId(houseId);
    }


    public LiveData<List<DeviceDetail>> getAllOtherDeviceByRoomId(int houseId, int roomId) {
        return mDatabase.deviceDao().loadAllOtherDeviceByRoomId(houseId, roomId);
    }

    /**
     * 获取所有的房间列表
     *
     * @return 房间列表
     */
    public LiveData<List<RoomDetail>> getAllRoomById(int houseId) {
        return mDatabase.roomDao().loadAllRoomByHouseId(houseId);
    }

    public LiveData<List<RoomDetail>> loadAllRoomOrderByHouseId(int houseId) {
        return mDatabase.roomDao().loadAllRoomOrderByHouseId(houseId);
    }

    /**
     * Converts the room-and-device response into a HouseDetail with HouseDetail.convert before
     * reporting success. On failure, the HTTP error code and message are forwarded unchanged.
     */
    public void fetchHouseAllRoomAndDevicesConvert(int id, OnViewStateCallback<HouseDetail> callback){
        mDataSource.fetchHouseAllRoomAndDevices(id, new WCloudHttpCallback<WCloudRoomInfoList>() {
            @Override
            public void httpSuccessCallback(WCloudRoomInfoList argRoomInfoList) {
                callback.onCallback(ViewState.ofSuccess(new HouseDetail().convert(argRoomInfoList)));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * The WCloudDevList from the server is passed through to the caller without any conversion.
     */
    public void fetchHouseDevs(int id, OnViewStateCallback<WCloudDevList> callback){
        mDataSource.fetchHouseDevices(id, new WCloudHttpCallback<WCloudDevList>() {
            @Override
            public void httpSuccessCallback(WCloudDevList argRoomInfoList) {
                callback.onCallback(ViewState.ofSuccess(argRoomInfoList));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * thingType must be non-null, because equals is called on it. houseId is sent as given, but it
     * is also parsed as a decimal integer for the refresh, so a value like "12" becomes 12.
     */
    public void sortThing(String houseId, final String thingType, List<WCloudThingSort> thingSorts ,  OnViewStateCallback<Object> callback){
        mDataSource.sortThing(houseId,thingType,thingSorts, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {
                // After the server accepts the order, one refresh fetch runs for the matching
                // type: "device" refetches devices, "device_group" refetches groups and "room"
                // refetches rooms. Any other type skips the refresh. The refresh is passed a null
                // callback, and the caller's success is sent straight away without waiting for it.
                if(thingType.equals("device")){
                    mDataSource.fetchHouseDevices(Integer.parseInt(houseId), null);
                }else if(thingType.equals("device_group")){
                    mDataSource.fetchHouseGroups(Integer.parseInt(houseId), null);
                }else if(thingType.equals("room")){
                    mDataSource.fetchHouseRooms(Integer.parseInt(houseId), null);
                }
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });

    }

    /**
     * The house id is passed on as a String, unlike the int ids used by the other fetch methods.
     * The server's family detail is returned unconverted.
     */
    public void getHouseDetail(String houseId,  OnViewStateCallback<WCloudFamilyDetail> callback){
        mDataSource.getHouseDetail(houseId,new WCloudHttpCallback<WCloudFamilyDetail>() {
            @Override
            public void httpSuccessCallback(WCloudFamilyDetail o) {
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * Forwards the group list as received, or the HTTP error code and message on failure.
     */
    public void fetchHouseGroups(int id, OnViewStateCallback<WCloudGroupList> callback){
        mDataSource.fetchHouseGroups(id, new WCloudHttpCallback<WCloudGroupList>() {
            @Override
            public void httpSuccessCallback(WCloudGroupList argRoomInfoList) {
                callback.onCallback(ViewState.ofSuccess(argRoomInfoList));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * Forwards the room list as received, or the HTTP error code and message on failure.
     */
    public void fetchHouseRooms(int id, OnViewStateCallback<WCloudRoomList> callback){
        mDataSource.fetchHouseRooms(id, new WCloudHttpCallback<WCloudRoomList>() {
            @Override
            public void httpSuccessCallback(WCloudRoomList argRoomInfoList) {
                callback.onCallback(ViewState.ofSuccess(argRoomInfoList));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * Success is reported only from httpCompleteCallback, and the value reported is the same
     * HouseDetail the caller passed in, not a new object built from the response.
     */
    public void fetchHouseAllThingConvert(HouseDetail houseDetail, OnViewStateCallback<HouseDetail> callback){
        mDataSource.fetchHouseAllData(houseDetail.getHouseId(), new WCloudHttp2Callback<Object>() {
            // Left empty: the payload handed to this callback is not read, and success is
            // signalled later from httpCompleteCallback.
            @Override
            public void httpSuccessCallback(Object argRoomInfoList) {

            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));

            }

            @Override
            public void httpCompleteCallback() {
                Log.e("httpCompleteCallback:" ,"0000000");
                callback.onCallback(ViewState.ofSuccess(houseDetail));
            }
        });
    }

    /**
     * This overload sends only failures to the callback. Its completion handler writes a log entry
     * and sends nothing to the caller.
     */
    public void fetchHouseAllThingConvert(int houseId, OnViewStateCallback<HouseDetail> callback){
        mDataSource.fetchHouseAllData(houseId, new WCloudHttp2Callback<Object>() {
            @Override
            public void httpSuccessCallback(Object argRoomInfoList) {

            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));

            }

            @Override
            public void httpCompleteCallback() {
                Log.e("httpCompleteCallback:" ,"00000001");
            }
        });
    }

    /**
     * fetchHouseAllRoomAndDevices - 获取家庭下的房间和设备信息
     *
     * @param id - 家庭id
     */
    public void fetchHouseAllRoomAndDevices(int id, OnViewStateCallback<WCloudRoomInfoList> callback) {
        // A house id of zero or below fails at once with code -1 and the message "house id error",
        // and no request is made; for example, id 0 yields ViewState.ofError(-1, "house id
        // error"). The other fetch methods here have no such check.
        if (id <= 0) {
            callback.onCallback(ViewState.ofError(-1, "house id error"));
            return;
        }
        mDataSource.fetchHouseAllRoomAndDevices(id, new WCloudHttpCallback<WCloudRoomInfoList>() {
            @Override
            public void httpSuccessCallback(WCloudRoomInfoList argRoomInfoList) {

                callback.onCallback(ViewState.ofSuccess(argRoomInfoList));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {

                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * On success the caller receives a new Object instead of the server's response, and no local
     * room row is changed in this method.
     */
    public void deleteRoomById(int houseId, int id, OnViewStateCallback<Object> callback) {
        mDataSource.deleteRoomById(houseId, id, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object o) {
                callback.onCallback(ViewState.ofSuccess(new Object()));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {

                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    public void createNewRoom(int houseId, String name, OnViewStateCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        mDataSource.createNewRoom(houseId, name, new WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo>() {
            @Override
            public void httpSuccessCallback(WCloudRoomInfoList.WCloudRoomInfo s) {
                // These local writes run only after the server has created the room. First 1 and
                // the house id are passed to roomNumUpdate, then the server's room info is
                // converted to a RoomDetail and inserted, and only then is the caller notified.
                // DAO observers can therefore see the new row before the callback fires.
                mDatabase.houseDao().roomNumUpdate(1, houseId);
                mDatabase.roomDao().insertRoom(new RoomDetail().convert(s));
                callback.onCallback(ViewState.ofSuccess(s));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {

                callback.onCallback(ViewState.ofError(argHTTPError.getErrorCode(), argHTTPError.getErrorMsg()));
            }
        });
    }

    /**
     * Success reports the requested roomName back to the caller rather than the server response;
     * the local room table is not updated here.
     */
    public void modifyRoomName(int houseId, int roomId, final String roomName, OnViewStateCallback<String> callback) {
        mDataSource.modifyRoomName(houseId, roomId, roomName, new WCloudHttpCallback<Object>() {

            @Override
            public void httpSuccessCallback(Object o) {
                callback.onCallback(ViewState.ofSuccess(roomName));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }

    public void modifyRoomOrder(final List<RoomDetail> roomList, OnViewStateCallback<Object> callback) {
        List<WCloudRoomOrderInfo> list = new ArrayList<>();
        // Order numbers are 1-based positions in the given list. For rooms [A, B, C], A gets 1, B
        // gets 2 and C gets 3. An empty list sends an empty order list.
        for (int i = 0; i < roomList.size(); i++) {
            RoomDetail roomDetail = roomList.get(i);
            WCloudRoomOrderInfo cloudRoomOrder = new WCloudRoomOrderInfo();
            cloudRoomOrder.setRoom_id(roomDetail.getRoomId());
            cloudRoomOrder.setOrder_number(i + 1);
            // The caller's RoomDetail objects are changed in place before the request is sent, so
            // they keep the new order numbers even if the request fails. Only the database write
            // waits for the server.
            roomDetail.setOrderNum(cloudRoomOrder.getOrder_number());
            list.add(cloudRoomOrder);
        }
        mDataSource.modifyRoomOrder(list, new WCloudHttpCallback<Object>() {

            @Override
            public void httpSuccessCallback(Object o) {
                // The reordered rooms are saved locally only after the server accepts them. From
                // this point, LiveData room queries that read orderNum show the new order.
                mDatabase.roomDao().updateRooms(roomList);
                callback.onCallback(ViewState.ofSuccess(o));
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError error) {
                callback.onCallback(ViewState.ofError(error.getErrorCode(), error.getErrorMsg()));
            }
        });
    }
}
