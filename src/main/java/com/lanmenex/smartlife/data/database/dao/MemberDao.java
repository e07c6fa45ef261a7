/*
 * Room access to the member table, where a member row is addressed by its string id together with
 * house_id.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.MemberDetail;

import java.util.List;

/**
 * <p>Description: 访问数据库的DAO类</p>
 */
@Dao
public interface MemberDao {

    @Query("SELECT * FROM member " +
            "WHERE house_id = :houseId")
    LiveData<List<MemberDetail>> loadAllMemberLiveDataByHouseId(int houseId);

    @Query("SELECT * FROM member " +
            "WHERE (house_id = :houseId) AND id = :id")
    LiveData<MemberDetail> loadMemberLiveDataById(String id, int houseId);

    /**
     * REPLACE overwrites any existing row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMember(MemberDetail memberDetail);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMember(List<MemberDetail> memberDetailList);

    @Delete
    void delete(MemberDetail memberDetail);

    /**
     * Takes houseId first and then id, the reverse of loadMemberLiveDataById; returns the number
     * of rows deleted.
     */
    @Query("DELETE FROM member WHERE id = :id AND house_id = :houseId")
    int deleteMember(int houseId, String id);

    /**
     * Removes every member of this one house only.
     */
    @Query("DELETE FROM member WHERE house_id = :houseId")
    int clear(int houseId);

    @Update
    void update(MemberDetail memberDetail);
}
