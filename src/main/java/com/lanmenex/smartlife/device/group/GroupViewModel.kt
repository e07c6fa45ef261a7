/*
 * Drives the device-group screens: it creates, renames, fetches, edits, leaves and deletes groups
 * through GroupModel, and mirrors membership changes onto Bluetooth mesh group subscriptions when
 * the devices are mesh products. Mesh edits run as a chain of callbacks: get a group address,
 * subscribe each node one at a time through the shared BleMeshGroupManager, then commit to the
 * server or roll back. The actionMeshGroup flag carries the outcome of a whole pass, since any
 * single node failure clears it. Results, loading and errors reach the UI only through posted
 * LiveData and EventBus events.
 */
package com.lanmenex.smartlife.device.group

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.lanmenex.smartlife.blemesh.BleMeshGroupManager
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.BleOrderWorker
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.data.ViewState
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.database.entity.HouseDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.data.repository.SafeObserver
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.event.CountEvent
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupDevice
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo
import com.lanmenex.smartlife.sdk.share.entity.WCloudThingShare
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class GroupViewModel(application: Application, model: GroupModel) :
    BaseViewModel<GroupModel>(application, model) {


    /**
     * Caches the first LiveData returned by loadGroupInfo, so later calls get the same object even
     * with a different groupId.
     */
    private var groupInfoLiveData: LiveData<DeviceDetail>? = null
    /**
     * Caches the first LiveData returned by loadOwnerDevInfo, built once per ViewModel.
     */
    private var devListLiveData: LiveData<List<DeviceDetail>>? = null

    /**
     * Filled by loadDeviceByProductKey; gets null on error, so observers must handle a null list.
     */
    val deviceLiveData: MutableLiveData<List<DeviceDetail>> by lazy { MutableLiveData<List<DeviceDetail>>() }
    val groupListLiveData: MutableLiveData<List<WCloudGroupInfo>> by lazy { MutableLiveData<List<WCloudGroupInfo>>() }
    /**
     * Holds the last group fetched by fetchGroupDevices; updateGroupDevices reads it as the old
     * membership to diff against.
     */
    val groupDeviceListLiveData: MutableLiveData<WCloudGroupInfo> by lazy { MutableLiveData<WCloudGroupInfo>() }
    val houseDetailLiveData: LiveData<HouseDetail> by lazy { mModel.houseDetail }

    /**
     * Receives the group created by either the HTTP path or the mesh path of createDeviceGroup.
     */
    val wCloudGroupInfoLiveData: MutableLiveData<WCloudGroupInfo> by lazy { MutableLiveData<WCloudGroupInfo>() }
    /**
     * Receives every state from shareHouse unchanged, success or error.
     */
    val shareDevice: MutableLiveData<ViewState<Any>> by lazy { MutableLiveData<ViewState<Any>>() }
    val groupPanelLiveData: MutableLiveData<List<WCloudProductSimpleInfo>> by lazy { MutableLiveData<List<WCloudProductSimpleInfo>>() }

    /**
     * 根据产品 key 批量加载设备
     * @param products 产品 key 列表
     */
    private fun loadDeviceByProductKey(products: List<String>) {
        // Both callbacks post values, so the result lands on the main thread whatever thread the
        // observable calls back on.
        mModel.loadDeviceByProductKey(products).subscribe(object : SafeObserver<List<DeviceDetail>>() {
            override fun onNext(t: List<DeviceDetail>) {
                deviceLiveData.postValue(t)
            }

            override fun onError(e: Throwable) {
                deviceLiveData.postValue(null)
            }
        })
    }

    /**
     * 通过id加载组详情
     */
    fun loadGroupInfo(groupId: String): LiveData<DeviceDetail> {
        // Only the first groupId takes effect; pass a different id on a new ViewModel.
        if (groupInfoLiveData == null) {
            groupInfoLiveData = mModel.loadGroupById(groupId)
        }
        return groupInfoLiveData!!
    }

    fun loadOwnerDevInfo() : LiveData<List<DeviceDetail>> {
        if (devListLiveData == null) {
            devListLiveData = mModel.loadOwnerDeviceById()
        }
        return devListLiveData!!
    }

    /**
     * deviceDetails must hold at least one device, because the first device's type alone decides
     * between the mesh flow and the plain HTTP flow for the whole group.
     */
    fun createDeviceGroup(name: CharSequence?, productKey: String? = null, deviceDetails: List<DeviceDetail>) {
        // A null or empty `name` shows the input hint instead of creating a group.
        if (name == null || TextUtils.isEmpty(name)) {
            showErrorViewEvent.postValue(
                ViewState.ofError<Any>(
                    -2,
                    getApplication<Application>().getString(R.string.device_group_input)
                )
            )
            return
        }
        // Loading is cleared by whichever callback ends the chosen flow, not here.
        showLoadingViewEvent.postValue(true)

        // 蓝牙 mesh 设备走 mesh 分组流程
        if (Product.isBleMeshProduct(deviceDetails[0].deviceType)) {
            getMeshGroupAddress(name.toString(), productKey, deviceDetails)
        } else {
            startWebCreateGroup(name.toString(), productKey, deviceDetails)
        }

    }

    /**
     * 通过 http 创建群组
     * @param groupName
     * @param productKey
     * @param deviceIds
     */
    private fun startWebCreateGroup(groupName: String, productKey: String?, deviceIds: List<DeviceDetail>) {
        // Plain HTTP creation; no mesh subscription is touched, and both outcomes clear the
        // loading view.
        mModel.createGroup(groupName, productKey, deviceIds) { state ->
            state.onSuccess {
                wCloudGroupInfoLiveData.postValue(it)
                showLoadingViewEvent.postValue(false)
            }.onError {
                showErrorViewEvent.postValue(it)
                showLoadingViewEvent.postValue(false)
            }.onComplete {}
        }
    }

    /**
     * 创建蓝牙群组
     * @param groupName
     * @param productKey
     * @param address 最终创建的分组的mesh地址
     * @param deviceIds
     */
    private fun createMeshGroup(
        groupName: String,
        productKey: String?,
        address: Int,
        deviceIds: List<DeviceDetail>
    ) {
        // An address of -1 makes this method do nothing, so no callback clears the loading view.
        if (address != -1) {
            // 转换结构体
            val newDevice: List<NodeInfo?> = deviceIds.map {
                BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(it.deviceId)
            }

            // This callback runs only after every known node has been tried, whatever the
            // individual outcomes were.
            addDeviceToBleMeshGroup(address, newDevice) {
                LogUtils.e("---1---")
                // Still true only if no node failed during the add pass; getMeshGroupAddress set
                // it to true before the pass began.
                if (actionMeshGroup.get()) {
                    // The server stores the group address as uppercase hex, e.g. address 49152
                    // becomes "C000"; deleteGroup and updateGroupDevices parse it back with radix
                    // 16.
                    val groupMac = Integer.toHexString(address).toUpperCase(Locale.getDefault())
                    mModel.createMeshGroup(
                        groupName,
                        productKey,
                        groupMac,
                        deviceIds
                    ) { state ->
                        state.onSuccess {
                            wCloudGroupInfoLiveData.postValue(it)
                            showLoadingViewEvent.postValue(false)
                        }.onError {
                            // Server rejection rolls back the subscriptions just added; the error
                            // is posted right away, without waiting for the removal to finish.
                            removeDeviceToBleMeshGroup(address, newDevice) {
                                LogUtils.e("---3---")
                                showLoadingViewEvent.postValue(false)
                            }
                            showErrorViewEvent.postValue(it)
                            showLoadingViewEvent.postValue(false)
                        }.onComplete { }
                    }
                } else {
                    // At least one node failed, so the whole group is undone on the mesh and a
                    // generic save failure is shown instead of creating the group on the server.
                    removeDeviceToBleMeshGroup(address, newDevice) {
                        LogUtils.e("---3---")
                        createErrorEvent()
                    }
                }
            }
        }
    }

    /**
     * Shared failure path for the mesh flows: it clears loading and shows the generic save-failed
     * text with code -1.
     */
    internal fun createErrorEvent() {
        showLoadingViewEvent.postValue(false)
        showErrorViewEvent.postValue(
            ViewState.ofError<Any>(
                -1,
                getApplication<Application>().getString(R.string.scene_save_fail)
            )
        )
    }

    /**
     * 获取蓝牙分配的新节点地址
     * @param groupName
     * @param productKey
     * @param deviceIds
     */
    private fun getMeshGroupAddress(
        groupName: String,
        productKey: String?,
        deviceIds: List<DeviceDetail>
    ) {
        // Only the first address in the returned list is used.
        mModel.getDevAddress(2, 1) { state ->
            state.onSuccess {
                // An empty address list clears the loading view without reporting an error.
                if (it.addressList.isNotEmpty()) {
                    // Resets the pass flag, because an earlier failed pass may have left it false.
                    actionMeshGroup.set(true)
                    createMeshGroup(groupName, productKey, it.addressList[0], deviceIds)
                } else {
                    showLoadingViewEvent.postValue(false)
                }
            }.onError {
                showErrorViewEvent.postValue(it)
                showLoadingViewEvent.postValue(false)
                LogUtils.d("error Message : $it, 获取节点地址失败")
            }
        }
    }

    /**
     * 向蓝牙分组添加设备
     * @param group
     * @param deviceIds
     * @param success 执行成功
     */
    private fun addDeviceToBleMeshGroup(
        group: Int,
        deviceIds: List<NodeInfo?>,
        success: () -> Unit
    ) {
        // The picker returns the first non-null node, so null entries are skipped and never block
        // the pass.
        actionDeviceToBleMeshGroup(true, group, deviceIds, { devices ->
            devices.firstOrNull { node ->
                node != null
            }
        }, success)
    }

    /**
     * 向蓝牙分组删除设备
     * @param group
     * @param deviceIds
     * @param success 执行成功
     */
    private fun removeDeviceToBleMeshGroup(
        group: Int,
        deviceIds: List<NodeInfo?>,
        success: () -> Unit
    ) {
        actionDeviceToBleMeshGroup(false, group, deviceIds, { it ->
            it.firstOrNull {
                it != null
            }
        }, success)
    }

    /**
     * Result flag for a whole add or remove pass: any onFail sets it false, and callers reset it
     * to true before starting a pass.
     */
    private val actionMeshGroup = AtomicBoolean(true)

    /**
     * Built on first use from the mesh info current at that moment; it is shared by every mesh
     * operation here, so only one pass should run at a time.
     */
    private val bleMeshGroupManager: BleMeshGroupManager by lazy {
        BleMeshGroupManager.with(BleMeshManager.getInstance().meshInfo, application)
    }

    /**
     * 操作蓝牙群组设备
     * @param isAdd
     * @param group
     * @param deviceIds
     * @param pick
     * @param success 执行成功
     */
    private fun actionDeviceToBleMeshGroup(
        isAdd: Boolean = true,
        group: Int,
        deviceIds: List<NodeInfo?>,
        pick: (List<NodeInfo?>) -> NodeInfo?,
        success: () -> Unit
    ) {
        // Recursive step: each call handles one node and, from its callback, calls itself again
        // with that node removed. Example: [A, null, B] handles A, then [null, B] handles B, then
        // [null] picks nothing and calls success.
        val nodeInfo = pick.invoke(deviceIds)
        LogUtils.e("actionDeviceToBleMeshGroup ${nodeInfo?.meshAddress}")
        // Nothing left to handle, which ends the recursion; an empty or all-null list calls
        // success at once.
        if (nodeInfo == null) {
            success.invoke()
        } else {
            // The listener is replaced on every step because it captures this step's list; a
            // second pass started meanwhile would take over the same listener slot.
            bleMeshGroupManager.onGroupActionListener = object :
                BleMeshGroupManager.OnGroupActionListener {
                override fun onSuccess(deviceInfo: NodeInfo) {
                    LogUtils.e("sub success${deviceInfo?.meshAddress}")
                    val newDeviceIds = ArrayList<NodeInfo?>()
                    for (deviceId in deviceIds) {
                        // Entries are removed by MAC address, so duplicates of the same device
                        // drop out together.
                        if (deviceId?.macAddress != deviceInfo?.macAddress) {
                            newDeviceIds.add(deviceId)
                        }
                    }
                    // 递归处理剩余设备
                    actionDeviceToBleMeshGroup(isAdd, group, newDeviceIds, pick, success)
                }

                override fun onNetworkState(online: Boolean) {}

                override fun onFail(deviceInfo: NodeInfo?) {
                    // One failure marks the whole pass as failed, but the remaining nodes are
                    // still processed so that success still fires at the end.
                    actionMeshGroup.set(false)
                    LogUtils.e("sub fail${deviceInfo?.meshAddress}")
                    val newDeviceIds = ArrayList<NodeInfo?>()
                    for (deviceId in deviceIds) {
                        if (deviceId?.macAddress != deviceInfo?.macAddress) {
                            newDeviceIds.add(deviceId)
                        }
                    }
                    // 递归处理剩余设备
                    actionDeviceToBleMeshGroup(isAdd, group, newDeviceIds, pick, success)
                }
            }

            if (isAdd) {
                bleMeshGroupManager.addDeviceToGroup(nodeInfo, group)
            } else {
                bleMeshGroupManager.removeDeviceFromGroup(nodeInfo, group)
            }
        }
    }

    /**
     * 修改群组名字
     */
    fun updateGroupName(groupId: Int, name: CharSequence?) {
        // Same empty-name guard as creation, but with the 20-character input hint.
        if (name == null || TextUtils.isEmpty(name)) {
            showErrorViewEvent.postValue(
                ViewState.ofError<Any>(
                    -2,
                    getApplication<Application>().getString(R.string.common_input_20_hint)
                )
            )
            return
        }
        showLoadingViewEvent.postValue(true)
        // Only errors are reported; the caller is expected to refresh the name from elsewhere on
        // success.
        mModel.updateGroupName(groupId, name.toString()) { state ->
            state.onError {
                showErrorViewEvent.postValue(it)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    fun fetchDeviceInGroups(deviceId: String) {
        showLoadingViewEvent.postValue(true)
        mModel.fetchDeviceInGroups(deviceId) { state ->
            state.onSuccess {
                // Lists the groups that already contain the given device; exitGroup later removes
                // entries from this same list.
                groupListLiveData.postValue(it)
            }.onError {
                showErrorViewEvent.postValue(it)
            }.onComplete {
                showLoadingViewEvent.postValue(false)
            }
        }
    }

    fun deleteGroup(deviceDetail: DeviceDetail) {
        showLoadingViewEvent.postValue(true)
        mModel.deleteGroup(deviceDetail.deviceId) { state ->
            state.onSuccess {
                // Only this device type carries mesh subscriptions to undo; other groups just post
                // the refresh event.
                if (deviceDetail.deviceType == "zdk_group") {
                    deviceDetail.mac?.let { do_group_mac ->
                        BleMeshManager.getInstance().meshInfo?.let {
                            // A MAC that is not valid hex becomes -1 and is still passed to the
                            // remove messages.
                            val parseToInt = try {
                                Integer.parseInt(do_group_mac, 16)
                            } catch (e: Exception) {
                                LogUtils.i(e)
                                -1
                            }
                            val nodeIds: ArrayList<Int> = ArrayList<Int>()
                            val groupMessages: ArrayList<MeshMessage> = ArrayList<MeshMessage>()
                            // nodeJson is a comma-separated list of node ids; each id adds its
                            // remove messages and node ids to the two shared lists.
                            val nodeString = deviceDetail.nodeJson
                            for (nodeId in nodeString.split(",")) {
                                bleMeshGroupManager.sendRemoveMessage(
                                    nodeId,
                                    parseToInt,
                                    1,
                                    groupMessages,
                                    nodeIds
                                )
                            }
                            if (nodeIds.size > 0) {
                                bleMeshGroupManager.buildSubGroupMessage(nodeIds, groupMessages)
                            }
                            if (groupMessages.size > 0) {
                                // Loading is cleared and the refresh event posted only when the
                                // worker reports, through cancel, that the queued removals are
                                // done.
                                BleOrderWorker.getInstance().setResetListener(object :
                                    BleOrderWorker.NumberResetListener {
                                    override fun cancel() {
                                        EventBus.getDefault().post(WCloudGroupInfo())
                                        showLoadingViewEvent.postValue(false)
                                    }
                                })
                                BleOrderWorker.getInstance().queuingRemoveDevices(groupMessages)
                            }
                        } ?: let {
                            // The mesh network is not loaded, so the server deletion alone is
                            // reported.
                            EventBus.getDefault().post(WCloudGroupInfo())
                            showLoadingViewEvent.postValue(false)
                        }
                        // Makes the outer let return a non-null value, so the following elvis
                        // branch runs only when mac is null.
                        return@let Unit
                    } ?: let {
                        EventBus.getDefault().post(WCloudGroupInfo())
                        showLoadingViewEvent.postValue(false)
                    }
                } else {
                    EventBus.getDefault().post(WCloudGroupInfo())
                    showLoadingViewEvent.postValue(false)
                }
            }.onError(true) {
                showErrorViewEvent.postValue(it)
                showLoadingViewEvent.postValue(false)
            }
        }
    }


    fun fetchGroupDevices(groupId: String) {
        showLoadingViewEvent.postValue(true)
        try {
            // A groupId that is not numeric throws before any request is made; the catch clears
            // the loading view.
            mModel.fetchGroupDevices(groupId.toInt()) { state ->
                state.onSuccess {
                    groupDeviceListLiveData.postValue(it)
                }.onError {
                    showErrorViewEvent.postValue(it)
                }.onComplete {
                    showLoadingViewEvent.postValue(false)
                }
            }
        } catch (e: Exception) {
            showLoadingViewEvent.postValue(false)
            LogUtils.e(e)
        }
    }

    fun updateGroupDevices(localGroupInfo: DeviceDetail?, devices: List<DeviceDetail>) {
        // Both guards return silently, without showing loading or an error.
        if (!NetworkUtils.isConnected()) return
        if (localGroupInfo == null) return
        try {
            showLoadingViewEvent.postValue(true)
            // A group with no mesh MAC is updated on the server only.
            if (TextUtils.isEmpty(localGroupInfo.mac)) {
                updateMeshGroupWithWeb(localGroupInfo, devices)
            } else {
                val mac = if (!TextUtils.isEmpty(localGroupInfo.mac)) {
                    try {
                        Integer.parseInt(localGroupInfo.mac!!, 16)
                    } catch (e: Exception) {
                        LogUtils.i(e)
                        -1
                    }
                } else -1
                // An unparsable MAC clears the loading view but does not stop the mesh steps,
                // which then run with group address -1.
                if (mac == -1) {
                    showLoadingViewEvent.postValue(false)
                }
                // Needs the earlier fetchGroupDevices result as the old membership; when it is
                // null, no mesh or server update runs.
                val value = groupDeviceListLiveData.value
                if (value != null) {
                    // 新增的设备
                    val addGroups = devices.filter {
                        var isExistInOld = 0
                        value.devices?.forEach { devItem ->
                            if (devItem.deviceId == it.deviceId) {
                                isExistInOld++
                            }
                        }
                        isExistInOld == 0
                    }.map {
                        BleMeshManager.getInstance().meshInfo?.run {
                            LogUtils.d("add ${it.deviceId}")
                            this.getDeviceByMacAddress(
                                it.deviceId
                            )
                        }

                    }

                    // 删除的设备
                    val deleteGroups = value.devices?.filter {
                        var isInNew = 0

                        devices.forEach { devItem ->
                            if (devItem.deviceId == it.deviceId) {
                                isInNew++
                            }
                        }
                        isInNew == 0
                    }?.map {
                        BleMeshManager.getInstance().meshInfo?.run {
                            LogUtils.d("remove ${it.deviceId}")
                            this.getDeviceByMacAddress(
                                it.deviceId
                            )
                        }
                    } ?: emptyList()
                    LogUtils.d("newDevices count = ${addGroups.size}, delDevices count = ${deleteGroups.size}")

                    // Adds run first; removals start only after the add pass finishes.
                    actionMeshGroup.set(true)
                    addDeviceToBleMeshGroup(mac, addGroups) {
                        // delete
                        if (actionMeshGroup.getAndSet(true)) {
                            // All adds succeeded: remove the dropped members, then save the new
                            // list on the server whatever the removal outcome.
                            removeDeviceToBleMeshGroup(mac, deleteGroups) {
                                updateMeshGroupWithWeb(localGroupInfo, devices)
                            }
                        } else {
                            // An add failed: undo only the devices just added, leave the removed
                            // members subscribed, and report a save failure.
                            removeDeviceToBleMeshGroup(mac, addGroups) {
                                createErrorEvent()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            showLoadingViewEvent.postValue(false)
            LogUtils.e(e)
        }
    }

    internal fun updateMeshGroupWithWeb(
        localGroupInfo: DeviceDetail?,
        devices: List<DeviceDetail>
    ) {
        localGroupInfo?.let {
            // The group's deviceId must be numeric, because toInt throws otherwise.
            mModel.updateGroupDevices(it.deviceId.toInt(), devices) { state ->
                state.onSuccess {
                    // 更新个数
                    EventBus.getDefault().post(CountEvent(devices.size))
                    showLoadingViewEvent.postValue(false)
                }.onError {
                    // Any server error is replaced by the generic save-failed text.
                    showErrorViewEvent.postValue(
                        ViewState.ofError<Any>(
                            -1,
                            getApplication<Application>().getString(R.string.scene_save_fail)
                        )
                    )
                    showLoadingViewEvent.postValue(false)
                }.onComplete { }
            }
        }
    }

    fun exitGroup(groupInfo: WCloudGroupInfo, deviceId: String) {
        showLoadingViewEvent.postValue(true)
        try {
            mModel.exitGroup(groupInfo.groupId, deviceId) { state ->
                state.onSuccess {
                    // r is null when the group has no mesh MAC or the device is unknown to the
                    // mesh info; only then does the plain refresh below run.
                    val r = groupInfo.meshMac?.let { mac ->
                        BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(
                            deviceId
                        )?.let {
                            // An unparsable MAC becomes group address -1.
                            removeDeviceToBleMeshGroup(try {
                                Integer.parseInt(mac, 16)
                            } catch (e: Exception) {
                                -1
                            }, arrayListOf(it)) {
                                // Runs after the unsubscribe attempt, whether it succeeded or
                                // failed.
                                EventBus.getDefault().post(WCloudGroupDevice())
                                // Drops the group that was left from the cached list instead of
                                // fetching the list again.
                                groupListLiveData.postValue(groupListLiveData.value?.filterNot {
                                    it.groupId == groupInfo.groupId
                                })
                            }
                        }
                    }


                    r ?: let {
                        EventBus.getDefault().post(WCloudGroupDevice())
                        groupListLiveData.postValue(groupListLiveData.value?.filterNot {
                            it.groupId == groupInfo.groupId
                        })
                    }
                }.onError {
                    showErrorViewEvent.postValue(it)
                }.onComplete {
                    showLoadingViewEvent.postValue(false)
                }
            }
        } catch (e: Exception) {
            showLoadingViewEvent.postValue(false)
            LogUtils.e(e)
        }
    }

    fun fetchGroupProductKeys(productKey: String) {
        showLoadingViewEvent.postValue(true)
        mModel.fetchGroupProductKeys(productKey) { state ->
            state.onSuccess {
                // With no related keys returned, the single given key is used, so at least one key
                // is always queried.
                loadDeviceByProductKey(if (!it.isNullOrEmpty()) it else arrayListOf(productKey))
            }.onError {
                showErrorViewEvent.postValue(it)

            }.onComplete { showLoadingViewEvent.postValue(false) }
        }
    }

    fun shareHouse(accountName: String?) {
        showLoadingViewEvent.postValue(true)
        // The house id is turned into a string for the share request.
        val share = WCloudThingShare(accountName, 3, "${mModel.houseId}", accountName)
        try {
            mModel.shareV2House("house", share) { state ->
                showLoadingViewEvent.postValue(false)
                shareDevice.postValue(state)
            }

        } catch (e: Exception) {
            showLoadingViewEvent.postValue(false)
        }
    }

    /**
     * 查询设备面板
     */
    fun fetchInfoByProductKey(devices: List<DeviceDetail>?) {
        // A null list sends no request and shows no loading.
        if (devices !== null) {
            val set = HashSet<String>()
            devices.forEach {
                if (!set.contains(it.productKey)) {
                    set.add(it.productKey)
                }
            }
            showLoadingViewEvent.postValue(true)
            // Duplicate keys are sent once, joined by commas, e.g. [p1, p2, p1] becomes "p1,p2".
            mModel.fetchInfoByProductKey(set.joinToString(",")) { state ->
                state.onSuccess {
                    groupPanelLiveData.postValue(it?.list)
                }.onError {
                    showErrorViewEvent.postValue(it)
                }.onComplete {
                    showLoadingViewEvent.postValue(false)
                }
            }
        }
    }

    /**
     * 判断该用户是否是创建者
     */
    fun isHouseOwner() = houseDetailLiveData.value?.hasAuthority() ?: false

    override fun onCleared() {
        super.onCleared()
        // Reading the lazy property here builds the manager even if no mesh action ever ran.
        bleMeshGroupManager.clear()
    }
}
