/*
 * Declares the house-scoped operations of a room data source: fetching a house's devices, groups,
 * rooms and combined data; creating, renaming, deleting and reordering rooms; sorting things; and
 * reading house details. Every operation returns nothing and reports its outcome through the
 * callback it is given, so callers must not expect a result on return. House ids are ints in most
 * methods but strings in sortThing and getHouseDetail.
 */
package com.lanmenex.smartlife.data.repository.room.source;

import com.lanmenex.smartlife.sdk.family.entity.WCloudDevList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudGroupList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttp2Callback;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.List;

public interface RoomDataSource {

    /**
     * Unlike the other methods, this one takes a WCloudHttp2Callback, which in the implementation
     * also receives a completion event.
     */
    void fetchHouseAllData(int houseId, WCloudHttp2Callback<Object> callback);

    void fetchHouseDevices(int id, WCloudHttpCallback<WCloudDevList> callback);
    void fetchHouseGroups(int id, WCloudHttpCallback<WCloudGroupList> callback);
    void fetchHouseRooms(int id, WCloudHttpCallback<WCloudRoomList> callback);

    void deleteRoomById(int houseId, int id, WCloudHttpCallback<Object> callback);
    void createNewRoom(int houseId, String name, WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo> callback);
    void modifyRoomName(int houseId, int roomId, String roomName, WCloudHttpCallback<Object> callback);
    void modifyRoomOrder(List<WCloudRoomOrderInfo> orderInfoList, WCloudHttpCallback<Object> callback);

    void sortThing(String houseId, String thingType, List<WCloudThingSort> thingSorts, WCloudHttpCallback<Object> callback);

    void getHouseDetail(String houseId, WCloudHttpCallback<WCloudFamilyDetail> callback);

    void fetchHouseAllRoomAndDevices(int houseId, WCloudHttpCallback<WCloudRoomInfoList> callback);

}
