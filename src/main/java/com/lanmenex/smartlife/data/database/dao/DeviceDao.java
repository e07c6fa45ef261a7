/*
 * Room queries over the device table, which stores both single devices and groups: a row counts as
 * a group when its category is 'group'. Nearly every read is scoped to one house_id and then split
 * by group versus non-group, by mesh_id (non-empty for mesh rows, '0' for cloud and local BLE
 * rows), by the online and native flags, or by room. Methods that return LiveData re-emit whenever
 * the table changes. Methods that return a List or a single row run once on the calling thread.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.DeviceDetail;
import com.lanmenex.smartlife.data.database.entity.DeviceWithRoomDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 访问数据库的DAO类</p>
 */
@Dao
public interface DeviceDao {

    @Query("SELECT COUNT(*) FROM device WHERE house_id = :houseId")
    LiveData<Integer> getDeviceCount(int houseId);

    /**
     * A non-empty mesh_id marks a mesh device; both the NULL and the '' checks are needed, since
     * either value can appear.
     */
    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId AND mesh_id IS NOT NULL AND mesh_id != '' ORDER BY id DESC ")
    List<DeviceDetail> loadLiveMeshDevByHouseId(int houseId);
    /**
     * visible = 0 alone would skip rows whose visible is NULL, so NULL is accepted explicitly.
     */
    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId AND mesh_id IS NOT NULL AND mesh_id != ''  AND (visible = 0 OR visible IS NULL) ORDER BY id DESC ")
    List<DeviceDetail> loadMeshDevInvisiableByHouseId(int houseId);


    /**
     * role != '2' is not true for a NULL role, so rows without a role are excluded too.
     */
    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId AND mesh_id IS NOT NULL AND mesh_id != '' AND role != '2' ORDER BY id DESC ")
    List<DeviceDetail> loadLiveMeshGroupsByHouseId(int houseId);



    /**
     * Room expands :pks into one placeholder per element; an empty list matches nothing.
     */
    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId AND product_key IN (:pks)  AND role != '2' ORDER BY id DESC ")
    List<DeviceDetail> loadCloudDeviceGroupsByProductKey(int houseId, List<String> pks);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId  AND category != 'group' ORDER BY sort DESC,id DESC ")
    LiveData<List<DeviceDetail>> loadLiveDataDevicesByHouseId(int houseId);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId  AND (category = 'group') ORDER BY sort DESC,id DESC ")
    LiveData<List<DeviceDetail>> loadLiveDataGroupByHouseId(int houseId);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId  AND (category = 'group') ORDER BY sort DESC,id DESC ")
    List<DeviceDetail> loadAllGroupByHouseId(int houseId);

    /**
     * Lists groups whose name differs from name and which are not in roomId; the IS NULL branch
     * keeps groups with no room, which room_id != :roomId alone would drop.
     */
    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId AND (category = 'group') AND name != :name AND (room_id != :roomId OR room_id IS NULL) ORDER BY sort DESC,id DESC ")
    LiveData<List<DeviceDetail>> loadDevicesSupportGroupByHouseId(int houseId, int roomId, String name);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId and (category != 'group')  ORDER BY id DESC ")
    List<DeviceDetail> loadAllDevicesNotGroupByHouseId(int houseId);

    @Query("SELECT * FROM device WHERE house_id = :houseId AND (category != 'group')")
    List<DeviceDetail> loadAllDevicesByHouseId(int houseId);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId AND (category != 'group') AND product_key IN (:pks)")
    List<DeviceDetail> loadCloudDevicesByProductKey(int houseId, List<String> pks);

    @Query("SELECT * FROM device WHERE house_id = :houseId AND wifi_mac IS NOT NULL AND wifi_mac != '' AND id IS NOT NULL AND id != '' AND (category != 'group')")
    List<DeviceDetail> loadDevicesWithWiFi(int houseId);


    /**
     * The subquery has no house filter and uses LIMIT 1, so it yields at most one (category,
     * product_key) pair taken from the non-group rows of any house. The outer query returns this
     * house's rows that match that pair, possibly none.
     */
    @Query("SELECT * FROM device WHERE house_id = :houseId AND (category, product_key)  IN(SELECT DISTINCT category, product_key FROM device WHERE category != 'group' GROUP BY product_key LIMIT 1)")
    List<DeviceDetail> loadLiveDataAllDevicesByHouseIdAndType(int houseId);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId")
    LiveData<List<DeviceDetail>> loadLiveDataAllDevicesByHouseId(int houseId);

    /**
     * (category = 'group') <> 1 is true when the comparison gives 0, i.e. for non-group rows; a
     * NULL category gives NULL and is excluded. Only the first limit rows are returned.
     */
    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId  and (category = 'group') <> 1 LIMIT :limit OFFSET 0")
    LiveData<List<DeviceDetail>> loadDeviceListByRoomId(int houseId, int limit, List<String> pks);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId  and  (category = 'group')")
    LiveData<List<DeviceDetail>> loadNotShareDevicesWithHouseId(int houseId, List<String> pks);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId and (category != 'group') and (room_id != :roomId or room_id is null) ORDER BY id DESC")
    LiveData<List<DeviceDetail>> loadAllOtherDeviceByRoomId(int houseId, int roomId);

    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId and (category != 'group') and room_id = :roomId ORDER BY sort DESC,id DESC")
    LiveData<List<DeviceDetail>> loadAllDeviceByRoomId(int houseId,int roomId);

    /**
     * ifnull(sort, 999) ranks rows without a sort value as 999, so in ascending order they come
     * after rows whose sort is below 999; ties fall back to id descending.
     */
    @Query("SELECT * FROM device " +
            "WHERE house_id = :houseId and (category != 'group') and room_id = :roomId ORDER BY ifnull(sort,999) ASC,id DESC")
    LiveData<List<DeviceDetail>> loadAllDeviceByRoomIdOrder(int houseId, int roomId);


    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM device " +
            "WHERE id = :id")
    DeviceDetail getDeviceById(String id);

    @Query("SELECT * FROM device " +
            "WHERE id = :id")
    LiveData<DeviceDetail> loadDeviceById(String id);

    /**
     * Cloud devices are online, have mesh_id exactly '0' and have native 0; loadLocalBleDevices
     * differs by requiring native != 0 and ignores online state.
     */
    @Query("SELECT * FROM device WHERE house_id = :houseId AND (category != 'group') AND id IS NOT NULL AND id != '' AND online = 1 AND mesh_id == '0' AND native = 0")
    List<DeviceDetail> loadCloudDevices(int houseId);

    @Query("SELECT * FROM device WHERE house_id = :houseId AND (category != 'group') AND id IS NOT NULL AND id != '' AND mesh_id == '0' AND native != 0")
    List<DeviceDetail> loadLocalBleDevices(int houseId);

    @Query("SELECT * FROM device WHERE house_id = :houseId AND (category != 'group') AND id IS NOT NULL AND id != '' AND online = 0")
    List<DeviceDetail> loadOfflineDevices(int houseId);


    @Query("SELECT * FROM device " +
            "WHERE id = :id AND house_id = :houseId")
    LiveData<DeviceWithRoomDetail> loadDeviceWithRoomById(String id, int houseId);

    /**
     * REPLACE deletes any row that clashes on the primary key or a unique index and then inserts
     * the new one, so this also works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevice(DeviceDetail deviceDetail);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateDevice(DeviceDetail deviceDetail);

    @Delete
    void deleteDeviceList(List<DeviceDetail> deviceDetails);

    /**
     * Returns the number of rows removed, which is 0 when the id is absent.
     */
    @Query("DELETE FROM device WHERE id = :deviceId")
    int deleteById(String deviceId);

    @Query("DELETE FROM device WHERE house_id = :houseId")
    int clear(int houseId);

    @Query("DELETE FROM device WHERE house_id = :houseId AND id IS NOT NULL AND id != '' AND online = 1 AND mesh_id == '0' AND native = 0")
    int clearCloudDevice(int houseId);
    /**
     * Like clearCloudDevice, but also removes rows whose mesh_id is NULL; neither query filters on
     * category.
     */
    @Query("DELETE FROM device WHERE house_id = :houseId AND id IS NOT NULL AND id != '' AND online = 1 AND (mesh_id == '0' OR mesh_id IS NULL) AND native = 0")
    int clearCloudWithOutMeshDevice(int houseId);

    @Query("DELETE FROM device WHERE house_id = :houseId and category = 'group'")
    int clearGroup(int houseId);

    /**
     * Removes the devices of every house.
     */
    @Query("DELETE FROM device")
    int clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevices(List<DeviceDetail> deviceDetails);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateDevices(List<DeviceDetail> deviceDetails);

    @Query("UPDATE device SET name = :name WHERE id = :deviceId")
    void updateDeviceName(String name, String deviceId);

    @Query("UPDATE device SET name = :name WHERE id = :deviceId")
    void updateDeviceNameAndVersion(String name, String deviceId);


    @Query("UPDATE device SET switch = :state WHERE id = :deviceId")
    void updateDeviceSwitch(String deviceId, int state);

    /**
     * Renames the room on every device row with that room_id, in all houses, because room_name is
     * stored on each row.
     */
    @Query("UPDATE device SET room_name = :newName WHERE room_id = :roomId")
    void updateRoomName(String newName,int roomId);


    /**
     * Sets online on each row whose id is in the list, with one placeholder per element.
     */
    @Query("UPDATE device SET online = :on WHERE id in (:deviceId)")
    void updateOnlineStateByIds(String on, ArrayList<String> deviceId);

}
