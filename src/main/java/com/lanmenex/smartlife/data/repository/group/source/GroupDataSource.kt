/*
 * Declares the group operations the repository layer uses: creating plain and mesh groups, finding
 * which groups hold a device, renaming, deleting, editing membership, leaving, fetching share
 * codes, sending commands and listing product keys. No method returns a value. Each result or
 * error arrives through its WCloudHttpCallback.
 */
package com.lanmenex.smartlife.data.repository.group.source

import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration
import com.lanmenex.smartlife.sdk.device.entity.WCloudDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import com.lanmenex.smartlife.sdk.share.entity.WCloudDeviceShareCode

interface GroupDataSource {
    fun createGroup(
        houseId: Int,
        groupName: String,
        productKey: String?,
        devices: MutableList<out WCloudDevice>?,
        callback: WCloudHttpCallback<WCloudGroupInfo>
    )

    /**
     * Mesh variant of createGroup that also takes a mesh group address, a mesh type and an extra
     * untyped mesh field.
     */
    fun createMeshGroup(
        houseId: Int,
        groupName: String,
        productKey: String?,
        meshGroupAddress: String?,
        meshTypeField: String?,
        meshField: Any?,
        devices: MutableList<out WCloudDevice>?,
        callback: WCloudHttpCallback<WCloudGroupInfo>
    )

    fun fetchDeviceInGroups(houseId: Int, deviceId: String, callback: WCloudHttpCallback<MutableList<WCloudGroupInfo>>)

    fun updateGroupName(houseId: Int, groupId: Int, groupName: String, callback: WCloudHttpCallback<Any>)

    fun deleteGroup(houseId: Int, groupId: Int, callback: WCloudHttpCallback<String>)

    fun fetchGroupDevices(houseId: Int, groupId: Int, callback: WCloudHttpCallback<WCloudGroupInfo>)

    fun updateGroupDevices(houseId: Int, groupId: Int, devices: MutableList<out WCloudGroupDevice>, callback: WCloudHttpCallback<Any>)

    fun exitGroup(houseId: Int, groupId: Int, deviceId: String, callback: WCloudHttpCallback<Any>)

    fun fetchGroupShareCode(houseId: Int, groupId: Int, callback: WCloudHttpCallback<WCloudDeviceShareCode>)

    /**
     * Two overloads send a command to the whole group, one as a key-value map and one as
     * CommandParams.
     */
    fun groupSendCommand(houseId: Int, groupId: Int, commands: Map<String, Any>, callback: WCloudHttpCallback<Any>)

    fun groupSendCommand(houseId: Int, groupId: Int, commands: WCloudDeviceRegistration.CommandParams, callback: WCloudHttpCallback<Any>)

    /**
     * Looks up product keys from a single product key and takes no house id.
     */
    fun fetchGroupProductKeys(productKey: String, callback: WCloudHttpCallback<MutableList<String>>)
}
