/*
 * Subscribes one mesh node to a group address, or unsubscribes it, one SIG model at a time. A
 * public add or remove call registers the event listener, stores the node, group and op type, and
 * calls setNextModel. setNextModel sends a ModelSubscriptionSetMessage for the current entry of
 * models and arms a 3-second timeout. Each successful ModelSubscriptionStatusMessage from that
 * node's address advances modelIndex and sends the next message; a failed status or the timeout
 * reports onFail and removes the listener, and running past the last model reports onSuccess.
 * sendRemoveMessage, buildSubGroupMessage and buildMessage do not send anything: they only add
 * messages to lists the caller supplies.
 */
package com.lanmenex.smartlife.blemesh

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.config.ConfigStatus
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionSetMessage
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionStatusMessage
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.alert.AlertVendorCommand
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.lanmenex.smartlife.blemesh.model.MeshInfo
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import kotlin.math.ceil

class BleMeshGroupManager private constructor(
    private val mesh: MeshInfo?,
    private val context: Application
) {

    companion object {

        /**
         * Event type key: the class name of the status message, used both to register the listener
         * and to match replies in onEvent.
         */
        private val MODEL_STATUS_MESSAGE_EVENT = ModelSubscriptionStatusMessage::class.java.name

        @JvmStatic
        fun with(mesh: MeshInfo?, context: Application): BleMeshGroupManager {
            return BleMeshGroupManager(mesh, context)
        }
    }

    /**
     * Position in models of the next model to subscribe; reset to 0 at the start of each action
     * and after success.
     */
    private var modelIndex = 0
    private var deviceInfo: NodeInfo? = null
    /**
     * 0 for the add calls and 1 for the remove calls, passed unchanged to
     * ModelSubscriptionSetMessage.getSimple.
     */
    private var opType = 0
    private var opGroupAdr = 0
    var onGroupActionListener: OnGroupActionListener? = null

    /**
     * The order of this list fixes the send order; buildMessage only ever reads indices 0 and 1.
     */
    private val models by lazy { MeshSigModel.getDefaultSubList() }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel the timeout armed for the current model.
     */
    private val failedRunnable = FailedRunnable()
    private val eventListener = EventListener<String> { event -> onEvent(event) }

    private fun onEvent(event: Event<*>?) {
        when (event?.type) {
            MODEL_STATUS_MESSAGE_EVENT -> {
                val notifyMsg = (event as StatusNotificationEvent).notificationMessage
                val notification =
                    notifyMsg.statusMessage as ModelSubscriptionStatusMessage
                LogUtils.e("src" + notifyMsg.src + "status:" + notification.status.toInt())
                val src = notifyMsg.src
                // Replies from other nodes, or replies that arrive when no action is active, are
                // ignored.
                if (deviceInfo != null && src == deviceInfo!!.meshAddress) {
                    if (notification.status == ConfigStatus.SUCCESS.code) {
                        LogUtils.e("src:" + notification.address + "model:" + modelIndex)
                        // Advance before sending, so setNextModel picks the following model or,
                        // past the end, reports success.
                        modelIndex++
                        setNextModel()
                    } else {
                        LogUtils.e("src fail modelIndex :$modelIndex")
                        // Cancels the pending timeout so it cannot call failed() a second time for
                        // the same action.
                        handler.removeCallbacks(failedRunnable)
                        failed()
                    }
                }
            }

            "com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED" -> {
                onGroupActionListener?.onNetworkState(false)
            }

            "com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED" -> {
                onGroupActionListener?.onNetworkState(true)
            }
        }
    }

    private fun initListeners() {
        // The same listener goes under three event types, and every add or remove call registers
        // it again.
        BleMeshManager.getInstance().addEventListener(MODEL_STATUS_MESSAGE_EVENT, eventListener)
        BleMeshManager.getInstance()
            .addEventListener("com.telink.ble.mesh.EVENT_TYPE_DISCONNECTED", eventListener)
        BleMeshManager.getInstance()
            .addEventListener("com.telink.ble.mesh.EVENT_TYPE_NODE_STATUS_CHANGED", eventListener)
    }

    /**
     * Ends the action: reports the node, which may be null after buildMessage or clear, and stops
     * receiving events.
     */
    private fun failed() {
        onGroupActionListener?.onFail(deviceInfo)
        BleMeshManager.getInstance().removeEventListener(eventListener)
    }

    /**
     * Listeners are registered on this path once the device is found, so replies are received.
     */
    fun addDeviceToGroup(macAddress: String, groupAddress: Int) {
        mesh?.getDeviceByMacAddress(macAddress)?.let {
            initListeners()
            setDeviceGroupAction(it, groupAddress, 0)
        }
    }

    fun removeDeviceFromGroup(macAddress: String, groupAddress: Int) {
        mesh?.getDeviceByMacAddress(macAddress)?.let {
            initListeners()
            setDeviceGroupAction(it, groupAddress, 1)
        }
    }

    fun getNodeInfoDetail(macAddress: String): NodeInfo? {
        return mesh?.getDeviceByMacAddress(macAddress)
    }

    fun addDeviceToGroup(deviceInfo: NodeInfo, groupAddress: Int) {
        initListeners()
        setDeviceGroupAction(deviceInfo, groupAddress, 0)
    }

    fun removeDeviceFromGroup(deviceInfo: NodeInfo, groupAddress: Int) {
        initListeners()
        setDeviceGroupAction(deviceInfo, groupAddress, 1)
    }

    /**
     * Overwrites any action in progress; late replies for the previous node no longer match
     * deviceInfo and are dropped.
     */
    private fun setDeviceGroupAction(deviceInfo: NodeInfo, groupAddress: Int, opType: Int) {
        LogUtils.e("macAddress: " + deviceInfo.macAddress + ", groupAddress : " + groupAddress + ", opType : " + opType)
        this.deviceInfo = deviceInfo
        this.modelIndex = 0
        this.opType = opType
        this.opGroupAdr = groupAddress
        setNextModel()
    }

    private fun setNextModel() {
        handler.removeCallbacks(failedRunnable)
        // Drops every pending callback on this handler, including the timeout armed for the
        // previous model.
        handler.removeCallbacksAndMessages(null)
        deviceInfo?.let { deviceInfo ->
            LogUtils.e("ele send modelIndex:" + modelIndex)
            // With 3 models, modelIndex 3 exceeds the last index 2, so every model has been
            // handled and success is reported.
            if (modelIndex > models.size - 1) {
                modelIndex = 0
                onGroupActionListener?.onSuccess(deviceInfo)
            } else {
                val nextAddress = deviceInfo.getTargetEleAdr(models[modelIndex].modelId)
                // -1 means the node has no element for this model, so the model is skipped rather
                // than treated as a failure. For example, with models A, B and C and no element
                // for B, a success reply for A leads straight to sending C.
                if (nextAddress == -1) {
                    LogUtils.e("ele adr is error")
                    modelIndex++
                    setNextModel()
                    return
                }
                BleMeshManager.getInstance().sendMeshMessage(
                    ModelSubscriptionSetMessage.getSimple(
                        deviceInfo.meshAddress,
                        opType,
                        nextAddress,
                        opGroupAdr,
                        models[modelIndex].modelId,
                        models[modelIndex].modelId != MeshSigModel.SIG_MD_VENDOR_SERVER.modelId
                    )
                )
                // Fires failedRunnable if no status reply from this node arrives within 3000 ms.
                handler.postDelayed(failedRunnable, 3000)
            }
        }
    }

    fun sendRemoveMessage(
        macAddress: String, groupAddress: Int,
        mOPType: Int, msgList: MutableList<MeshMessage>, groupAddresses: MutableList<Int>
    ) {
        mesh?.getDeviceByMacAddress(macAddress)?.let {
            // For a node with projectVersion 0xFF, only its group address is collected, once, into
            // groupAddresses for the grouped vendor cancel built by buildSubGroupMessage. No
            // per-model messages are built for it.
            if (it.projectVersion != null && it.projectVersion == 0xFF) {
                if (!groupAddresses.contains(groupAddress)) {
                    groupAddresses.add(groupAddress)
                }
                return
            }
            // Other nodes get one message for model 0 and one for model 1; a null result from
            // buildMessage is skipped.
            buildMessage(it, groupAddress, mOPType, 0)?.let { build ->
                msgList.add(build)
            }
            buildMessage(it, groupAddress, mOPType, 1)?.let { build ->
                msgList.add(build)
            }
        }
    }

    fun buildSubGroupMessage(
        groupAddresses: List<Int>,
        msgList: MutableList<MeshMessage>
    ) {
        if (groupAddresses.isNotEmpty()) {
            val length = groupAddresses.size
            // one cancel message per chunk of up to 8 group addresses
            val size = ceil(length / 8f).toInt()
            for (i in 1..size) {
                val subEndIndex = i * 8
                val index = (i - 1) * 8
                // Clamps the last chunk to the list size so subList stays in range.
                val endIndex = if (subEndIndex > length) length else subEndIndex
                msgList.add(
                    AlertVendorCommand.cancelGroupSub(
                        null,
                        groupAddresses.subList(index, endIndex),
                        0xFFFF,
                        false
                    )
                )
            }
        }
    }

    private fun buildMessage(
        nodeInfo: NodeInfo?, groupAdr: Int, opType: Int, index: Int
    ): MeshMessage? {
        // Clears deviceInfo as a side effect, so an ongoing subscription sequence stops matching
        // replies and setNextModel does nothing further.
        deviceInfo = null
        if (nodeInfo == null) {
            return null
        }
        val eleAdr = nodeInfo.getTargetEleAdr(models[index].modelId)
        if (eleAdr == -1) {
            LogUtils.e("ele adr is error")
            return null
        }
        val message = ModelSubscriptionSetMessage.getSimple(
            nodeInfo.meshAddress,
            opType,
            eleAdr,
            groupAdr,
            models[index].modelId,
            models[index].modelId != MeshSigModel.SIG_MD_VENDOR_SERVER.modelId
        )
        message.setImmediate(false)
        return message
    }

    /**
     * Resets all action state and removes the listener; a caller must set onGroupActionListener
     * again before reuse.
     */
    fun clear() {
        onGroupActionListener = null
        this.deviceInfo = null
        this.modelIndex = 0
        this.opGroupAdr = 0
        this.opType = 0
        BleMeshManager.getInstance().removeEventListener(eventListener)
    }

    interface OnGroupActionListener {
        fun onSuccess(deviceInfo: NodeInfo)
        fun onFail(deviceInfo: NodeInfo?)
        fun onNetworkState(online: Boolean)
    }

    /**
     * Inner class so that run() can call the enclosing manager's failed().
     */
    inner class FailedRunnable : Runnable {
        override fun run() {
            LogUtils.e(" fail Runnable ...")
            failed()
        }
    }
}
