/*
 * Implements GroupDataSource on top of the cloud SDK managers, and keeps the app's local device
 * table in step with the cloud when a group is created, renamed or deleted. Those three methods
 * wrap the caller's callback: on success they first write to AppDatabase and then pass the result
 * on, while failures are forwarded unchanged and leave the database alone. A group is stored as a
 * DeviceDetail row whose device id is the group id as a string, which is the key that rename and
 * delete later use. Every other method hands the caller's callback straight to the SDK and touches
 * no local data.
 */
package com.lanmenex.smartlife.data.repository.group.source

import android.text.TextUtils
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration
import com.lanmenex.smartlife.sdk.device.WCloudGroupManager
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.share.WCloudShareManager
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode

class GroupDataSourceImpl(private val database: AppDatabase) : GroupDataSource {

    /**
     * Both managers are created lazily on first use and then reused for the life of this data
     * source.
     */
    private val groupManager: WCloudGroupManager by lazy { WCloudGroupManager() }
    private val shareManager: WCloudShareManager by lazy { WCloudShareManager() }

    override fun createGroup(
        houseId: Int,
        groupName: String,
        productKey: String?,
        devices: MutableList<out WCloudDevice>?,
        callback: WCloudHttpCallback<WCloudGroupInfo>
    ) {
        groupManager.createGroup(houseId, groupName, productKey, devices, object : WCloudHttpCallback<WCloudGroupInfo>{
            override fun httpSuccessCallback(info: WCloudGroupInfo) {
                // Maps the server's group info into a local device row so that groups appear
                // alongside devices. The type is fixed to "zdk_group" and the label to "master".
                val so = DeviceDetail().apply {
                    setIcon(info.productIcon)
                    setName(info.groupName)
                    setProductKey(info.productKey)
                    setHouseId(houseId)
                    // Group id 42 is stored as device id "42", which matches the
                    // groupId.toString() lookups in updateGroupName and deleteGroup.
                    setDeviceId(info.groupId.toString())
                    setDeviceType("zdk_group")
                    setBindTime(info.createTime)
                    setLabel("master")
                    setMac(info.meshMac)
                    // Switch status is set to 0 only for a group with a non-empty mesh MAC.
                    // Otherwise it keeps whatever value DeviceDetail starts with.
                    if (!TextUtils.isEmpty(info.meshMac))
                        setSwitchStatus(0)
                }
                // The row is inserted before the caller's success callback runs, so the caller is
                // notified only after the insert call returns.
                database.deviceDao().insertDevice(so)
                callback.httpSuccessCallback(info)
            }

            override fun httpFailureCallback(error: WCloudHTTPError) {
                callback.httpFailureCallback(error)
            }

        })
    }

    override fun createMeshGroup(
        houseId: Int,
        groupName: String,
        productKey: String?,
        meshGroupAddress: String?,
        meshTypeField: String?,
        field: Any?,
        devices: MutableList<out WCloudDevice>?,
        callback: WCloudHttpCallback<WCloudGroupInfo>
    ) {
        // The mesh type is not sent to the server here. It is only kept in the local row below.
        groupManager.createGroup(houseId, groupName, productKey, meshGroupAddress, field, devices, object : WCloudHttpCallback<WCloudGroupInfo> {
            override fun httpSuccessCallback(info: WCloudGroupInfo) {
                val so = DeviceDetail().apply {
                    setIcon(info.productIcon)
                    setName(info.groupName)
                    setProductKey(info.productKey)
                    setHouseId(houseId)
                    setDeviceId(info.groupId.toString())
                    setDeviceType("zdk_group")
                    setMeshType(meshTypeField)
                    setBindTime(info.createTime)
                    setLabel("master")
                    setMac(info.meshMac)
                    // Unlike createGroup, a mesh group with a MAC starts with switch status -1
                    // instead of 0.
                    if (!TextUtils.isEmpty(info.meshMac))
                        setSwitchStatus(-1)
                }
                database.deviceDao().insertDevice(so)
                callback.httpSuccessCallback(info)
            }

            override fun httpFailureCallback(error: WCloudHTTPError) {
                callback.httpFailureCallback(error)
            }

        })
    }

    override fun fetchDeviceInGroups(houseId: Int, deviceId: String, callback: WCloudHttpCallback<MutableList<WCloudGroupInfo>>) {
        groupManager.fetchDeviceInGroups(houseId, deviceId, callback)
    }

    override fun updateGroupName(houseId: Int, groupId: Int, groupName: String, callback: WCloudHttpCallback<Any>) {
        groupManager.updateGroupName(houseId, groupId, groupName, object : WCloudHttpCallback<Any> {
            override fun httpSuccessCallback(obj: Any) {
                // The local name comes from the argument, not from the server reply, and the row
                // is matched by the group id as a string.
                database.deviceDao().updateDeviceName(groupName, groupId.toString())
                callback.httpSuccessCallback(obj)
            }

            override fun httpFailureCallback(error: WCloudHTTPError?) {
                callback.httpFailureCallback(error)
            }

        })
    }

    override fun deleteGroup(houseId: Int, groupId: Int, callback: WCloudHttpCallback<String>) {
        groupManager.deleteGroup(houseId, groupId, object : WCloudHttpCallback<Any> {
            // The SDK reply is discarded. After the local row with that id is removed, the caller
            // receives the deleted group id as a string, so group 7 yields "7".
            override fun httpSuccessCallback(entity: Any) {
                database.deviceDao().deleteById(groupId.toString())
                callback.httpSuccessCallback(groupId.toString())
            }

            override fun httpFailureCallback(error: WCloudHTTPError?) {
                callback.httpFailureCallback(error)
            }

        })
    }

    override fun fetchGroupDevices(houseId: Int, groupId: Int, callback: WCloudHttpCallback<WCloudGroupInfo>) {
        groupManager.fetchGroupDevices(houseId, groupId, callback)
    }

    /**
     * Membership changes, and leaving a group below, go straight to the SDK and do not change the
     * local group row.
     */
    override fun updateGroupDevices(houseId: Int, groupId: Int, devices: MutableList<out WCloudGroupDevice>, callback: WCloudHttpCallback<Any>) {
        groupManager.updateGroupDevices(houseId, groupId, devices, callback)
    }

    override fun exitGroup(houseId: Int, groupId: Int, deviceId: String, callback: WCloudHttpCallback<Any>) {
        groupManager.exitGroup(houseId, groupId, deviceId, callback)
    }

    override fun fetchGroupShareCode(
        houseId: Int,
        groupId: Int,
        callback: WCloudHttpCallback<WCloudDeviceShareCode>
    ) {
        shareManager.fetchGroupShareCode(houseId, groupId, callback)
    }

    override fun groupSendCommand(
        houseId: Int,
        groupId: Int,
        commands: Map<String, Any>,
        callback: WCloudHttpCallback<Any>
    ) {
        // The map form goes to asyncGroupSendCommand, while the CommandParams overload below goes
        // to groupSendCommand, so the two use different SDK entry points.
        groupManager.asyncGroupSendCommand(houseId, groupId, commands, callback)
    }

    override fun groupSendCommand(
        houseId: Int,
        groupId: Int,
        commands: WCloudDeviceRegistration.CommandParams,
        callback: WCloudHttpCallback<Any>
    ) {
        groupManager.groupSendCommand(houseId, groupId, commands, callback)
    }

    override fun fetchGroupProductKeys(productKey: String, callback: WCloudHttpCallback<MutableList<String>>) {
        groupManager.fetchGroupProductKeys(productKey, callback)
    }

}
