/*
 * Passes room and device queries straight through to CreateSmartModel and holds the tab position
 * the creation screen has selected.
 */
package com.lanmenex.smartlife.smart.create

import android.app.Application
import androidx.lifecycle.LiveData
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.database.entity.RoomDetail

class CreateSmartViewModel(application: Application, model: CreateSmartModel) : BaseViewModel<CreateSmartModel>(application, model){


    fun getCurHouseAllRooms(): LiveData<List<RoomDetail>> = mModel.getCurHouseAllRooms()

    /**
     * smartType and executionType default to 0, which adds no extra connect mode.
     */
    fun getDeviceListWithRoomId(roomId: Int, smartType: Int = 0, executionType: Int = 0): LiveData<List<DeviceDetail>> =
            mModel.getDevicesWithRoomId(roomId, smartType, executionType)

    /**
     * Stays -1 until CreateSmartActivity sets it to 0 and then to each selected tab's position.
     */
    var smartType: Int = -1

    override fun onCleared() {
        super.onCleared()
    }





}
