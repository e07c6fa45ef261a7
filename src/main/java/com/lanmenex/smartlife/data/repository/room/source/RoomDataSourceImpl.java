/*
 * Implements RoomDataSource by forwarding each call to the WCloudRoomManager returned by
 * initialize(). For the fetch and room-edit calls, it also mirrors cloud results into the local
 * AppDatabase. The fetch methods pass a successful payload to updateDataBaseByHouseId, which
 * chooses a device, room or group update by the payload's runtime type. Device and group updates
 * reconcile old and new rows inside a database transaction, while rooms are cleared and
 * reinserted. Where the caller's success callback is invoked, the local writes happen before it.
 * Failure handlers only forward the error, so nothing is written locally on failure.
 */
package com.lanmenex.smartlife.data.repository.room.source;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lanmenex.smartlife.data.database.AppDatabase;
import com.lanmenex.smartlife.data.database.dao.DeviceDao;
import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;
import com.lanmenex.smartlife.data.entity.CloudBleDev;
import com.lanmenex.smartlife.data.entity.Product;
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo;
import com.lanmenex.smartlife.sdk.device.entity.WCloudHomeDevice;
import com.lanmenex.smartlife.sdk.family.WCloudRoomManager;
import com.lanmenex.smartlife.sdk.family.entity.WCloudDevList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudFamilyDetail;
import com.lanmenex.smartlife.sdk.family.entity.WCloudGroupList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomInfoList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomList;
import com.lanmenex.smartlife.sdk.family.entity.WCloudRoomOrderInfo;
import com.lanmenex.smartlife.sdk.family.entity.WCloudThingSort;
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttp2Callback;
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class RoomDataSourceImpl implements RoomDataSource {

    /**
     * Used only to look up the AppDatabase instance on each database access. No per-house state is
     * kept, so one instance can serve any house id.
     */
    private Application mApplication;

    public RoomDataSourceImpl(Application application) {
        this.mApplication = application;
    }

    /**
     * 从云端拉取该家庭下所有的家居数据
     * @param houseId
     * @param callback
     */
    @Override
    public void fetchHouseAllData(int houseId, WCloudHttp2Callback<Object> callback) {
        // House ids reach the manager as decimal strings, so 12 becomes "12". On success the
        // database is updated but the success is not forwarded, so the caller receives only the
        // failure and completion events. The payload is an Object, so only a WCloudDevList,
        // WCloudRoomList or WCloudGroupList changes anything.
        WCloudRoomManager.initialize().fetchHouseThingData(houseId + "", new WCloudHttp2Callback<Object>() {
            @Override
            public void httpSuccessCallback(Object obj) {
                updateDataBaseByHouseId(houseId, obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                if (callback != null)
                    callback.httpFailureCallback(argHTTPError);
            }

            @Override
            public void httpCompleteCallback() {
                if (callback != null)
                    callback.httpCompleteCallback();
            }
        });
    }

    /**
     * 从云端拉取该家庭下所有设备数据列表
     * @param id
     * @param callback
     */
    @Override
    public void fetchHouseDevices(int id, WCloudHttpCallback<WCloudDevList> callback) {
        WCloudRoomManager.initialize().fetchHouseDevices(id + "", new WCloudHttpCallback<WCloudDevList>() {
            @Override
            public void httpSuccessCallback(WCloudDevList obj) {
                if (obj == null) {//当设备为null的时候，清空本地所有设备数据
                    AppDatabase.getInstance(mApplication).deviceDao().clearCloudDevice(id);
                }
                // A null list fails every instanceof check in updateDataBaseByHouseId. For null,
                // the clearCloudDevice call above is therefore the only local change, and the null
                // branch of updateDataFromDev is not reached from here.
                updateDataBaseByHouseId(id, obj);
                if (callback != null)
                    callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                if (callback != null)
                    callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    /**
     * 从云端拉取该家庭所有分组数据列表
     * @param id
     * @param callback
     */
    @Override
    public void fetchHouseGroups(int id, WCloudHttpCallback<WCloudGroupList> callback) {
        WCloudRoomManager.initialize().fetchHouseGroups(id + "", new WCloudHttpCallback<WCloudGroupList>() {
            @Override
            public void httpSuccessCallback(WCloudGroupList obj) {
                if (obj == null) {
                    AppDatabase.getInstance(mApplication).deviceDao().clearGroup(id);
                }
                // Same flow as devices: a null list is cleared above and skipped here. A non-null
                // list with no entries reaches updateDataFromGroups, which clears the house's
                // groups itself.
                updateDataBaseByHouseId(id, obj);
                if (callback != null)
                    callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                if (callback != null)
                    callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    /**
     * 从云端拉取该家庭下所有房间数据列表
     * @param id
     * @param callback
     */
    @Override
    public void fetchHouseRooms(int id, WCloudHttpCallback<WCloudRoomList> callback) {
        WCloudRoomManager.initialize().fetchHouseRooms(id + "", new WCloudHttpCallback<WCloudRoomList>() {
            @Override
            public void httpSuccessCallback(WCloudRoomList obj) {
                if (obj == null) {
                    AppDatabase.getInstance(mApplication).roomDao().clear(id);
                }
                // A non-null but empty room list is handled in updateDataFromRooms, which clears
                // the house's rooms. A null list only gets the clear above.
                updateDataBaseByHouseId(id, obj);
                if (callback != null)
                    callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                if (callback != null)
                    callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    /**
     * 根据 房屋ID 更新数据库
     * @param obj 设备信息、房间信息、分组信息
     */
    void updateDataBaseByHouseId(int houseId, Object obj) {
        // Dispatches on the runtime type. Null, or any other type, matches no branch and leaves
        // the database untouched.
        if (obj instanceof WCloudDevList)
            updateDataFromDev(houseId, (WCloudDevList) obj);
        else if (obj instanceof WCloudRoomList)
            updateDataFromRooms(houseId, (WCloudRoomList) obj);
        else if (obj instanceof WCloudGroupList)
            updateDataFromGroups(houseId, (WCloudGroupList) obj);
    }

    /**
     * 分组数据更新
     * @param houseId 房屋ID
     * @param groupList 云端获取数据
     */
    private void updateDataFromGroups(int houseId, WCloudGroupList groupList) {
        // An absent or empty list removes every stored group of this house and inserts nothing.
        if (groupList == null || groupList.getList() == null ||
                groupList.getList().size() == 0) {
            AppDatabase.getInstance(mApplication).deviceDao().clearGroup(houseId);
            return;
        }
        List<DeviceDetail> deviceDetails = new ArrayList<>();
        // Each cloud group becomes a DeviceDetail row stored through the device DAO, like devices.
        // It uses the group id as its device id and carries the fixed device type set below.
        for (WCloudGroupInfo groupInfo : groupList.getList()) {
            DeviceDetail deviceDetail = new DeviceDetail();
            deviceDetail.setIcon(groupInfo.getProductIcon());
            deviceDetail.setName(groupInfo.getGroupName());
            deviceDetail.setProductKey(groupInfo.getProductKey());
            deviceDetail.setHouseId(houseId);
            // The id is made a string because reconciliation matches rows with TextUtils.equals on
            // device id.
            deviceDetail.setDeviceId(groupInfo.getGroupId() + "");
            deviceDetail.setDeviceType("zdk_group");
            deviceDetail.setBindTime(groupInfo.getCreateTime());
            deviceDetail.setLabel(groupInfo.getLabel());
            deviceDetail.setSort(groupInfo.getSort());
            deviceDetail.setMac(groupInfo.getMeshMac());
            // A failure while parsing nodes or the extend field leaves those fields unset, but the
            // group is still stored. If every node is empty, the builder stays empty and node
            // json is set to an empty string.
            try {
                if (groupInfo.getDeviceList() != null) {
                    StringBuilder builder = new StringBuilder();
                    for (String nodes : groupInfo.getDeviceList()) {
                        if (!TextUtils.isEmpty(nodes)) {
                            builder.append(nodes).append(",");
                        }
                    }
                    // Non-empty node ids are joined with commas and the trailing comma is cut. For
                    // example, ["a", "", "b"] builds "a,b," and stores "a,b".
                    String nodes = builder.toString();
                    if (nodes.length() > 0)
                        nodes = nodes.substring(0, nodes.length() - 1);
                    // Cloud设备对应的子设备列表
                    deviceDetail.setNodeJson(nodes);
                }
                if (groupInfo.getExtendField() != null) {
                    // The extend field is round-tripped through JSON to read it as a CloudBleDev.
                    // If that fails, the exception is swallowed and the mesh type stays unset.
                    String extendJson = GsonUtils.toJson(groupInfo.getExtendField());
                    CloudBleDev cloudBleDev = GsonUtils.fromJson(extendJson, CloudBleDev.class);
                    // Cloud设备对应的产品类型
                    deviceDetail.setMeshType(cloudBleDev.getPid());
                }
            } catch (Exception e) { }
            deviceDetail.setSwitchStatus(groupInfo.getPowerSwitch());
            deviceDetails.add(deviceDetail);
        }
        // Reading the old groups, deleting and inserting run in one transaction, so the comparison
        // and the writes apply together.
        AppDatabase.getInstance(mApplication).runInTransaction(() -> {
            DeviceDao dao = AppDatabase.getInstance(mApplication).deviceDao();
            List<DeviceDetail> oldList = dao.loadAllGroupByHouseId(houseId);
            if (deviceDetails.isEmpty()) {
                dao.clearGroup(houseId);
            } else {
                List<DeviceDetail> deleteList = new ArrayList();
                // Each stored group is looked up by device id among the new rows. A match
                // transfers state; no match marks the group for deletion. The nested loops make
                // old-count times new-count comparisons.
                for (DeviceDetail oldDev : oldList) {
                    boolean alive = false;
                    for (DeviceDetail newDev : deviceDetails) {
                        if (TextUtils.equals(oldDev.getDeviceId(), newDev.getDeviceId())) {
                            //蓝牙Mesh分组 switch status处理，本地有数据则始终取本地值
                            if (!TextUtils.isEmpty(oldDev.getMac())) {
                                // A stored status of -1 is turned into 0 before copying, so a mesh
                                // group never takes -1 from local state.
                                if (oldDev.getSwitchStatus() == -1)
                                    oldDev.setSwitchStatus(0);
                                // A mesh group's locally held switch status replaces the value
                                // from the cloud; a cloud group takes the cloud's power_switch.
                                newDev.setSwitchStatus(oldDev.getSwitchStatus());
                            }
                            alive = true;
                        }
                    }
                    if (!alive) {
                        LogUtils.d("设备不在新数据列表中，加入删除列表", oldDev.getName());
                        deleteList.add(oldDev);
                    }
                }
                // Deletion runs only when at least one stored group is absent from the cloud list.
                if (!deleteList.isEmpty()) {
                    LogUtils.d("删除多余的数据条数:", deleteList.size());
                    dao.deleteDeviceList(oldList);
                }
            }
            // The new rows are inserted carrying the merged switch status.
            if (!deviceDetails.isEmpty()) {
                dao.insertDevices(deviceDetails);
            }
        });
    }

    /**
     * 房间数据更新
     * @param houseId 房屋ID
     * @param roomList 云端获取数据
     */
    private void updateDataFromRooms(int houseId, WCloudRoomList roomList) {
        // An absent or empty list clears the house's rooms and stops.
        if (roomList == null || roomList.getList() == null || roomList.getList().size() == 0) {
            AppDatabase.getInstance(mApplication).roomDao().clear(houseId);
            return;
        }
        List<RoomDetail> roomDetails = new ArrayList<>();
        for (WCloudRoomInfo roomInfo : roomList.getList()) {
            RoomDetail roomDetail = null;
            try {
                // A room that fails to convert is logged and skipped, and the others are still
                // stored.
                roomDetail = new RoomDetail().convert(roomInfo);
            } catch (Exception e) { e.printStackTrace(); }
            if (roomDetail == null) {
                continue;
            }
            roomDetail.setHouseId(houseId);
            roomDetails.add(roomDetail);
        }
        // Rooms are replaced wholesale, clear then insert, outside any transaction. If every
        // conversion failed, the house is left with no rooms.
        AppDatabase.getInstance(mApplication).roomDao().clear(houseId);
        if (roomDetails.size() > 0)
            AppDatabase.getInstance(mApplication).roomDao().insertRoom(roomDetails);
    }

    /**
     * 设备数据更新
     * @param houseId 房屋ID
     * @param devList 云端获取数据
     */
    private void updateDataFromDev(int houseId, WCloudDevList devList) {
        // An absent or empty device list removes the house's devices through deleteLocalDevices.
        // That method marks BLE mesh rows with isVisible 1 rather than deleting them.
        if (devList == null || devList.getList() == null || devList.getList().size() == 0) {
            List<DeviceDetail> deviceDetails = AppDatabase.getInstance(mApplication).deviceDao().loadAllDevicesByHouseId(houseId);
            deleteLocalDevices(deviceDetails);
            return;
        }
        List<DeviceDetail> newDataList = new ArrayList<>();
        for (WCloudHomeDevice homeDevice : devList.getList()) {
            DeviceDetail deviceDetail = null;
            try {
                deviceDetail = new DeviceDetail().convert(homeDevice);
            } catch (Exception e) { e.printStackTrace(); }
            if (deviceDetail == null) {
                continue;
            }
            deviceDetail.setHouseId(houseId);
            // Duplicates, as judged by DeviceDetail.equals, keep only the first converted entry.
            if (!newDataList.contains(deviceDetail))
                newDataList.add(deviceDetail);
        }
        AppDatabase.getInstance(mApplication).runInTransaction(() -> {
            DeviceDao dao = AppDatabase.getInstance(mApplication).deviceDao();
            // Old rows are read inside the transaction, so the merge and the writes act on the
            // same stored state.
            List<DeviceDetail> oldList = dao.loadAllDevicesByHouseId(houseId);
            // Reached when the cloud list had entries but none converted. The house's stored
            // devices are then removed as in the empty-list case.
            if (newDataList.isEmpty()) {
                deleteLocalDevices(oldList);
            } else {
                List<DeviceDetail> deleteList = new ArrayList<>();
                // 更新设备列表
                for (DeviceDetail newDev : newDataList) {
                    // Every new row starts at "-1". Only rows matching a stored device get the
                    // stored online value below, so devices new to the house keep "-1".
                    newDev.setOnline("-1"); // 默认设备离线
                }

                // 旧数据列表：从旧数据列表中获取新数据列表的的数据:Online/Switch值
                for (DeviceDetail oldDev : oldList) {
                    // Rows of type local_ble are neither matched nor added to the delete list, so
                    // they stay in the database whatever the cloud returns.
                    if ("local_ble".equalsIgnoreCase(oldDev.getDeviceType())) { // 过滤本地数据
                        continue;
                    }
                    boolean alive = false;
                    for (DeviceDetail newDev : newDataList) {
                        if (TextUtils.equals(oldDev.getDeviceId(), newDev.getDeviceId())) {
                            // Online state and switch status come from the stored row and override
                            // whatever convert set.
                            newDev.setOnline(oldDev.getOnline());
                            newDev.setSwitchStatus(oldDev.getSwitchStatus());
                            // For example, a type "4" row whose mesh type starts with "02" gets
                            // switch status -1 even when the stored row had 1.
                            if ("4".equalsIgnoreCase(newDev.getDeviceType())
                                    && newDev.getMeshType() != null
                                    && newDev.getMeshType().startsWith("02")) {
                                //对下分组Pro，本地有处理开关数据，无需从云端获取
                                newDev.setSwitchStatus(-1);
                            }
                            alive = true;
                        }
                    }
                    if (!alive) {
                        LogUtils.d("设备不在新数据列表中，加入删除列表", oldDev.getName());
                        deleteList.add(oldDev);
                    }
                }
                // Unmatched stored devices go through deleteLocalDevices. Mesh rows are kept with
                // isVisible 1, and the rest are deleted by id.
                if (!deleteList.isEmpty()) {
                    LogUtils.e("删除多余的数据条数:", deleteList.size());
                    deleteLocalDevices(deleteList);
                }
            }
            // 更新数据库
            dao.insertDevices(newDataList);
        });
    }

    /**
     * Deletes each row by device id, except rows whose device type Product.isBleMeshProduct
     * accepts; those are kept and updated with isVisible set to 1. Null or empty input does
     * nothing. The DAO is looked up per row, and this method runs both inside and outside a
     * transaction.
     */
    private void deleteLocalDevices(List<DeviceDetail> oldList) {
        if (oldList == null || oldList.isEmpty())
            return;
        for (int i = 0; i < oldList.size(); i++) {
            DeviceDetail detail = oldList.get(i);
            if (Product.isBleMeshProduct(detail.getDeviceType())) {
                detail.setIsVisible(1);
                AppDatabase.getInstance(mApplication).deviceDao().updateDevice(detail);
            } else {
                AppDatabase.getInstance(mApplication).deviceDao().deleteById(detail.getDeviceId());
            }
        }
    }

    /**
     * 根据 房屋ID 和 房间ID 删除房间
     * @param houseId 房屋ID
     * @param id  房间ID
     * @param callback 回调
     */
    @Override
    public void deleteRoomById(int houseId, int id, WCloudHttpCallback<Object> callback) {
        // On success, the house's room count is adjusted by -1 and the room row is removed before
        // the caller is told. The callback must be non-null here because it is called without a
        // check.
        WCloudRoomManager.initialize().deleteRoom(houseId + "", id + "", new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object obj) {
                AppDatabase.getInstance(mApplication).houseDao().roomNumUpdate(-1, houseId);
                AppDatabase.getInstance(mApplication).roomDao().deleteRoomById(id);
                callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    /**
     * 根据 房屋ID 和 房间名称 创建新的 房间
     * @param houseId 房屋ID
     * @param name 房间名称
     * @param callback 回调
     */
    @Override
    public void createNewRoom(int houseId, String name, WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo> callback) {
        // Only forwards the request; the new room is not written to the local database here. The
        // callback must be non-null.
        WCloudRoomManager.initialize().createNewRoom(houseId + "", name, new WCloudHttpCallback<WCloudRoomInfoList.WCloudRoomInfo>() {
            @Override
            public void httpSuccessCallback(WCloudRoomInfoList.WCloudRoomInfo argRoomInfoList) {
                    callback.httpSuccessCallback(argRoomInfoList);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    /**
     * 根据 房屋ID 和 房间ID 修改房间名称
     * @param houseId 房屋ID
     * @param roomId 房间ID
     * @param roomName 房间名称
     * @param callback 回调
     */
    @Override
    public void modifyRoomName(int houseId, int roomId, String roomName, WCloudHttpCallback<Object> callback) {
        WCloudRoomManager.initialize().modifyRoomName(houseId + "", roomId + "", roomName, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object obj) {
                // Both the room row and the room name copied onto device rows are updated, so
                // device rows keep the same name as their room.
                AppDatabase.getInstance(mApplication).roomDao().updateName(roomId, roomName);
                AppDatabase.getInstance(mApplication).deviceDao().updateRoomName(roomName, roomId);
                callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    /**
     * 根据房间列表 修改房间位置顺序
     * @param orderInfoList WCloudRoomOrderInfo list
     * @param callback 回调
     */
    @Override
    public void modifyRoomOrder(List<WCloudRoomOrderInfo> orderInfoList, WCloudHttpCallback<Object> callback) {
        WCloudRoomManager.initialize().modifyRoomOrder(orderInfoList, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object obj) {
                // The same list sent to the cloud is applied locally, with one order-number update
                // per room. An empty list changes nothing.
                for (WCloudRoomOrderInfo orderInfo : orderInfoList) {
                    AppDatabase.getInstance(mApplication).roomDao().updateOrderNum(orderInfo.getRoom_id(), orderInfo.getOrder_number());
                }
                callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    /**
     * 根据 房屋ID 和 类型 对设备排序
     * @param houseId 房屋ID
     * @param thingType
     * @param thingSorts
     * @param callback
     */
    @Override
    public void sortThing(String houseId, String thingType, List<WCloudThingSort> thingSorts, WCloudHttpCallback<Object> callback) {
        // Sorting is sent to the cloud only; no local row is updated.
        WCloudRoomManager.initialize().thingSort(houseId, thingType, thingSorts, new WCloudHttpCallback<Object>() {
            @Override
            public void httpSuccessCallback(Object obj) {
                callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    @Override
    public void getHouseDetail(String houseId, WCloudHttpCallback<WCloudFamilyDetail> callback) {
        // Pure pass-through, with nothing read from or written to the local database.
        WCloudRoomManager.initialize().getHouseDetail(houseId, new WCloudHttpCallback<WCloudFamilyDetail>() {
            @Override
            public void httpSuccessCallback(WCloudFamilyDetail obj) {
                callback.httpSuccessCallback(obj);
            }

            @Override
            public void httpFailureCallback(WCloudHTTPError argHTTPError) {
                callback.httpFailureCallback(argHTTPError);
            }
        });
    }

    @Override
    public void fetchHouseAllRoomAndDevices(int houseId, WCloudHttpCallback<WCloudRoomInfoList> callback) {
        // The caller's callback goes straight to the manager, so this result is never written to
        // the local database.
        WCloudRoomManager.initialize().fetchHouseRoomListAndDeives(houseId + "", callback);
    }
}
