/*
 * Keeps one process-wide Bluetooth mesh session in step with the app's house and device data, and
 * turns mesh events into node state. A house's MeshInfo is loaded from or saved to preferences, or
 * created, and then filled with cloud keys, nodes and groups. setupMeshNetwork pushes it to
 * MeshService. MeshService reports back through eventHandler, which updates each NodeInfo's
 * on/off, lightness, temperature and per-key values. Changes go out both to
 * OnMeshNetworkStatusListener callbacks and to the internal EventBus. initMeshService must run
 * first. Until it does, startMeshService and setupMeshNetwork do nothing and the calls that need a
 * context return early.
 */
package com.lanmenex.smartlife.blemesh

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.collection.ArrayMap

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.liulishuo.okdownload.DownloadTask
import com.talsarex.ble.mesh.MeshController
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.config.NodeResetMessage
import com.talsarex.ble.mesh.base.core.message.config.NodeResetStatusMessage
import com.talsarex.ble.mesh.base.core.message.generic.LevelStatusMessage
import com.talsarex.ble.mesh.base.core.message.generic.OnOffGetMessage
import com.talsarex.ble.mesh.base.core.message.generic.OnOffStatusMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlStatusMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureStatusMessage
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessStatusMessage
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorStatusMessage
import com.talsarex.ble.mesh.base.entity.CompositionData
import com.talsarex.ble.mesh.base.entity.OnlineStatusInfo
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventBus
import com.talsarex.ble.mesh.base.foundation.EventHandler
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent
import com.talsarex.ble.mesh.base.foundation.event.BluetoothEvent
import com.talsarex.ble.mesh.base.foundation.event.MeshEvent
import com.talsarex.ble.mesh.base.foundation.event.NetworkInfoUpdateEvent
import com.talsarex.ble.mesh.base.foundation.event.OnlineStatusEvent
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent
import com.talsarex.ble.mesh.base.foundation.event.ProxyEvent
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mesh.base.util.MeshLogger
import com.lanmenex.smartlife.blemesh.model.AppSettings
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev
import com.lanmenex.smartlife.blemesh.model.MeshAppKey
import com.lanmenex.smartlife.blemesh.model.MeshInfo
import com.lanmenex.smartlife.blemesh.model.MeshNetKey
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.blemesh.model.NodeStatusChangedEvent
import com.lanmenex.smartlife.blemesh.model.PidConfig
import com.lanmenex.smartlife.blemesh.model.SwitchConfig
import com.lanmenex.smartlife.blemesh.model.UnitConvert
import com.lanmenex.smartlife.blemesh.parse.MeshTypeContainer
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.database.entity.HouseDetail
import com.lanmenex.smartlife.data.repository.data.SPUtils

import java.util.ArrayList

/**
 * Single instance reached through getInstance. The private constructor plus the holder object
 * means the JVM creates it lazily on first use, and only once.
 */
class BleMeshManager private constructor() {
    /**
     * Set only by initMeshService. A null value blocks starting the service, persisting network
     * info, autoConnect, isProxyLogin and getDirectNode.
     */
    private var context: Application? = null
    /**
     * Set true by startMeshService and back to false by clear. setupMeshNetwork, idle, autoConnect
     * and isProxyLogin do nothing, or report false, while it is false.
     */
    var isStartService = false
    var onlineStatusEnable = false
    /**
     * Internal event bus, keyed by event type string. It carries every MeshService event
     * re-dispatched by eventHandler, plus NodeStatusChangedEvent.
     */
    private val mEventBus by lazy { EventBus<String>() }
    /**
     * UI callbacks keyed by the toString of the registering object, so one registrant holds at
     * most one entry.
     */
    private val onNotifyListeners: ArrayMap<String, OnMeshNetworkStatusListener> by lazy {
        ArrayMap()
    }
    /**
     * Bound to the main looper, so every delayed status or time request below runs on the main
     * thread. clear removes any still pending.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var houseId: Int? = null
    /**
     * Fails with IllegalStateException until initMeshInfoByHouseId or matchAppKeyAndNetKey has
     * stored a house id.
     */
    private fun getHouseId(): Int {
        return houseId ?: throw  IllegalStateException("请在application在onCreate方法里面调用initMeshService")
    }

    /**
     * The active house's mesh configuration. It is replaced whenever a house is initialised or
     * matched, and is null before that.
     */
    var meshInfo: MeshInfo? = null
        private set

    private val downloadTaskQueue = ArrayMap<String, DownloadTask>()


    /**
     * Passed to MeshService.init, so every event from the mesh stack enters here. Each one is
     * first handled by its type-specific method and then re-dispatched on mEventBus. That order
     * lets bus listeners, such as loginEventListener, see node state already updated.
     */
    private val eventHandler = EventHandler<String> { event ->
        LogUtils.i("event type:: ${event.type}", event)
        when (event) {
            is NetworkInfoUpdateEvent -> {
                onNetworkInfoUpdate(event)
            }

            is StatusNotificationEvent -> {
                onStatusNotificationEvent(event)
            }

            is OnlineStatusEvent -> {
                onOnlineStatusEvent(event)

            }

            is ProxyEvent -> {
                onProxyEvent(event)
            }

            is MeshEvent -> {
                onMeshEvent(event)
            }

            is ProvisioningEvent -> {
                onDeleteDevice(event)
            }

            is BindingEvent -> {
                onBindingDeleteDevice(event)
            }

            is BluetoothEvent -> {
                LogUtils.d("BluetoothEvent ${event.state}")
            }

        }

        // Runs for every event type, including ones with no branch above.
        dispatchEvent(event)
    }

    private fun onBindingDeleteDevice(event: BindingEvent) {
    }


    /**
     * Sends a reset to the device that raised a ProvisioningEvent, unless
     * setProvingDeviceFlag(true) has marked a provisioning run in progress.
     */
    private fun onDeleteDevice(event: ProvisioningEvent) {
        if (!isProvinging) {
            val provisioningDevice: ProvisioningDevice = event.provisioningDevice
            MeshService.getInstance()
                .sendMeshMessage(NodeResetMessage(provisioningDevice.unicastAddress))
        }
    }


    /**
     * mesh 自动登陆事件回调
     */
    private val loginEventListener: EventListener<String> = EventListener { event ->
        if (event.type == "com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN") {
            // When the auto-connect login succeeds, listeners are told the proxy is up, a time
            // update is queued, and current on/off states are requested.
            if (meshInfo != null) {
                for ((_, value) in onNotifyListeners) {
                    value.onMeshProxy()
                }
                // The time update is sent 300 ms later through sendTimeStatus.
                sendTimeStatus(0xFFFF)
                getMeshNodeStatus()
            }
        }
    }

    /**
     * Property initialisers and init blocks run in declaration order. loginEventListener is
     * declared above, so it is already assigned when it is registered here. mEventBus is lazy and
     * gets created on this first use.
     */
    init {

        addEventListener("com.telink.ble.mesh.EVENT_TYPE_AUTO_CONNECT_LOGIN", loginEventListener)
    }

    /**
     * While true, ProvisioningEvent does not trigger a node reset in onDeleteDevice.
     */
    var isProvinging = false
    /**
     * With a logged-in proxy, this sends one OnOffGet to address 0xFFFF using the default app key
     * index, and replies come back through onStatusNotificationEvent. Without a proxy, all nodes
     * are marked unknown instead.
     */
    fun getMeshNodeStatus() {
        if (isProxyLogin()) {
            val onOffGetMessage: OnOffGetMessage = OnOffGetMessage.getSimple(
                0xFFFF,
                meshInfo!!.defaultAppKeyIndex, 0
            )
            MeshService.getInstance().sendMeshMessage(onOffGetMessage)
            mHandler.postDelayed({
                getHouseId()
            }, 2000)
        } else {
            resetNodeState()
        }
    }


    /**
     * Queries each on/off element of a node, staggered 400 ms apart so requests do not go out
     * together. With three element addresses the queries fire at 0, 400 and 800 ms.
     */
    fun fetchDevice(tempDevice: NodeInfo?) {
        if (meshInfo != null && tempDevice != null) {
            for (i in 1..tempDevice.onOffEleAdrList.size) {
                // The loop counter starts at 1, so i - 1 gives both the list index and the delay
                // step.
                mHandler.postDelayed(
                    {
                        BleMeshModelController.getInstance().getOnOffStatus(
                            tempDevice.onOffEleAdrList[i - 1] as Int
                        )
                    },
                    ((i - 1) * 400).toLong()
                )
            }
        }
    }

    /**
     * Controls whether onDeleteDevice resets devices reported by provisioning events.
     */
    fun setProvingDeviceFlag(isProving: Boolean) {
        isProvinging = isProving
    }

    /**
     * 初始化蓝牙服务
     */
    fun initMeshService(context: Application) {
        // Only stores the application. The mesh service itself starts later, in startMeshService,
        // which needs this context.
        this.context = context
    }

    /**
     * Binds the manager to one house. It starts the service if needed and loads the saved MeshInfo
     * under mesh_<id> (house 12 gives mesh_12). If nothing usable is saved, it creates and
     * persists a new mesh. It then pushes the configuration with sequence update enabled.
     */
    fun initMeshInfoByHouseId(id: Int): MeshInfo {
        houseId = id
        // Called after houseId and context are set, because startMeshService needs the context.
        if (!isStartService) startMeshService()
        val key = getKey(id)
        var localMeshInfo = getLocalMeshInfo(key)
        if (localMeshInfo == null) {
            localMeshInfo = MeshInfo.createNewMesh(context, key)
            localMeshInfo.saveOrUpdate(context)
        }
        // setupMeshNetwork then runs with isUpdateSeq true. It takes effect only while the
        // controller is idle.
        meshInfo = localMeshInfo
        LogUtils.d("init mesh info ", meshInfo.toString())
        // 重置mesh网络信息
        setupMeshNetwork(true)
        return meshInfo!!
    }

    /**
     * Returns null for a missing value, an empty value or JSON that fails to parse. Any of these
     * makes the caller create a fresh mesh.
     */
    private fun getLocalMeshInfo(keyName: String): MeshInfo? {
        val json = SPUtils.get().getString(keyName, null)
        return if (!TextUtils.isEmpty(json)) {
            try {
                GsonUtils.fromJson(json, MeshInfo::class.java)
            } catch (e: Exception) {
                LogUtils.e(e)
                null
            }
        } else null
    }

    private fun getKey(id: Int): String {
        return "mesh_${id}"
    }



    /**
     * Ignored until the service has been started.
     */
    fun idle(isDisConnect: Boolean) {
        if (isStartService) {
            MeshService.getInstance().idle(isDisConnect)
        }
    }


    /**
     * 匹配mesh的批钥和子网关钥
     */
    fun matchAppKeyAndNetKey(houseDetail: HouseDetail) {
        // Loads or creates the house's MeshInfo the same way as initMeshInfoByHouseId, then
        // replaces its key lists with the house's cloud keys. These changes stay in memory until
        // setupMeshNetwork runs again.
        houseId = houseDetail.houseId
        if (!isStartService) startMeshService()
        val key = getKey(houseDetail.houseId)
        var localMeshInfo = getLocalMeshInfo(key)
        if (localMeshInfo == null) {
            localMeshInfo = MeshInfo.createNewMesh(context, key)
            localMeshInfo.saveOrUpdate(context)
        }
        meshInfo = localMeshInfo
        // With no net key, meshInfo is still switched to this house, but its existing keys are
        // left untouched.
        if (TextUtils.isEmpty(houseDetail.netKey)) {
            MeshLogger.e("netKey is null")
            return
        }
        if (meshInfo != null) {
            // A localAddress of 3000 or more is replaced. Math.random() * 2998 truncates to
            // 0..2997, and adding 1 gives 1..2998.
            if (meshInfo!!.localAddress >= 3000) {
                //超过最大的mesh地址 重置mesh
                meshInfo!!.localAddress = (Math.random() * 2998).toInt() + 1
            }
            // Both lists end up holding exactly one entry at index 0, decoded from the house's hex
            // key strings.
            meshInfo!!.appKeyList.clear()
            meshInfo!!.meshNetKeyList.clear()
            LogUtils.e(
                "houseId ：${houseDetail.houseId}"
            )
            meshInfo!!.meshNetKeyList.add(
                MeshNetKey(
                    houseDetail.name, 0,
                    Arrays.hexToBytes(houseDetail.netKey)
                )
            )

            meshInfo!!.appKeyList.add(
                MeshAppKey(
                    houseDetail.name, 0,
                    Arrays.hexToBytes(houseDetail.appKey), 0
                )
            )
        }
    }

    /**
     * Adds a cloud device to meshInfo, or refreshes it if already present. The cloud record's
     * nodeJson is parsed as CloudMeshDev.
     */
    fun matchNodes(mDevice: DeviceDetail) {
        MeshLogger.e("nodeMac:${mDevice.deviceId}")
        val dev = GsonUtils.fromJson(mDevice.nodeJson, CloudMeshDev::class.java)
        if (meshInfo != null) {
            // The unicast address arrives as hex text, so "1A" is looked up as 26 together with
            // the device key.
            val nodeInfo =
                meshInfo!!.getDeviceByMeshAddressAndDeviceKey(
                    dev.unicastAddress.toInt(16),
                    dev.deviceKey
                )
            // For a new node, every field comes from the cloud record. The element count is read
            // from the decoded composition data.
            if (nodeInfo == null) {
                val nodeInfo = NodeInfo()
                nodeInfo.netKeyIndexes.clear()
                dev.netKeys?.forEach {
                    nodeInfo.netKeyIndexes.add(it.index)
                }
                dev.deviceKey?.let {
                    nodeInfo.deviceKey = Arrays.hexToBytes(it)
                }
                dev.uuid?.let {
                    nodeInfo.deviceUUID = Arrays.hexToBytes(it)
                }
                dev.unicastAddress?.let {
                    nodeInfo.meshAddress = it.toInt(16)
                }
                mDevice.meshType?.let {
                    nodeInfo.meshType = it
                }
                // Puts a colon after every two characters except the last pair, so "A1B2C3"
                // becomes "A1:B2:C3". getDirectNode strips these colons again to look the device
                // up in the database.
                nodeInfo.macAddress = mDevice.deviceId.replace(".{2}(?=.)".toRegex(), "$0:")
                nodeInfo.compositionData = CompositionData.from(Arrays.hexToBytes(dev.devInfo))
                nodeInfo.elementCnt = nodeInfo.compositionData.elements.size
                nodeInfo.projectVersion = dev.projectVersion
                meshInfo!!.insertDevice(nodeInfo)
            } else {
                // An existing node keeps its keys and address. Only its composition data and
                // meshType are refreshed.
                nodeInfo.compositionData = CompositionData.from(Arrays.hexToBytes(dev.devInfo))
                mDevice.meshType?.let {
                    nodeInfo.meshType = it
                }
                MeshLogger.e(
                    "node is exist:${nodeInfo.meshAddress}"
                )
            }
        }
    }

    /**
     * Finds or creates the group entry by deviceId. The group's address is the mac field read as
     * hex. Every device id in the comma-separated nodeJson, for example "a,b", is then subscribed
     * to that address.
     */
    fun matchGroupNodes(mGroup: DeviceDetail) {
        if (meshInfo != null) {
            var groupDevice = meshInfo!!.getGroupByMacAddress(mGroup.deviceId)
            if (groupDevice == null) {
                groupDevice = NodeInfo()
                groupDevice.macAddress = mGroup.deviceId
                // Parsed as hex, like node unicast addresses.
                groupDevice.meshAddress = mGroup.mac.toInt(16)
                mGroup.meshType?.let {
                    groupDevice.meshType = it
                }
                meshInfo!!.insertDevice(groupDevice)

            } else {
                MeshLogger.e(
                    "group is exist:${mGroup.deviceId}"
                )
                MeshLogger.e(
                    "group is meshAddress:${groupDevice.meshAddress}"
                )
            }

            mGroup.meshType?.let {
                groupDevice.meshType = it
            }
            // An empty nodeJson leaves existing subscriptions unchanged. clearNodeSub removes
            // them.
            if (!TextUtils.isEmpty(mGroup.nodeJson)) {
                val onLineDevIds = mGroup.nodeJson
                val devIds = onLineDevIds.split(",")
                for (i in devIds.indices) {
                    meshInfo!!.updateNodeSubAddress(devIds[i], groupDevice.meshAddress)
                }
            }

        }
    }


    fun clearNodeSub() {
        meshInfo?.let {
            it.clearAllNodeSub()
        }
    }

    /**
     * Pushes the current meshInfo only while the controller is idle; otherwise the call is
     * dropped.
     */
    fun updateMeshNetWork(isUpdate: Boolean) {
        if (MeshService.getInstance().currentMode == MeshController.Mode.MODE_IDLE) {

            LogUtils.e("updateMeshNetWork")
            setupMeshNetwork(isUpdate)
        }
    }

    fun getNodeSubSize(tempMac: String): Int {
        return meshInfo?.getDeviceByMacAddress(tempMac)?.groupSize() ?: 0
    }

    fun getDevice(deviceMac: String): NodeInfo? {
        return meshInfo?.getDeviceByMacAddress(deviceMac)
    }

    fun getGroupOnline(deviceIds: String): Boolean {
        return meshInfo?.getOnlineCountInGroup(deviceIds)!! > 0
    }

    /**
     * Schedules a time set to the address 300 ms later. The null check applies when scheduling,
     * not when the request runs.
     */
    private fun sendTimeStatus(address: Int) {
        if (meshInfo != null) {
            mHandler.postDelayed({
                BleMeshModelController.getInstance()
                    .setTime(address, false)
            }, 300)
        }
    }

    /**
     * Optionally clears the node list before appending. It returns the manager for chaining and
     * does not push the configuration to the service.
     */
    fun addNodeInfo(nodes: ArrayList<NodeInfo>, clear: Boolean = false): BleMeshManager {
        if (meshInfo != null) {
            if (clear) {
                meshInfo!!.nodes.clear()
            }
            meshInfo!!.nodes.addAll(nodes)
        }
        return this
    }

    /**
     * 更新蓝牙mesh的ivIndex和seq
     */
    private fun onNetworkInfoUpdate(networkInfoUpdateEvent: NetworkInfoUpdateEvent) {
        // Saves the new IV index and sequence number every time the stack reports them. Without
        // that, a restart would reload older values from preferences.
        context ?: return
        if (meshInfo != null) {
            meshInfo!!.ivIndex = networkInfoUpdateEvent.ivIndex
            meshInfo!!.sequenceNumber = networkInfoUpdateEvent.sequenceNumber
            LogUtils.e("sequenceNumber : ${networkInfoUpdateEvent.sequenceNumber}")
            meshInfo!!.saveOrUpdate(context)
        }
    }

    /**
     * 更新设备的状态
     */
    private fun onStatusNotificationEvent(statusNotificationEvent: StatusNotificationEvent) {
        // Maps one status message onto the NodeInfo that owns its source address and notifies
        // listeners. Sources with no matching node are dropped. Each message type reads its target
        // value once the transition is complete, and its present value otherwise.
        if (meshInfo == null) {
            LogUtils.e("mesh info is null error")
            return
        }
        //设备状态处理
        val notificationMessage = statusNotificationEvent.notificationMessage
        val src = notificationMessage.src
        LogUtils.e("node src is $src")
        // If src belongs to a node but differs from its meshAddress, it is a secondary element of
        // that node.
        val nodeInfo = meshInfo!!.getDeviceByMeshAddress(src) ?: return
        MeshLogger.e("onStatusNotificationEvent:${nodeInfo.macAddress}__meshAddress:${nodeInfo.meshAddress}")
        val statusMessage = notificationMessage.statusMessage
        var isChange = false
        if (statusMessage != null) {
            if (statusMessage is OnOffStatusMessage) {
                val to =
                    if (statusMessage.isComplete) statusMessage.targetOnOff else statusMessage.presentOnOff
                // Only the node's primary element sets the node-level onOff.
                if (src == nodeInfo.meshAddress) {
                    LogUtils.e("界面开关：${nodeInfo.onOff}设备上报开关：$to")
                    isChange = nodeInfo.onOff != to.toInt()
                    nodeInfo.onOff = to.toInt()
                }
                // For a multi-key panel, the element offset picks the key. With a node at 0x10 and
                // src 0x12, offset 2 is passed to SwitchConfig.getByIndex.
                if (PidConfig.isMeshPanel(nodeInfo.meshType)) {
                    if (nodeInfo.onOffEleAdrList.size > 0) {
                        val keyConfig =
                            SwitchConfig.getByIndex(src - nodeInfo.meshAddress)
                        if (src == nodeInfo.meshAddress) {
                            nodeInfo.onOff = to.toInt()
                        }
                        keyConfig?.let {
                            // A missing or differing stored value for this key counts as a change.
                            // The value is then stored as "0" or "1".
                            if (nodeInfo.values[it.keyValue].isNullOrEmpty()) {
                                isChange = true
                            } else if (nodeInfo.values[it.keyValue] != null && (nodeInfo.values[it.keyValue]?.toInt()
                                    ?: 0) != to.toInt()
                            ) {
                                isChange = true
                            }
                            nodeInfo.values[it.keyValue] = to.toString()
                        }
                    }
                }

            } else if (statusMessage is LevelStatusMessage) {
                val level =
                    if (statusMessage.isComplete) statusMessage.targetLevel else statusMessage.presentLevel
                // Whether this level is treated as lightness or as temperature depends on which
                // model's element sent it.
                val lum = UnitConvert.level2lum(level.toShort())
                // The converted level is stored as lum for the lightness element, and also as temp
                // for the CTL temperature element.
                if (nodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHTNESS_S.modelId) == src) {
                    onLumStatus(nodeInfo, lum)
                } else if (nodeInfo.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHT_CTL_TEMP_S.modelId) == src) {
                    onTempStatus(nodeInfo, lum)
                }
                // Level messages always trigger a notification, even when neither element matched.
                isChange = true
            } else if (statusMessage is CtlStatusMessage) {
                val lightness =
                    if (statusMessage.isComplete) statusMessage.targetLightness else statusMessage.presentLightness
                val temperature =
                    if (statusMessage.isComplete) statusMessage.targetTemperature else statusMessage.presentTemperature
                onLumStatus(nodeInfo, UnitConvert.lightness2lum(lightness))
                onTempStatus(nodeInfo, UnitConvert.tempToTemp100(temperature))
                isChange = true
            } else if (statusMessage is LightnessStatusMessage) {
                val lightness =
                    if (statusMessage.isComplete) statusMessage.targetLightness else statusMessage.presentLightness
                // Only changes onOff, and only for the primary element. A positive lightness means
                // on and 0 means off; lum itself is not stored.
                if (lightness > 0 && nodeInfo.onOff != 1 && src == nodeInfo.meshAddress) {
                    nodeInfo.onOff = 1
                    isChange = true
                } else if (lightness == 0 && nodeInfo.onOff != 0 && src == nodeInfo.meshAddress) {
                    nodeInfo.onOff = 0
                    isChange = true
                }
            } else if (statusMessage is CtlTemperatureStatusMessage) {
                val temperature =
                    if (statusMessage.isComplete) statusMessage.targetTemperature else statusMessage.presentTemperature
                onTempStatus(nodeInfo, UnitConvert.tempToTemp100(temperature))
                isChange = true
            } else if (statusMessage is NodeResetStatusMessage) {
                // The reset device confirmed, so it is dropped from the service and from meshInfo.
                removeDeviceFinish(src)
            } else if (statusMessage is ZDKVendorStatusMessage) {
                try {
                    // The parser is chosen by the node's meshType. With no parser, nothing is
                    // parsed but isChange is still set. If parsing throws, isChange stays false.
                    val accessMessage =
                        MeshTypeContainer.getAccessMessage(nodeInfo.meshType)
                    accessMessage?.parse(nodeInfo, notificationMessage.params)
                    isChange = true
                } catch (e: Exception) {
                    MeshLogger.e("zdk parse error")
                }
            } else {
                MeshLogger.e("onStatusNotificationEvent: default message:${statusNotificationEvent.type}")
            }
            // Listeners are also notified without a change while the model controller's search
            // status flag is set.
            if (isChange || BleMeshModelController.getInstance().isHaveSearchStatus().get()) {
                onNodeInfoStatusChanged(nodeInfo)
            }
        }
    }

    /**
     * 更新设备在线状态回调
     */
    private fun onOnlineStatusEvent(onlineStatusEvent: OnlineStatusEvent) {
        // Applies a batch of online status reports. A null or empty list, or a missing meshInfo,
        // ends the call.
        val infoList: List<OnlineStatusInfo>? = onlineStatusEvent.onlineStatusInfoList
        if (infoList == null || infoList.isEmpty() || meshInfo == null) {
            LogUtils.d("infoList is empty")
            return
        }
        var nodeInfo: NodeInfo? = null
        for (info in infoList) {
            // An entry with fewer than three status bytes stops processing of the rest of the
            // batch, not just that entry.
            if (info.status == null || info.status.size < 3) {
                return
            }
            MeshLogger.e("online status:${info.address}--${info.status[0].toInt()}")
            val deviceNode = meshInfo!!.getDeviceByMeshAddress(info.address) ?: continue

            // An sn of 0 gives -1, the same unknown state that disconnects and resetNodeState
            // assign. Otherwise status[0] gives 0 when zero and 1 when non-zero.
            val onOff = if (info.sn.toInt() == 0) -1 else if (info.status[0].toInt() == 0) 0 else 1
            // For a single-switch node the computed state replaces onOff directly.
            if (deviceNode.onOff != onOff && deviceNode.onOffEleAdrList.size == 1) { //只有一个开关
                deviceNode.onOff = onOff
                LogUtils.e("info node01:")
                nodeInfo = deviceNode
            }
            checkDeviceIsOnline(deviceNode)
            val isPanelDevice = PidConfig.isMeshPanel(deviceNode.meshType)
            if (isPanelDevice) {
                if (deviceNode.onOffEleAdrList.size > 0) {
                    //多开
                    for (i in 1..deviceNode.onOffEleAdrList.size) {
                        // Key i uses configuration index i - 1, so the first key maps to index 0.
                        val keyConfig = SwitchConfig.getByIndex(i - 1)
                        var nodeOnOff = onOff
                        keyConfig?.let {
                            // When the node is reachable, key i reads bit i - 1 of status[0]. A
                            // status of 5 (binary 101) gives key 1 on, key 2 off and key 3 on.
                            // With onOff at -1, every key gets -1.
                            if (onOff != -1) {
                                // 每个开关的状态占 status[0] 的一位
                                nodeOnOff = (info.status[0].toInt() shr (i - 1)) and 1
                            }

                            if (deviceNode.values[it.keyValue].isNullOrEmpty() || deviceNode.values[it.keyValue]?.toInt() != nodeOnOff
                            ) {
                                LogUtils.e("info node:$nodeOnOff")
                                deviceNode.values[it.keyValue] = nodeOnOff.toString()

                                if (i == 1) {
                                    deviceNode.onOff = nodeOnOff
                                }
                                deviceNode.values?.let { values ->
                                    values[keyConfig.keyValue] = nodeOnOff.toString()
                                }

                                nodeInfo = deviceNode
                            }
                        }
                    }
                }
            }

            // A node that is on or unknown, with no lum yet, takes its lum from status[0] and its
            // temp from status[1]. Otherwise the stored values are kept.
            if (deviceNode.onOff != 0) {
                if (deviceNode.lum == 0) {
                    deviceNode.lum = info.status[0].toInt()
                    deviceNode.temp = info.status[1].toInt()
                }
            }
            // Once set, nodeInfo is not cleared between entries, so later entries can notify it
            // again.
            if (nodeInfo == null) {
                continue
            }
            nodeInfo?.let {
                onNodeInfoStatusChanged(it)
            }
        }
    }

    /**
     * Nodes currently flagged offline get a delayed time update, which is addressed to them.
     */
    private fun checkDeviceIsOnline(deviceNode: NodeInfo) {
        if (deviceNode.isOffline) {
            sendTimeStatus(deviceNode.meshAddress)
        }
    }

    private fun onMeshEvent(meshEvent: MeshEvent) {
        if (meshInfo != null) {
            // On disconnect, the global online-status flag is cleared and every node is set to the
            // unknown state -1. Listeners then get the whole node list.
            if ("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED" == meshEvent.type) {
                AppSettings.ONLINE_STATUS_ENABLE = false
                meshInfo!!.nodes.forEach {
                    it.onOff = -1
                }
                for ((_, value) in onNotifyListeners) {
                    value.onNetworkDisconnected(meshInfo!!.nodes)
                }
            }

            // Puts the service into idle with disconnect when the stack reports the mesh is empty.
            if ("com.telink.ble.mesh.MESH_EMPTY" == meshEvent.type) {
                MeshService.getInstance().idle(true)
            }
        }
    }

    private fun onProxyEvent(proxyEvent: ProxyEvent) {
        // When a proxy connection fails, the manager takes a fresh random local address in 1..2998
        // and re-pushes the configuration with sequence update. Only then does it retry the proxy,
        // so the retry uses the new address.
        if (meshInfo != null && "com.telink.ble.mesh.MESH_PROXY_FAILED" == proxyEvent.type) {
            meshInfo!!.localAddress = (Math.random() * 2998).toInt() + 1
            setupMeshNetwork(true)
            MeshService.getInstance().retryProxy()
        }
    }

    /**
     * Notifies the direct listeners first, then posts NodeStatusChangedEvent on the internal bus
     * for event-type subscribers.
     */
    private fun onNodeInfoStatusChanged(nodeInfo: NodeInfo) {
        if (onNotifyListeners.size > 0) {
            for ((_, value) in onNotifyListeners) {
                value?.onNodeInfoStatusChanged(nodeInfo)
            }
        }
        dispatchEvent(
            NodeStatusChangedEvent(
                this,
                "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED",
                nodeInfo
            )
        )
    }

    /**
     * Does nothing until context, meshInfo and the service are all set up. After that it behaves
     * like getMeshNodeStatus.
     */
    fun autoConnect() {
        if (context == null || meshInfo == null || !isStartService) {
            LogUtils.i("mesh not init")
            return
        }
        LogUtils.i("main auto connect")
        if (isProxyLogin()) {
            getMeshNodeStatus()
        } else {
            resetNodeState()
        }
    }

    /**
     * Reports false, without asking MeshService, until context, meshInfo and the started service
     * are in place.
     */
    fun isProxyLogin(): Boolean {
        if (context == null || meshInfo == null || !isStartService) {
            LogUtils.i("mesh not init")
            return false
        }
        return MeshService.getInstance().isProxyLogin
    }

    /**
     * 启动mesh服务
     */
    fun startMeshService(isDleEnable: Boolean = false): BleMeshManager {
        // Without initMeshService this returns without starting anything, and isStartService stays
        // false.
        if (this.context == null) {
            return this
        }
        // Registers eventHandler, so every later mesh event flows through this manager.
        MeshService.getInstance().init(context!!, eventHandler)
        MeshService.getInstance().resetDELState(false)
        isStartService = true
        return this
    }

    private fun setupMeshNetwork(isUpdateSeq: Boolean): BleMeshManager {
        if (context != null && meshInfo != null && isStartService) {
            // The configuration is only applied while the controller is idle; in any other mode
            // the call silently does nothing.
            if (MeshService.getInstance().currentMode == MeshController.Mode.MODE_IDLE && meshInfo != null) {
                val configuration = meshInfo!!.convertToConfiguration()
                if (configuration != null) {
                    LogUtils.e("set mesh config is update$isUpdateSeq")
                    MeshService.getInstance().setupMeshNetwork(configuration, isUpdateSeq)
                }
            }
        }
        return this
    }

    /**
     * Removes all nodes and pushes the emptied configuration.
     */
    fun clearNodes() {
        if (meshInfo != null) {
            meshInfo!!.nodes.clear()
            setupMeshNetwork(true)
        }
    }

    /**
     * 设备进行状态为初始状态
     */
    private fun resetNodeState(): BleMeshManager {
        // Returns every node to on/off -1 with zero lum and temp. Listeners are then told the
        // network is disconnected, the same way a real disconnect event is reported.
        if (meshInfo != null && meshInfo!!.nodes != null) {
            for (node in meshInfo!!.nodes) {
                node.onOff = -1
                node.lum = 0
                node.temp = 0
            }
        }
        if (meshInfo != null && meshInfo!!.nodes != null) {
            for ((_, value) in onNotifyListeners) {
                value?.onNetworkDisconnected(meshInfo!!.nodes)
            }
        }
        return this
    }

    /**
     * Cancels all pending delayed requests, drops the direct listeners and clears the service.
     * meshInfo and the event bus listeners are kept. With isStartService false, the next house
     * initialisation starts the service again.
     */
    fun clear() {
        LogUtils.i("Ble mesh clear")
        mHandler.removeCallbacksAndMessages(null)
        onNotifyListeners.clear()
        MeshService.getInstance().clear()
        isStartService = false
    }

    /**
     * Only sends the reset request. The node leaves meshInfo once its NodeResetStatusMessage
     * arrives through onStatusNotificationEvent.
     */
    fun removeDevice(meshAddress: Int) {
        // Int.MIN_VALUE sends nothing, as does a missing context.
        if (context != null && meshAddress != Int.MIN_VALUE) {
            MeshService.getInstance().sendMeshMessage(NodeResetMessage(meshAddress))
        }
    }

    fun removeDev(device: DeviceDetail) {
        meshInfo?.let {
            // The address is looked up by the device's mac-style deviceId in the current meshInfo.
            removeDevice(it.getDeviceMessAddressByMacAddress(device.deviceId))
        }

    }

    fun isDirectAddress(device: DeviceDetail): Boolean {
        meshInfo?.let {
            // True only when this device's address equals the address of the node MeshService is
            // directly connected to.
            val remoteAddress = it.getDeviceMessAddressByMacAddress(device.deviceId)
            val driectAddress = MeshService.getInstance().directConnectedNodeAddress
            return remoteAddress != null && remoteAddress == driectAddress
        }
        return false
    }

    fun getDirectNode(): DeviceDetail? {
        if (meshInfo != null && context != null) {
            // The directly connected node's colon-separated mac is turned back into the database
            // id. "A1:B2:C3" is looked up as "A1B2C3".
            return meshInfo?.getDeviceByMeshAddress(MeshService.getInstance().directConnectedNodeAddress)
                ?.let { nodeInfo ->
                    val dao = AppDatabase.getInstance(context!!).deviceDao()
                    dao.getDeviceById(nodeInfo.macAddress.replace(":", ""))
                }
        }
        return null
    }

    /**
     * 删除设备后在本地删除该设备
     */
    private fun removeDeviceFinish(meshAddress: Int) {
        // Removes the node from the service's view first, then from the stored MeshInfo.
        if (meshInfo != null) {
            MeshService.getInstance().removeDevice(meshAddress)
            meshInfo!!.removeDeviceByMeshAddress(meshAddress)
        }
    }


    /**
     * 添加事件监听
     *
     * @param eventType event type
     * @param listener  event listener
     */
    fun addEventListener(eventType: String, listener: EventListener<String>) {
        mEventBus.addEventListener(eventType, listener)
    }

    /**
     * 移除事件监听
     *
     * @param listener listener
     */
    fun removeEventListener(listener: EventListener<String>) {
        mEventBus.removeEventListener(listener)
    }

    /**
     * 移除事件监听
     *
     * @param eventType event type
     * @param listener  listener
     */
    fun removeEventListener(eventType: String, listener: EventListener<String>) {
        mEventBus.removeEventListener(eventType, listener)
    }

    /**
     * 移除事件监听
     */
    fun removeEventListeners() {
        mEventBus.removeEventListeners()
    }

    /**
     * A second registration from an object with the same toString is ignored, and the first
     * listener stays.
     */
    fun addNotifyListener(obj: Any, listener: OnMeshNetworkStatusListener): BleMeshManager {
        val key = obj.toString()
        if (!onNotifyListeners.containsKey(key)) {
            onNotifyListeners[key] = listener
        }
        return this
    }

    /**
     * Objects with the same toString share one entry, so removing through either one drops it.
     */
    fun removeNotifyListener(obj: Any): BleMeshManager {
        val key = obj.toString()
        if (onNotifyListeners.containsKey(key)) {
            onNotifyListeners.remove(key)
        }
        return this
    }

    fun sendMeshMessage(meshMessage: MeshMessage): Boolean {
        return MeshService.getInstance().sendMeshMessage(meshMessage)
    }

    /**
     * 事件分发
     *
     * @param event 子类
     */
    fun dispatchEvent(event: Event<String>) {
        // Also called by eventHandler for every incoming mesh event, after local state has been
        // updated.
        mEventBus.dispatchEvent(event)
    }

    /**
     * 灯序
     */
    private fun onLumStatus(nodeInfo: NodeInfo, lum: Int) {
        // Lightness also sets the on/off state: any positive lum means on, and 0 means off.
        nodeInfo.onOff = if (lum > 0) 1 else 0
        nodeInfo.lum = lum
    }

    /**
     * 灯色
     */
    private fun onTempStatus(nodeInfo: NodeInfo, temp: Int) {
        nodeInfo.temp = temp
    }

    /**
     * Direct callbacks registered through addNotifyListener. The manager calls them for proxy
     * login, for disconnects (also raised by resetNodeState) and for every node state change.
     */
    interface OnMeshNetworkStatusListener {
        /**
         * mesh代理
         */
        fun onMeshProxy()

        /**
         * mesh网络断开
         */
        fun onNetworkDisconnected(nodes: ArrayList<NodeInfo>?)

        /**
         * 设备状态更新
         *
         * @param nodeInfo
         */
        fun onNodeInfoStatusChanged(nodeInfo: NodeInfo?)
    }

    fun enableDevOnline() {}

    /**
     * Holder object that creates the single instance when first used.
     */
    private object BleMeshManagerHolder {
        val instance = BleMeshManager()
    }

    /**
     * getInstance is also reachable from Java as a static method.
     */
    companion object {
        @JvmStatic
        fun getInstance(): BleMeshManager {
            return BleMeshManagerHolder.instance
        }
    }
}
