/*
 * Declares the room table queries, grouped as inserts, LiveData and direct reads, order updates,
 * renames and deletes, most filtered by room id or house id. LiveData methods re-run when the
 * tables they read change, while the plain return types read once on the caller's thread.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.RoomAndDeviceList;
import com.lanmenex.smartlife.data.database.entity.RoomDetail;

import java.util.List;

@Dao
public interface RoomDao {
    /**
     * A room whose key already exists is replaced as a whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRoom(RoomDetail room);

    /**
     * Marked as a transaction so the room row and any data read alongside it for the combined
     * result come from one consistent state.
     */
    @Transaction
    @Query("select * from room where id = :roomId and house_id = :houseId")
    LiveData<RoomAndDeviceList> loadRoomAndDeviceListById(int roomId, int houseId);

    @Transaction
    @Query("select * from room where house_id = :houseId")
    LiveData<List<RoomAndDeviceList>> loadAllRoomAndDeviceListById(int houseId);

    @Transaction
    @Insert
    void insertRoom(List<RoomDetail> roomList);

    /**
     * Rooms come back sorted by order_num from lowest to highest, unlike the unsorted query
     * further down.
     */
    @Query("select * from room where house_id = :houseId order by order_num asc")
    LiveData<List<RoomDetail>> loadAllRoomOrderByHouseId(int houseId);

    @Query("select * from room where house_id = :houseId order by order_num asc")
    List<RoomDetail> loadAllRoomListByHouseId(int houseId);

    /**
     * Emits null while no room has this id.
     */
    @Query("select * from room where id = :roomId")
    LiveData<RoomDetail> loadRoomById(int roomId);

    @Query("select * from room where id = :roomId")
    RoomDetail getRoomById(int roomId);

    @Query("select * from room where house_id = :houseId")
    LiveData<List<RoomDetail>> loadAllRoomByHouseId(int houseId);

    @Query("delete from room where house_id = :houseId")
    int clear(int houseId);

    /**
     * A room id that does not exist changes nothing and raises no error.
     */
    @Query("update room set order_num = :orderNum where id = :roomId")
    void updateOrderNum(int roomId, int orderNum);

    @Query("delete from room where id = :roomId")
    void deleteRoomById(int roomId);

    /**
     * 遍历批量更新
     * @param rooms rooms
     */
    @Update
    void updateRooms(List<RoomDetail> rooms);

    /**
     * Returns how many rooms were renamed, 0 when the id matches none.
     */
    @Query("update room set name = :name where id = :roomId")
    int update(int roomId, String name);

    @Query("update room set name = :name where id = :roomId")
    int updateName(int roomId, String name);

}
