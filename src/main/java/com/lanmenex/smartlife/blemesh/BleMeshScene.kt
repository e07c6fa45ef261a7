/*
 * Sends vendor scene commands to mesh nodes one at a time, waiting for a reply before the next one
 * goes out. doSceneParam sends at once when nothing is pending, and otherwise pushes the command
 * onto a deque. A reply, or the three-second timeout on the main-thread handler, reopens sending
 * and sends only the newest queued command, dropping older ones. The status listener is registered
 * with BleMeshManager when the single instance is first created.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import com.talsarex.ble.mesh.base.core.message.vendor.VendorStatusMessage
import com.talsarex.ble.mesh.base.core.message.vendor.light.LightVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * mesh蓝牙 场景配置.
 */
class BleMeshScene private constructor() {

    private var tempNodeInfo: NodeInfo? = null
    private var mDevice: DeviceDetail? = null

    var dataMsgId: String? = null
    var sceneData: ArrayList<String>? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Commands waiting for the previous reply; only the newest is sent, and the rest are cleared.
     */
    private val sceneVendorModeSet = ConcurrentLinkedDeque<SceneVendorModeSet>()

    // 上一条场景指令未收到应答前为 false，期间的新指令进入队列
    private var sceneSendFlag = true

    /**
     * Remembers the node so that parseSceneData can match replies by source address.
     */
    private fun getSceneParam(mNode: NodeInfo, sceneId: String) {
        this.tempNodeInfo = mNode
        BleMeshModelController.getInstance().getSceneMessage(tempNodeInfo!!.meshAddress, sceneId)
    }

    /**
     * Always returns true, whether the command went out now or was queued. For example, with A in
     * flight, B and then C are queued; when A's reply arrives, C is sent and B is discarded.
     */
    fun doSceneParam(node: NodeInfo, sceneParam: String): Boolean {
        val buildScene = buildScene(node.meshAddress, sceneParam)
        if (!sceneSendFlag) {
            sceneVendorModeSet.addLast(buildScene)
        } else {
            sendScene(buildScene)
        }
        return true
    }

    private fun sendScene(buildScene: SceneVendorModeSet) {
        // Sending clears the flag, so nothing else goes out until a five-byte status ending in
        // 0x00 0x00 sets it again, or the reply is given up on after SCENE_ACK_TIMEOUT.
        if (sceneSendFlag) {
            MeshLogger.e("scene send.....")
            BleMeshModelController.getInstance().sendMessage(buildScene)
            sceneSendFlag = false
            // This timeout is cancelled when a reply arrives, so a lost reply cannot block sending
            // forever.
            handler.postDelayed(ackTimeout, SCENE_ACK_TIMEOUT)
        }
    }

    /**
     * Runs when no reply came in time; it reopens sending even with an empty deque, so the next
     * doSceneParam goes out directly.
     */
    private val ackTimeout = Runnable {
        sceneSendFlag = true
        val poll = sceneVendorModeSet.pollLast() ?: return@Runnable
        sceneVendorModeSet.clear()
        sendScene(poll)
    }

    fun buildScene(address: Int, sceneParam: String): SceneVendorModeSet {
        return SceneVendorModeSet.createInstance(LightVendorScene(address, sceneParam))
    }

    private fun parseSceneData(event: Event<String>) {
        val statusMessage = (event as StatusNotificationEvent).notificationMessage
        if (tempNodeInfo != null) {
            // Replies from the remembered node are handled here and return; all other replies fall
            // through to the general check below.
            if (statusMessage.src == tempNodeInfo!!.meshAddress && statusMessage.statusMessage is VendorStatusMessage) {
                val params = statusMessage.params
                if (params.size > 4 && params[1].toInt() == 0x04 && params[2].toInt() == 0x01) {
                    val subByte = params.copyOfRange(3, params.size)
                }
                // 应答成功后发送队列中最新的一条场景指令
                if (params.size == 5 && params[3].toInt() == 0x00 && params[4].toInt() == 0x00) {
                    // For example, five bytes ending 0x00 0x00 count as a reply, while a four-byte
                    // or six-byte status does not.
                    handler.removeCallbacks(ackTimeout)
                    sceneSendFlag = true
                    val poll = sceneVendorModeSet.pollLast() ?: return
                    sceneVendorModeSet.clear()
                    sendScene(poll)
                }
                return
            }
        }
        // A matching vendor status from any node releases the pending command.
        if (statusMessage.statusMessage is VendorStatusMessage) {
            val params = statusMessage.params
            if (params.size == 5 && params[3].toInt() == 0x00 && params[4].toInt() == 0x00) {
                handler.removeCallbacks(ackTimeout)
                sceneSendFlag = true
                val poll = sceneVendorModeSet.pollLast()
                if (poll != null) {
                    sceneVendorModeSet.clear()
                    sendScene(poll)
                }
            }
        }
    }

    /**
     * Registered under the VendorStatusMessage type name, and the type is checked again before
     * parsing.
     */
    private val sceneListener = EventListener<String> { event ->
        if (event.type == VendorStatusMessage::class.java.name) {
            parseSceneData(event)
        }
    }

    init {
        BleMeshManager.getInstance().addEventListener(VendorStatusMessage::class.java.name, sceneListener)
    }

    companion object {
        /**
         * Milliseconds to wait for a scene reply.
         */
        private const val SCENE_ACK_TIMEOUT = 3000L

        fun getInstance(): BleMeshScene {
            return BleMeshManagerHolder.instance
        }
    }

    private object BleMeshManagerHolder {
        val instance = BleMeshScene()
    }

}
