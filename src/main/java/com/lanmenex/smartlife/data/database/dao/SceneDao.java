/*
 * Declares the scene table operations, keyed by a text scene id and grouped by house. Writes
 * replace or update whole scenes, or change single rows by id; reads come back as LiveData or as
 * plain values.
 */
package com.lanmenex.smartlife.data.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanmenex.smartlife.data.database.entity.SceneDetail;

import java.util.List;

@Dao
public interface SceneDao {
    /**
     * A scene whose key already exists is replaced, so saving a fetched list twice leaves no
     * duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertScene(SceneDetail sceneDetail);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSceneList(List<SceneDetail> sceneDetailList);

    /**
     * Rows are matched by the primary key of each passed scene; scenes with no stored row are
     * skipped.
     */
    @Update
    void updateScene(SceneDetail sceneDetail);

    @Update
    void updateSceneList(List<SceneDetail> sceneDetailList);

    /**
     * Removes only one house's scenes and returns the count; the overload below empties the table.
     */
    @Query("delete from scene where house_id = :houseId")
    int clear(int houseId);


    @Query("delete from scene")
    int clear();

    @Query("delete from scene where id = :sceneId")
    void deleteSceneById(String sceneId);

    @Query("select * from scene where house_id = :houseId")
    LiveData<List<SceneDetail>> loadLiveDataAllSceneByHouseId(int houseId);

    @Query("select * from scene where house_id = :houseId")
    List<SceneDetail> loadAllSceneByHouseId(int houseId);

    @Query("select * from scene where id = :sceneId")
    LiveData<SceneDetail> loadLiveDataSceneDetailById(String sceneId);

    @Query("select * from scene where id = :sceneId")
    SceneDetail loadSceneDetailById(String sceneId);

    /**
     * Keeps only scenes whose is_manual column equals 1.
     */
    @Query("select * from scene where house_id = :houseId and is_manual = 1")
    List<SceneDetail> loadManualListByHouseId(int houseId);

    /**
     * Writes the given number as it stands into enabled, for one scene id.
     */
    @Query("update scene set enabled = :enabled where id = :sceneId")
    void enableScene(String sceneId, int enabled);
}
