/*
 * Room access to the house table: LiveData lists of a user's houses, single-house reads by id or
 * role, inserts that replace rows with the same key, and deletes.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.HouseDetail;
import com.lanmenex.smartlife.data.database.entity.HouseInfo;

import java.util.List;

/**
 * <p>Description: 访问数据库的DAO类</p>
 */
@Dao
public interface HouseDao {

    @Query("select  * from house WHERE user_id = :userId")
    LiveData<List<HouseDetail>> loadAllHouseByUser(String userId);



    /**
     * role is ordered as text, in descending order.
     */
    @Query("select  * from house WHERE user_id = :userId order by (role) desc")
    LiveData<List<HouseInfo>> loadHouseInfoListByUserId(String userId);


    @Query("SELECT * FROM HOUSE WHERE id = :id")
    LiveData<HouseDetail> loadHouseLiveDataById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHouse(HouseDetail houseDetail);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHouse(List<HouseDetail> houseDetailList);

    @Delete
    void deleteHouse(HouseDetail houseDetail);

    @Query("DELETE FROM house WHERE id = :houseId")
    void deleteHouseById(int houseId);

    @Query("SELECT * FROM HOUSE WHERE id = :id")
    HouseDetail loadHouseById(int id);

    /**
     * Room returns the first matching row, or null when none match; if several houses share a
     * role, the query does not fix which one comes back.
     */
    @Query("SELECT * FROM HOUSE WHERE role = :role")
    HouseDetail loadHouseByRole(String role);

    @Update
    void updateHouse(HouseDetail houseDetail);

    /**
     * Overwrites room_num rather than adding to it.
     */
    @Query("UPDATE house SET room_num = :roomNum WHERE id = :id")
    void roomNumUpdate(int roomNum, int id);

    @Query("UPDATE house SET room_num = :roomNum WHERE id = :id")
    void replaceRoomNum(int roomNum, int id);

    @Query("DELETE FROM house")
    int clear();
}
