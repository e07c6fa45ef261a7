/*
 * Exposes the rooms of the house given by houseId, inherited from BaseModel, as LiveData read from
 * a RoomRepository over the app database, which is created lazily on first use.
 */
package com.lanmenex.smartlife.smart.model

import android.app.Application
import androidx.lifecycle.LiveData
import com.lanmenex.smartlife.common.mvvm.model.BaseModel
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.data.repository.room.RoomRepository
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl

class SceneNewTaskSettingModel(application: Application) : BaseModel(application) {

    private val mRoomRepository by lazy {
        RoomRepository(
            RoomDataSourceImpl(application),
            AppDatabase.getInstance(application)
        )
    }

    /**
     * houseId is read when this is called, so a caller that needs another house's rooms must call
     * again and observe the new LiveData.
     */
    fun getCurHouseAllRooms(): LiveData<List<RoomDetail>> {
        return mRoomRepository.loadAllRoomOrderByHouseId(houseId)
    }

}
