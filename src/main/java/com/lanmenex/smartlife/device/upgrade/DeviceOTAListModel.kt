/*
 * Builds the house's OTA candidate list by joining the cloud firmware list with the locally stored
 * devices and rooms. fetchDeviceOTAListInfo fetches firmware info by houseId, runs
 * filterDeviceList on it and reports a success or error ViewState through the callback.
 * checkDeviceLabel only forwards to the device repository. Filtering keeps devices that are online
 * and master and whose id does not start with vdev. A device also needs newer firmware: a version
 * comparison decides this for types other than "1", and the server's flags decide it for type "1".
 */
package com.lanmenex.smartlife.device.upgrade

import android.app.Application
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.zhangke.websocket.util.LogUtil
import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel
import com.lanmenex.smartlife.common.utils.ByteUtils
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.repository.device.DeviceRepository
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl
import com.lanmenex.smartlife.data.repository.house.HouseRepository
import com.lanmenex.smartlife.data.repository.house.source.HouseDataSourceImpl
import com.lanmenex.smartlife.device.data.DeviceOTAInfo
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceFirmwareInfo
import com.lanmenex.smartlife.sdk.device.entity.WCloudDeviceLabel

class DeviceOTAListModel(application: Application) : BaseFamilyModel(application) {

    private val appDatabase: AppDatabase by lazy {
        AppDatabase.getInstance(mApplication)
    }

    private val mHouseRepository by lazy {
        HouseRepository(HouseDataSourceImpl(application), AppDatabase.getInstance(application))
    }

    private val mDeviceRepository by lazy {
        DeviceRepository(DeviceDataSourceImpl(application), AppDatabase.getInstance(application))
    }

    fun fetchDeviceOTAListInfo(callback: OnViewStateCallback<List<DeviceOTAInfo>>) {
        mHouseRepository.fetchDeviceOTAListInfo(houseId.toString()) { result ->
            result.onSuccess {
                callback.onCallback(ViewState.ofSuccess(filterDeviceList(it)))
            }.onError {
                callback.onCallback(ViewState.ofError(it.code, it.message))
            }
        }
    }

    /**
     * The output follows the local device order, not the firmware order. A null firmware list
     * gives an empty result, and an id listed twice in the firmware list gives two entries.
     */
    private fun filterDeviceList(originDeviceList: List<WCloudDeviceFirmwareInfo>?): List<DeviceOTAInfo> {
        LogUtil.e("ota list====", originDeviceList?.size.toString())
        val deviceList = mutableListOf<DeviceOTAInfo>()
        val detailDeviceList = appDatabase.deviceDao().loadAllDevicesNotGroupByHouseId(houseId)
        val roomList = appDatabase.roomDao().loadAllRoomListByHouseId(houseId)
        detailDeviceList.forEach { detail ->
            LogUtil.e("ota deviceList ====", GsonUtils.toJson(detailDeviceList))
            // Copies the matching room's name onto the loaded entity; if several rooms match, the
            // last one wins, and an unmatched device keeps its stored roomName.
            roomList.forEach {
                if (it.roomId == detail.roomId) {
                    detail.roomName = it.name
                }
            }

            originDeviceList?.forEach { firmwareInfo ->
                LogUtil.e("ota list each====", originDeviceList.size.toString())
                // The ids are compared as strings because the firmware id is converted with
                // toString.
                if (detail.deviceId == firmwareInfo.deviceId.toString()) {
                    if (detail.isOnline) {
                        val shouldUseVersion = detail.deviceType != "1" && comparedSingleBleVersion(detail, firmwareInfo.version)

                        // && binds tighter than ||, so this reads: (newer by
                        // comparedSingleBleVersion, or type "1" with differing versions and
                        // updateAvailable 1), and an id not starting with vdev, and master. For
                        // example, type "1" with current "1.2", version "1.3" and updateAvailable
                        // 1 is kept; the same entry with updateAvailable 0 is dropped.
                        if ((shouldUseVersion || detail.deviceType == "1" && firmwareInfo.current_version != firmwareInfo.version
                                        && firmwareInfo.updateAvailable == 1) && !detail.deviceId.startsWith("vdev") && detail.isMaster) {
                            LogUtil.e("ota list available====", originDeviceList.size.toString())
                            val deviceOTAInfo = DeviceOTAInfo()
                            deviceOTAInfo.deviceId = detail.deviceId
                            deviceOTAInfo.deviceName = detail.name
                            deviceOTAInfo.icon = detail.icon
                            deviceOTAInfo.roomId = detail.roomId
                            deviceOTAInfo.roomName = detail.roomName
                            // When the server sends no current version, the stored one is shown
                            // instead; for example, an empty current_version with a local "1.0.5"
                            // gives "1.0.5".
                            deviceOTAInfo.current_version = if (!TextUtils.isEmpty(firmwareInfo.current_version)) firmwareInfo.current_version else detail.version
                            deviceOTAInfo.productKey = detail.productKey
                            deviceOTAInfo.online = detail.online
                            deviceOTAInfo.deviceType = detail.deviceType
                            deviceOTAInfo.version = firmwareInfo.version
                            deviceOTAInfo.attachment_https_url = firmwareInfo.attachment_https_url
                            deviceList.add(deviceOTAInfo)
                        }
                    }

                }
            }
        }
        return deviceList
    }

    //如果固件版本比数据库现有版本高，则返回true
    private fun comparedSingleBleVersion(device: DeviceDetail, firmVersion: String): Boolean {
        val localVersion = device.version
        // Returns false when either string is empty.
        return if (TextUtils.isEmpty(firmVersion) || TextUtils.isEmpty(localVersion)) {
            false
        } else {
            try {
                val localVid = ByteUtils.meshWebFirmwareVersion2Vid(localVersion)
                val firmVid = ByteUtils.meshWebFirmwareVersion2Vid(firmVersion)
                // Both strings go through meshWebFirmwareVersion2Vid, and the results are compared
                // with a strict less-than, so equal versions return false.
                localVid < firmVid
            } catch (e: Exception) {
                // Any conversion failure counts as not newer, so that device is left out of the
                // list.
                false
            }
        }
    }

    /**
     * The activity reads the first label's labelValue from this callback as the OTA key.
     */
    fun checkDeviceLabel(productKey: String, callback: OnViewStateCallback<List<WCloudDeviceLabel>>) {
        mDeviceRepository.checkDeviceLabel(productKey, callback)
    }
}
