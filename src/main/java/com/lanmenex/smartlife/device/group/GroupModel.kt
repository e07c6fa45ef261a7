/*
 * Serves the group screens with local device queries and with group, sharing, address and product
 * operations, each of which is delegated to a repository. Most operations add houseId to the
 * caller's arguments and report their result through an OnViewStateCallback instead of returning
 * it, while the two database reads return an Observable or LiveData. Repositories are built lazily
 * on first use, and the group data source and the direct DAO queries share the appDatabase
 * instance. Device details are reduced to SDK objects that carry only deviceId and productKey
 * before they go to a repository.
 */
package com.lanmenex.smartlife.device.group

import android.app.Application
import androidx.lifecycle.LiveData
import com.lanmenex.smartlife.common.mvvm.model.BaseFamilyModel
import com.lanmenex.smartlife.data.OnViewStateCallback
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.CloudBleDev
import com.lanmenex.smartlife.data.repository.device.DeviceRepository
import com.lanmenex.smartlife.data.repository.device.source.DeviceDataSourceImpl
import com.lanmenex.smartlife.data.repository.group.GroupRepository
import com.lanmenex.smartlife.data.repository.group.source.GroupDataSourceImpl
import com.lanmenex.smartlife.data.repository.product.ProductRepository
import com.lanmenex.smartlife.data.repository.product.source.ProductDataSourceImpl
import com.lanmenex.smartlife.data.repository.user.UserRepository
import com.lanmenex.smartlife.data.repository.user.source.UserDataSourceImpl
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.device.entity.address.WCloudDevAddress
import com.lanmenex.smartlife.sdk.product.entity.WCloudArrayProductSimpleInfo
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GroupModel(application: Application) : BaseFamilyModel(application) {
    /**
     * Lazy, so nothing touches the database until the first query or group call; deviceRepository
     * and mUserRepository fetch their own getInstance result instead of reusing this field.
     */
    private val appDatabase: AppDatabase by lazy {
        AppDatabase.getInstance(mApplication)
    }

    private val repository by lazy {
        GroupRepository(application, GroupDataSourceImpl(appDatabase))
    }

    private val deviceRepository: DeviceRepository by lazy {
        DeviceRepository(
            DeviceDataSourceImpl(application),
            AppDatabase.getInstance(application)
        )
    }

    private val mUserRepository: UserRepository by lazy {
        UserRepository(UserDataSourceImpl(), AppDatabase.getInstance(application))
    }

    private val mProductRepository: ProductRepository by lazy {
        ProductRepository(ProductDataSourceImpl(application))
    }

    fun loadDeviceByProductKey(
        productKey: List<String>
    ): Observable<List<DeviceDetail>> = Observable.defer {
        // Because of defer, the DAO query and the read of houseId run at subscription, on an IO
        // thread, not when the method is called; each subscription emits one list on the main
        // thread and completes, without tracking later changes.
        Observable.just(appDatabase.deviceDao().loadCloudDevicesByProductKey(houseId, productKey))
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * The houseId parameter shadows the class's houseId, so the caller decides which house is
     * shared.
     */
    fun shareHouse(
        houseId: Int,
        accountName: String?,
        callback: OnViewStateCallback<Any>?
    ) = mUserRepository.shareHouse(houseId, accountName, callback)

    fun shareV2House(
        shareType: String?,
        thingShare: WCloudThingShare?,
        callback: OnViewStateCallback<Any>?
    ) = mUserRepository.shareV2House(shareType, thingShare, callback)

    /**
     * The group is looked up through the device DAO by its ID, and the LiveData updates as that
     * row changes.
     */
    fun loadGroupById(groupId: String): LiveData<DeviceDetail> = appDatabase.deviceDao().loadDeviceById(groupId)

    /**
     * 分享过的设备不属于房主，不会被查询到
     */
    fun loadOwnerDeviceById(): LiveData<List<DeviceDetail>> = appDatabase.deviceDao()
        .loadDevicesSupportGroupByHouseId(houseId, 1, "master")

    fun createGroup(
        groupName: String,
        productKey: String?,
        deviceDetails: List<DeviceDetail>,
        callback: OnViewStateCallback<WCloudGroupInfo>
    ) {
        // Only deviceId and productKey are copied; other DeviceDetail fields are not sent.
        val devices = deviceDetails.map {
            WCloudDevice().apply {
                this.deviceId = it.deviceId
                this.productKey = it.productKey
            }
        }

        repository.createGroup(houseId, groupName, productKey, devices, callback)
    }

    /**
     * meshGroupAddress defaults to null. If no device matches productKey, meshType is null and
     * CloudBleDev is built with null. With devices keyed A, B, A and productKey A, the type comes
     * from the third device.
     */
    fun createMeshGroup(
        groupName: String,
        productKey: String?,
        meshGroupAddress: String? = null,
        deviceDetails: List<DeviceDetail>,
        callback: OnViewStateCallback<WCloudGroupInfo>
    ) {
        // The mesh type comes from the last device whose product key matches
        val meshType = deviceDetails.lastOrNull { it.productKey == productKey }?.meshType
        val devices = deviceDetails.map {
            WCloudDevice().apply {
                this.deviceId = it.deviceId
                this.productKey = it.productKey
            }
        }

        repository.createMeshGroup(houseId, groupName, productKey, meshGroupAddress, meshType,
            CloudBleDev(meshType), devices, callback)
    }

    fun getDevAddress(
        devType: Int,
        num: Int,
        callback: OnViewStateCallback<WCloudDevAddress>
    ) {
        // houseId is added to the device type and count before the address request goes to the
        // device repository.
        deviceRepository.getDeviceAddress(houseId, devType, num, callback)
    }

    fun fetchDeviceInGroups(deviceId: String, callback: OnViewStateCallback<List<WCloudGroupInfo>>) {
        repository.fetchDeviceInGroups(houseId, deviceId, callback)
    }

    fun updateGroupName(groupId: Int, groupName: String, callback: OnViewStateCallback<Any>) {
        repository.updateGroupName(houseId, groupId, groupName, callback)
    }

    fun fetchGroupDevices(groupId: Int, callback: OnViewStateCallback<WCloudGroupInfo>) {
        repository.fetchGroupDevices(houseId, groupId, callback)
    }

    fun deleteGroup(groupId: String, callback: OnViewStateCallback<String>) {
        // groupId arrives as text; a value like "12a" makes toInt throw, and any exception thrown
        // synchronously by deleteGroup is caught too, so the callback gets error -1 "data error"
        // instead of a crash.
        try {
            repository.deleteGroup(houseId, groupId.toInt(), callback)
        } catch (e: Exception) {
            callback.onCallback(ViewState.ofError(-1, "data error"))
        }
    }

    fun updateGroupDevices(
        groupId: Int,
        devices: List<DeviceDetail>,
        callback: OnViewStateCallback<Any>
    ) {
        // Devices are mapped to WCloudGroupDevice, not WCloudDevice, again with only deviceId and
        // productKey.
        repository.updateGroupDevices(houseId, groupId, devices.map {
            WCloudGroupDevice().apply {
                this.deviceId = it.deviceId
                this.productKey = it.productKey
            }
        }, callback)
    }

    fun exitGroup(groupId: Int, deviceId: String, callback: OnViewStateCallback<Any>) {
        repository.exitGroup(houseId, groupId, deviceId, callback)
    }

    fun fetchGroupProductKeys(productKey: String, callback: OnViewStateCallback<List<String>>) {
        // Unlike the other group calls, this one passes no houseId; only the product key is sent.
        repository.fetchGroupProductKeys(productKey, callback)
    }

    fun fetchInfoByProductKey(productKey: String?, callback: OnViewStateCallback<WCloudArrayProductSimpleInfo>?) {
        // The product repository gets the key and callback as given, both possibly null, with no
        // house scope.
        mProductRepository.fetchInfoByProductKey(productKey, callback)
    }
}
