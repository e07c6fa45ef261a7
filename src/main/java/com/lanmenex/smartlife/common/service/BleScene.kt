/*
 * Reads and writes light scene settings for a device, over either a single Bluetooth link
 * (deviceType "5") or a mesh node (deviceType "4"), and reports results to registered listeners. A
 * status command passes through rnGetScene and getStatus. These store the device, message id and
 * requested dp names, register a reply listener and send the query. Replies arrive through the
 * notify callback or the mesh event listener, and buildData wraps them into a JSON string for
 * every listener's setParams. Mesh scene writes from doSceneParam go out one at a time, and later
 * ones wait until the node acknowledges the previous one.
 */
package com.lanmenex.smartlife.common.service

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.talsarex.ble.mesh.base.core.message.vendor.VendorStatusMessage
import com.talsarex.ble.mesh.base.core.message.vendor.light.LightVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.common.ws.WebSocketMessage
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.ConcurrentLinkedDeque

class BleScene private constructor() {
    //设备信息
    private var mDevice: DeviceDetail? = null

    /**
     * Keyed by the caller object; adding again with the same key keeps the first listener, and
     * removal is by key only.
     */
    private val listener = ArrayMap<Any, OnSceneListener>()
    /**
     * Message id of the latest status request; single-Bluetooth replies are accepted only when
     * their msgId equals it.
     */
    var dataMsgId: String? = null
    /**
     * Requested dp names; both the outgoing request and buildData fill in a value only when this
     * contains "scene_mode".
     */
    var sceneData: ArrayList<String>? = null
    //当前查询情景的节点
    private var tempNodeInfo: NodeInfo? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Pending mesh scene writes; on acknowledgement only the last one added is sent and the rest
     * are discarded.
     */
    private val sceneVendorModeSet = ConcurrentLinkedDeque<SceneVendorModeSet>()

    companion object {
        fun getInstance(): BleScene {
            return BleMeshManagerHolder.instance
        }

        // The holder object is initialised on first access, so the single shared instance is built
        // lazily and once.
        private object BleMeshManagerHolder {
            val instance = BleScene()
        }
    }

    interface OnSceneListener {
        fun setParams(param: String)
        fun onSendSuccess(isSuccess: Boolean)
    }

    fun addScanListener(target: Any, listener: OnSceneListener): BleScene {
        if (!this.listener.containsKey(target)) {
            this.listener[target] = listener
        }
        return this
    }

    fun removeScanListener(target: Any): BleScene {
        if (this.listener.containsKey(target)) {
            this.listener.remove(target)
        }
        return this
    }

    //最初的获取配置
    fun rnGetScene(deviceDetail: DeviceDetail, command: MutableMap<String, Any?>): Boolean {
        // The device is stored before the command check, so it replaces the previous one even when
        // false is returned.
        this.mDevice = deviceDetail
        // The number may arrive parsed as Int, Long or Double depending on the JSON source, so it
        // is compared as a Long.
        val commandFlag = (command["command"] as? Number)?.toLong()
        // Example: 300009 parsed as the Double 300009.0 becomes 300009L and matches.
        if (commandFlag == 300009L) {
            return getStatus(command)
        }
        return false
    }

    /**
     * Returns false when data is missing or an entry has an unexpected shape, since the failed
     * cast throws and is caught below. Entries without device_id are skipped, data that is not a
     * list sends nothing, and both cases still return true.
     */
    private fun getStatus(command: MutableMap<String, Any?>): Boolean {
        val data = command["data"] ?: return false
        val dataMsgId = command["msg_id"]
        this.dataMsgId = dataMsgId?.toString()
        // Registered before the loop, so the reply listener is in place before any request goes
        // out.
        initSingleListener()
        try {
            if (data is List<*>) {
                data.forEach {
                    val deviceData = it as Map<String, Any?>
                    val meshId = deviceData["device_id"]?.toString() ?: return@forEach
                    val sceneModeStatus = deviceData["dp_status"] //获取状态的返回参数
                    mDevice?.let { device ->
                        val customValue = deviceData["custom_values"] as Map<String, Any?>
                        val sceneMode = customValue["scene_mode"] as String
                        // Overwritten for each entry, so after the loop it holds the last entry's
                        // dp_status list.
                        sceneData = sceneModeStatus as ArrayList<String>
                        if (device.deviceType == "5") {
                            getSingleScene(sceneMode)
                        } else if (device.deviceType == "4") {
                            // An unknown mesh id skips just this entry; an empty scene_mode sends
                            // nothing.
                            val mNode = BleMeshManager.getInstance().getDevice(meshId) ?: return@forEach
                            if (sceneMode.isNotEmpty()) {
                                getSceneParam(mNode, sceneMode)
                            }
                        }
                    }
                }
            }
            return true
        } catch (e: Exception) {
            LogUtils.i(e)
        }
        return false
    }

    private fun initSingleListener() {
        // Type "5" replies come through BleDeviceConnector notifications; type "4" replies come as
        // mesh VendorStatusMessage events handled by sceneListener.
        if (mDevice?.deviceType == "5") {
            LogUtils.e("单蓝牙的设备监听: ")
            BleDeviceConnector.getInstance()
                .addNotifyListener(this, object : BleDeviceConnector.OnNotifyListener {
                    // Returns true only for a reply whose msgId matches dataMsgId. Text that fails
                    // to parse, lacks a string scene_mode or carries another id yields false.
                    override fun notify(deviceId: String, data: String): Boolean {
                        try {
                            LogUtils.e("场景发送过来的数据: ", data)
                            val webSocketMessage =
                                GsonUtils.fromJson(data, WebSocketMessage::class.java)
                            val msgId = dataMsgId
                            if (msgId != null && webSocketMessage.msgId == msgId) {
                                val sceneMode = webSocketMessage.data["scene_mode"] as String
                                buildData(sceneMode)
                                return true
                            }
                        } catch (e: Exception) {
                            LogUtils.e("设备发送过来的数据: ", data)
                        }
                        return false
                    }
                })
        } else if (mDevice?.deviceType == "4") {
            BleMeshManager.getInstance()
                .addEventListener(VendorStatusMessage::class.java.name, sceneListener)
        }
    }

    //单蓝牙请求情景数据
    fun getSingleScene(sceneMode: String) {
        // Example: id "a1" and mode "3" give {"msg_id":"a1","data":{"scene_mode":"3"}}; without
        // "scene_mode" in sceneData the data object stays empty.
        val sendData = JsonObject()
        sendData.addProperty("msg_id", dataMsgId)
        val data = JsonObject()
        sceneData?.forEach {
            if (it == "scene_mode") {
                data.addProperty(it, sceneMode)
            }
        }
        sendData.add("data", data)
        // Sent as the bytes of the JSON text; nothing is sent when the device has no id.
        mDevice?.deviceId?.let { BleDeviceConnector.getInstance().getDeviceOtherStatus(it, sendData.toString().toByteArray(), null) }
    }

    private fun getSceneParam(mNode: NodeInfo, sceneParam: String) {
        // Remembered so parseSceneData can match this node's replies by mesh address.
        tempNodeInfo = mNode
        val sceneMessage = BleMeshModelController.getInstance().getSceneMessage(tempNodeInfo!!.meshAddress, sceneParam)
        // The Boolean from getSceneMessage is passed to every listener as the send result.
        listener.forEach {
            it.value.onSendSuccess(sceneMessage)
        }
    }

    //下发情景配置，上一条未回复时排队
    fun doSceneParam(node: NodeInfo, sceneParam: String): Boolean {
        // Always returns true; while a write awaits acknowledgement the new one is queued instead
        // of sent.
        val scene = buildScene(node.meshAddress, sceneParam)
        if (!sceneSendFlag) {
            sceneVendorModeSet.addLast(scene)
        } else {
            sendScene(scene)
        }
        return true
    }

    /**
     * True when no mesh scene write awaits acknowledgement; each send clears it, and a zero-status
     * reply in parseSceneData sets it again.
     */
    private var sceneSendFlag = true
    private fun sendScene(buildScene: SceneVendorModeSet) {
        if (sceneSendFlag) {
            MeshLogger.e("scene send.....")
            BleMeshModelController.getInstance().sendMessage(buildScene)
            sceneSendFlag = false
        }
    }

    fun buildScene(address: Int, sceneParam: String): SceneVendorModeSet {
        return SceneVendorModeSet.createInstance(LightVendorScene(address, sceneParam))
    }

    /**
     * Added in initSingleListener under the VendorStatusMessage name; the type check drops any
     * other event delivered here.
     */
    private val sceneListener = EventListener<String> {
        if (it.type == VendorStatusMessage::class.java.name) {
            parseSceneData(it)
        }
    }

    private fun parseSceneData(event: Event<String>) {
        // Any event that is not a StatusNotificationEvent makes this cast throw.
        val notificationMessage = (event as StatusNotificationEvent).notificationMessage
        tempNodeInfo?.let {
            if (notificationMessage.src == it.meshAddress) {
                if (notificationMessage.statusMessage is VendorStatusMessage) {
                    val params = notificationMessage.params
                    // Example: a 7-byte params array whose bytes 1 and 2 are 0x04 and 0x01 has
                    // bytes 3 to 6 decoded as a string and passed to buildData.
                    if (params.size > 4 && params[1] == 0x04.toByte() && params[2] == 0x01.toByte()) {//读取结果
                        val subBytes = params.copyOfRange(3, params.size)
                        buildData(String(subBytes))
                    }
                    // A 5-byte message whose last two bytes are zero resets the send flag and
                    // sends only the newest queued write (pollLast), clearing the older ones.
                    if (params.size == 5) {//回复结果
                        if (params[3] == 0x00.toByte() && params[4] == 0x00.toByte()) {
                            sceneSendFlag = true
                            val sceneVendorModeSet = sceneVendorModeSet.pollLast() ?: return
                            this.sceneVendorModeSet.clear()
                            sendScene(sceneVendorModeSet)
                        }
                    }
                    // Returning here keeps a vendor message from the queried node out of the
                    // acknowledgement handling below.
                    return
                }
            }
        }

        // Messages from other nodes, or arriving with no queried node, take part only in
        // acknowledgement handling; read results from them are ignored.
        if (notificationMessage.statusMessage is VendorStatusMessage) {
            val params = notificationMessage.params
            if (params.size == 5) {
                if (params[3] == 0x00.toByte() && params[4] == 0x00.toByte()) {
                    sceneSendFlag = true
                    val deque = sceneVendorModeSet.pollLast()
                    if (deque != null) {
                        sceneVendorModeSet.clear()
                        sendScene(deque)
                    }
                }
            }
        }
    }

    /**
     * Reports {"code":200,"data":{"device_id":id,"dp_status":{"scene_mode":backData}}} to every
     * listener's setParams. dp_status stays empty unless sceneData contains "scene_mode", and
     * nothing is reported when no device is stored.
     */
    private fun buildData(backData: String) {
        mDevice?.let {
            val sendData = JsonObject()
            sendData.addProperty("code", 200)
            val data = JsonObject()
            data.addProperty("device_id", it.deviceId)
            val deviceData = JsonObject()
            sceneData?.forEach { dp ->
                when (dp) {
                    "scene_mode" -> deviceData.addProperty(dp, backData)
                }
            }
            data.add("dp_status", deviceData)
            sendData.add("data", data)
            listener.forEach { it.value.setParams(sendData.toString()) }
        }
    }

}
