/*
 * Supplies data for scene creation: the current house's rooms through RoomRepository, and the
 * devices that can join a scene, read straight from the device DAO and filtered by room and by a
 * list of connect modes. houseId comes from BaseFamilyModel, so each query is scoped to the
 * current house. The database and repositories are created lazily on first use.
 */
package com.lanmenex.smartlife.smart.create

import android.app.Application
import androidx.lifecycle.LiveData
import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.data.repository.device.DeviceRepository
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl
import com.lanmenex.smartlife.data.repository.product.ProductRepository
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl
import com.lanmenex.smartlife.data.repository.room.RoomRepository
import com.lanmenex.smartlife.data.repository.room.source.RoomDataSourceImpl
import com.lanmenex.smartlife.data.repository.user.UserRepository
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl

class CreateSmartModel(application: Application) : BaseFamilyModel(application) {

    private val appDatabase by lazy {
        AppDatabase.getInstance(this.mApplication)
    }
    private val mRoomRepository by lazy { RoomRepository(RoomDataSourceImpl(application), AppDatabase.getInstance(application)) }

    private val deviceRepository by lazy { DeviceRepository(DeviceDataSourceImpl(application), AppDatabase.getInstance(application)) }

    private val mUserRepository by lazy { UserRepository(UserDataSourceImpl(), AppDatabase.getInstance(application)) }

    private val mProductRepository by lazy { ProductRepository(ProductDataSourceImpl(application)) }

    /**
     * 返回当前家庭下的所有房间
     */
    fun getCurHouseAllRooms(): LiveData<List<RoomDetail>> {
        return mRoomRepository.loadAllRoomOrderByHouseId(houseId)
    }

    /**
     * 根据房间获取设备列表
     * @param roomId 房间id，-1为全屋
     * @param smartType 智能类型
     */
    fun getDevicesWithRoomId(roomId: Int, smartType: Int, executionType: Int): LiveData<List<DeviceDetail>> {
        // These three modes are always included; the rest depend on the types, e.g. smartType 1
        // with executionType 0 adds "4", executionType 2 adds "1" whatever smartType is, and
        // smartType 0 with executionType 0 adds nothing.
        val connectModes = arrayListOf("local_ble", "zdk_group", "5")
        if (executionType == 2) {
            connectModes.add("1")
        } else if (executionType == 1 || smartType != 0) {
            connectModes.add("4")
        }
        // -1 selects the whole-house query loadNotShareDevicesWithHouseId; any other value is
        // treated as a room id.
        return if (roomId == -1) {//全屋
            appDatabase.deviceDao().loadNotShareDevicesWithHouseId(houseId, connectModes)
        } else {
            appDatabase.deviceDao().loadDeviceListByRoomId(houseId, roomId, connectModes)
        }
    }
}
