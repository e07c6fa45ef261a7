/*
 * Provisions one scanned device into the mesh network, binds its app key, and then reports the
 * result to onLinkListener. The constructor registers one listener with BleMeshManager for the
 * provision, bind and publication-status events, and performed routes each event to its handler.
 * link checks the mesh address and calls startProvision, which arms a Timer timeout and builds a
 * fresh NodeInfo. Provision failures and timeouts draw on the same retry counter. After a
 * successful bind, onTimePublishComplete copies the composition data and device key onto the
 * device and reports success. The handlers share nodeInfo, isPubSetting, waitingProvisionResult,
 * the timer and the handler's posted tasks.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.core.access.BindingBearer
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.config.ConfigStatus
import com.talsarex.ble.mesh.base.core.message.config.ModelPublicationSetMessage
import com.talsarex.ble.mesh.base.core.message.config.ModelPublicationStatusMessage
import com.talsarex.ble.mesh.base.core.message.config.NodeResetMessage
import com.talsarex.ble.mesh.base.entity.BindingDevice
import com.talsarex.ble.mesh.base.entity.ModelPublication
import com.talsarex.ble.mesh.base.entity.ProvisioningDevice
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.BindingEvent
import com.talsarex.ble.mesh.base.foundation.event.ProvisioningEvent
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.mesh.base.foundation.parameter.BindingParameters
import com.talsarex.ble.mesh.base.foundation.parameter.ProvisioningParameters
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.model.MeshInfo
import com.lanmenex.smartlife.blemesh.model.NetworkingState
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import java.util.Timer
import java.util.TimerTask

/**
 * TLink Mesh蓝牙配网控制
 */
class TKMeshLinkController private constructor(device: ProductScanDevice, timeoutPeriod: Long) : BaseLinkController(device, timeoutPeriod) {

    companion object {
        /**
         * The status message's class name serves as the event-type key, both when the listener is
         * added and when it is removed.
         */
        private val EVENT_STATUS = ModelPublicationStatusMessage::class.java.name
        internal fun with(device: ProductScanDevice): TKMeshLinkController {
            // Each provisioning or binding attempt gets 60 000 ms before timeout fires.
            return TKMeshLinkController(device, 60 * 1000L)
        }
    }

    /**
     * Gates onTimePublishComplete and the status events. Because onTimePublishComplete clears the
     * flag first, each time it is set true yields at most one reported result.
     */
    private var isPubSetting = false
    private var nodeInfo: NodeInfo? = null
    /**
     * While true, a provision result leads to resetDevice and onDestroy instead of the normal
     * path, and onDestroy keeps its listeners registered.
     */
    private var waitingProvisionResult = false
    /**
     * Compared against the counter's old value, so a run of failures gets three retries after the
     * first attempt: old values 0, 1 and 2 retry, and 3 reports failure.
     */
    private var retryTime = 3
    /**
     * One listener serves all five event types; performed tells them apart by the type string.
     */
    private val provisionAndBindListener = EventListener<String> { this.performed(it) }

    /**
     * Posted 5 s after a publication set is sent, so that a missing status reply still ends the
     * step as a failure.
     */
    private val timePubSetTimeoutTask = Runnable { onTimePublishComplete(false, "time pub set timeout") }
    private val pubSetTimeoutTask = Runnable {
        // Sets the flag first, because onTimePublishComplete ignores calls while isPubSetting is
        // false.
        isPubSetting = true
        onTimePublishComplete(true, "time pub set timeout")
    }

    private var mesh: MeshInfo? = null

    /**
     * Listeners are registered at construction, before link can start provisioning. The mesh info
     * is read only once here; if it is null, every later startProvision fails.
     */
    init {
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS", provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL", provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS", provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL", provisionAndBindListener)
        BleMeshManager.getInstance().addEventListener(EVENT_STATUS, provisionAndBindListener)
        mesh = BleMeshManager.getInstance().meshInfo
        BleMeshManager.getInstance().setProvingDeviceFlag(true)
    }

    /**
     * Each cast assumes the event object matches its type string, for example a ProvisioningEvent
     * for the provision types.
     */
    private fun performed(event: Event<String>) {
        val eventType = event.type
        if (eventType == "com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS") {
            onProvisionSuccess(event as ProvisioningEvent)
        } else if (eventType == "com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL") {
            onProvisionFail(event as ProvisioningEvent)
        } else if (eventType == "com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS") {
            onKeyBindSuccess(event as BindingEvent)
        } else if (eventType == "com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL") {
            onKeyBindFail(event as BindingEvent)
        } else if (eventType == EVENT_STATUS) {
            MeshLogger.d("pub setting status: $isPubSetting")
            // A status event that arrives while no publication set is pending is dropped.
            if (!isPubSetting) {
                return
            }
            // Cancels the 5 s timeout before reporting, so that the timeout task cannot post a
            // second result.
            handler.removeCallbacks(timePubSetTimeoutTask)
            val statusMessage = (event as StatusNotificationEvent).notificationMessage.statusMessage as ModelPublicationStatusMessage
            // Only the ConfigStatus.SUCCESS code counts as success; any other status is reported
            // as a failure with its code in the description.
            val success = statusMessage.status == ConfigStatus.SUCCESS.code
            val desc = if (success) "time pub set success" else "time pub set status err: ${statusMessage.status}"
            onTimePublishComplete(success, desc)
        }
    }

    override fun link() {
        LogUtils.e("link:${device.macAddress}--${device.meshAddress}")
        // A mesh address of 0 fails at once, with state 3 and code 273, and no provisioning is
        // attempted.
        if (device.meshAddress == 0) {
            device.state = 3
            onLinkListener?.onFailed(device, 273, "")
        } else {
            device.state = 1
            device.provision = 1
            // Resets the shared retry counter so that each link call starts with the full retry
            // budget.
            retryCount.set(0)
            startProvision(device)
            BleMeshManager.getInstance().setProvingDeviceFlag(true)
        }
    }

    private fun startProvision(processingDevice: ProductScanDevice) {
        // Clears the previous attempt's timer and posted tasks before deviceReady arms a new
        // timer, so a retry never leaves two timeouts running.
        cancelTimer()
        deviceReady()
        if (mesh == null) {
            onLinkListener?.onFailed(processingDevice, 273, "")
            return
        }

        val meshAddress = processingDevice.meshAddress
        LogUtils.e("startProvision:$meshAddress")
        // An invalid unicast address is reported as a failure without any retry.
        if (!MeshUtils.validUnicastAddress(meshAddress)) {
            onLinkListener?.onFailed(processingDevice, 273, "")
            return
        }

        // Each attempt, retries included, starts from a new NodeInfo in the PROVISIONING state.
        rebuildNodeInfo()

        val deviceUUID = processingDevice.deviceUUID
        val device = ProvisioningDevice(processingDevice.bluetoothDevice, processingDevice.deviceUUID, meshAddress)
        MeshLogger.e("alloc address: $meshAddress")
        // If an OOB value is stored for this UUID, it becomes the auth value; otherwise automatic
        // fallback to no-OOB is switched off.
        val oobByDeviceUUID = mesh!!.getOOBByDeviceUUID(deviceUUID)
        if (oobByDeviceUUID != null) {
            device.authValue = oobByDeviceUUID
        } else {
            device.isAutoUseNoOOB = false
        }

        val parameters = ProvisioningParameters(device)
        MeshLogger.d("provisioning device: $device, mesh ivIndex:${mesh!!.ivIndex}")
        MeshService.getInstance().startProvisioning(parameters)
    }

    private fun rebuildNodeInfo() {
        val device = this.device ?: return

        nodeInfo = NodeInfo()
        nodeInfo?.apply {
            meshAddress = device.meshAddress
            macAddress = device.macAddress
            deviceUUID = device.deviceUUID
            provingState = NetworkingState.PROVISIONING
        }

    }

    private fun onProvisionFail(event: ProvisioningEvent) {
        // Events for other devices are ignored by comparing this device's MAC with the event's
        // Bluetooth address.
        if (device.macAddress != event.provisioningDevice.bluetoothDevice.address) {
            return
        }
        //如果正在同步回调结果重置失败也当作重置成功处理
        if (waitingProvisionResult) {
            resetDevice()
            waitingProvisionResult = false
            onDestroy()
            return
        }
        // For example, after a timeout that already took old value 0, this failure takes old value
        // 1 and retries; the fourth consumed failure reports failure instead.
        if (retryCount.getAndAdd(1) < retryTime) {
            LogUtils.e("重试一下")
            startProvision(device)
            return
        }
        // Once retries run out, the controller stops the timer, closes the link, marks the node
        // PROVISION_FAIL, idles the mesh service and reports failure.
        cancelTimer()
        closeThisConnect()
        nodeInfo?.apply { provingState = NetworkingState.PROVISION_FAIL }
        idle()

        device?.let { onLinkListener?.onFailed(it, 273, "") } ?: MeshLogger.d("pv device not found when failed")
    }

    private fun onProvisionSuccess(event: ProvisioningEvent) {
        val provisioningDevice = event.provisioningDevice
        if (device.macAddress != provisioningDevice.bluetoothDevice.address) {
            return
        }
        // Re-arms a fresh 60 s timer, so the binding phase gets its own full timeout.
        cancelTimer()
        deviceReady()
        if (device == null) {
            return
        }
        // The element count and device key come from the provisioning result, and the default net
        // key index is recorded for the node.
        val eleNum = provisioningDevice.deviceCapability.eleNum
        nodeInfo?.apply {
            elementCnt = eleNum
            deviceKey = provisioningDevice.deviceKey

            netKeyIndexes.add(mesh!!.getDefaultNetKey().index)
            provingState = NetworkingState.PROVISION_SUCCESS
            if (waitingProvisionResult) {
                resetDevice()
                waitingProvisionResult = false
                onDestroy()
                return
            }
            val appkeyIndex = mesh!!.defaultAppKeyIndex
            // Binds over GATT only, with the mesh default app key index, using default binding.
            val device = BindingDevice(meshAddress, deviceUUID, appkeyIndex)
            device.setBearer(BindingBearer.GattOnly)
            device.isDefaultBound = true
            MeshService.getInstance().startBinding(BindingParameters(device))
        }
    }

    private fun onKeyBindFail(event: BindingEvent) {
        // Bind events are matched by mesh address, not by MAC.
        if (device.meshAddress != event.bindingDevice.meshAddress) {
            return
        }
        if (mesh == null) {
            return
        }
        cancelTimer()

        val device = this.device ?: return

        nodeInfo?.apply {
            provingState = NetworkingState.BIND_FAIL
            // A failed bind sends a node reset to undo provisioning, then closes the link and
            // reports failure; this path never retries.
            MeshService.getInstance().sendMeshMessage(NodeResetMessage(this.meshAddress))
            closeThisConnect()
        }
        onLinkListener?.onFailed(device, 273, "")
    }

    private fun onKeyBindSuccess(event: BindingEvent) {
        if (device.meshAddress != event.bindingDevice.meshAddress) {
            return
        }
        val bindingDevice = event.bindingDevice
        cancelTimer()
        //保存数据处理
        nodeInfo?.apply {
            bound = true
            provingState = NetworkingState.BIND_SUCCESS
            projectVersion = device.productVersion
            if (bindingDevice.compositionData != null) {
                compositionData = bindingDevice.compositionData
            } else {
                MeshLogger.e("onKeyBindSuccess node cpsData is null")
            }
        }
        // Sets the flag and completes at once, so success is reported right after binding without
        // sending any publication.
        isPubSetting = true
        onTimePublishComplete(true, "not publish")
    }

    private fun setTimePublish(): Boolean {
        // A target element address of -1 means no element hosts this model, and the method returns
        // false.
        val modelId = MeshSigModel.SIG_MD_TIME_S.modelId
        if (nodeInfo == null) {
            return false
        }
        val targetEleAdr = nodeInfo!!.getTargetEleAdr(modelId)
        var result = false
        if (targetEleAdr != -1) {
            val appkeyIndex = mesh!!.defaultAppKeyIndex
            // 发布地址0xFFFF，周期30秒，携带凭据
            val publication = ModelPublication.createDefault(nodeInfo!!.meshAddress, 0xFFFF, appkeyIndex, 30 * 1000L, modelId, true)
            val publicationSetMessage = ModelPublicationSetMessage(nodeInfo!!.meshAddress, publication)
            result = MeshService.getInstance().sendMeshMessage(publicationSetMessage)
            // The 5 s status timeout is armed only when the message was actually sent.
            if (result) {
                handler.removeCallbacks(timePubSetTimeoutTask)
                handler.postDelayed(timePubSetTimeoutTask, 5 * 1000L)
            }
        }
        return result
    }

    /**
     * Sends a publication set for the given model from pubEleAdr to 0xFFFF; the period defaults to
     * 0, and the send result is ignored.
     */
    private fun buildOnOffPublish(modelId: Int, pubEleAdr: Int, period: Long = 0) {
        if (nodeInfo == null) {
            return
        }

        val appkeyIndex = mesh!!.defaultAppKeyIndex
        val publication = ModelPublication.createDefault(pubEleAdr, 0xFFFF, appkeyIndex, period, modelId, true)
        val publicationSetMessage = ModelPublicationSetMessage(nodeInfo!!.meshAddress, publication)
        MeshService.getInstance().sendMeshMessage(publicationSetMessage)
    }

    private fun onTimePublishComplete(success: Boolean, desc: String) {
        if (!isPubSetting) {
            return
        }
        MeshLogger.d("pub set complete: $success -- $desc")
        isPubSetting = false
        device.apply {
            // The device receives the composition data string and the device key as hex. The MAC
            // is passed with its colons removed, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            cpsData = nodeInfo?.compositionData?.cpsString
            deviceKey = Arrays.bytesToHexString(nodeInfo?.deviceKey)
            onLinkListener?.onSuccess(device, macAddress.replace(":", ""))
        }
        idle()
    }

    fun idle() {
        MeshService.getInstance().idle(false)
    }

    /**
     * Creates a new one-shot Timer on every call; its task runs timeout on the timer thread after
     * timeoutPeriod.
     */
    private fun deviceReady() {
        if (device != null) {
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    this@TKMeshLinkController.timeout()
                    LogUtils.e("timer start +$timeoutPeriod")
                }
            }, timeoutPeriod)
        }
    }

    private fun cancelTimer() {
        LogUtils.e("timer deal cancel")
        // The null argument removes every posted task and message, including the publication
        // timeout.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
    }

    private fun timeout() {
        LogUtils.e("device config time out")
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        // A node that got past provisioning (PROVISION_SUCCESS, BINDING or BIND_FAIL) is reset
        // before the retry. If nodeInfo is null, the method skips the retry and reports failure
        // directly.
        nodeInfo?.apply {
            if (this.provingState == NetworkingState.PROVISION_SUCCESS || this.provingState == NetworkingState.BINDING || this.provingState == NetworkingState.BIND_FAIL) {
                MeshService.getInstance().sendMeshMessage(NodeResetMessage(this.meshAddress))
            }
            // Shares the counter with onProvisionFail, so mixed timeouts and failures together get
            // three retries.
            if (retryCount.getAndAdd(1) < retryTime) {
                LogUtils.e("重试一下")
                startProvision(device)
                return
            }
        }
        onLinkListener?.onFailed(device, 273, "")
        closeThisConnect()
        idle()
    }

    /**
     * While a provision result is pending, the listeners, timer and posted tasks are kept;
     * onLinkListener is always cleared, so later outcomes go unreported.
     */
    override fun onDestroy() {
        MeshLogger.e("Mesh: onDestroy")
        if (!waitingProvisionResult) {
            MeshLogger.e("Mesh: onDestroy")
            handler.removeCallbacksAndMessages(null)
            idle()
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_SUCCESS", provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_PROVISION_FAIL", provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_SUCCESS", provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener("com.telink.ble.mesh.EVENT_TYPE_BIND_FAIL", provisionAndBindListener)
            BleMeshManager.getInstance().removeEventListener(EVENT_STATUS, provisionAndBindListener)
            timer?.cancel()
            timer = null
        }
        onLinkListener = null
    }

    /**
     * Incoming raw data is ignored by this controller.
     */
    override fun parseData(data: ByteArray) {
    }

    fun resetDevice() {
        LogUtils.e("重置设备：")
        // A device in state 2 is left untouched.
        if (device.state == 2) {
            return
        }
        nodeInfo?.apply {
            // The reset message is sent only once the node has left PROVISIONING. Because the flag
            // is cleared before onDestroy, the listeners are removed. If nodeInfo is null, nothing
            // is done.
            if (this.provingState != NetworkingState.PROVISIONING) {
                MeshService.getInstance().sendMeshMessage(NodeResetMessage(this.meshAddress))
            }
            MeshService.getInstance().stopRetry()
            closeThisConnect()
            waitingProvisionResult = false
            onDestroy()
        }

    }


}
