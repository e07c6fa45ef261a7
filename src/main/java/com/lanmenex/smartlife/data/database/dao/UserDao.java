/*
 * Declares the user table operations, keyed by the text u_id: save a user, change its name or
 * icon, wipe all users, and read one back.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanmenex.smartlife.data.database.entity.UserDetail;

@Dao
public interface UserDao {
    /**
     * A user whose key already exists is replaced in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(UserDetail user);

    @Query("update user set nickname = :name where u_id = :userId")
    void updateNameById(String userId, String name);

    @Query("update user set icon = :imagePath where u_id = :userId")
    void updateIconById(String userId, String imagePath);

    /**
     * Deletes every stored user and returns how many there were.
     */
    @Query("delete from user")
    int clear();

    /**
     * Returns null when no user has this id.
     */
    @Query("select * from user where u_id = :userId")
    UserDetail queryUser(String userId);

    @Query("select * from user where u_id = :userId")
    LiveData<UserDetail> queryUserInfo(String userId);
}
