/*
 * Turns command maps from the app's panels into BLE mesh messages, and turns node state back into
 * JSON status replies for the listeners registered here. sendCommand sends code 300009 to a status
 * query and code 300013 to device control. The query hands startSearchAllStatus to a per-type
 * access handler, and buildRNStatus clears that flag when it builds the reply. The send helpers
 * first write the new state into the NodeInfo and then send through BleMeshManager. In that state,
 * mode 0 means brightness or colour temperature, 1 means colour and 2 means scene. One shared
 * instance is reached through getInstance.
 */
package com.lanmenex.smartlife.blemesh

import android.graphics.Color
import android.text.TextUtils
import android.util.ArrayMap
import android.util.SparseBooleanArray
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talsarex.ble.mesh.MeshService
import com.talsarex.ble.mesh.base.core.MeshUtils
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.MeshSigModel
import com.talsarex.ble.mesh.base.core.message.generic.OnOffGetMessage
import com.talsarex.ble.mesh.base.core.message.generic.OnOffSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.CtlTemperatureSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.HslSetMessage
import com.talsarex.ble.mesh.base.core.message.lighting.LightnessSetMessage
import com.talsarex.ble.mesh.base.core.message.scheduler.SchedulerActionSetMessage
import com.talsarex.ble.mesh.base.core.message.time.TimeSetMessage
import com.talsarex.ble.mesh.base.core.message.vendor.light.LightVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeGet
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet
import com.talsarex.ble.mesh.base.entity.Scheduler
import com.lanmenex.smartlife.blemesh.model.AppSettings
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.blemesh.model.UnitConvert
import com.lanmenex.smartlife.blemesh.parse.MeshTypeContainer
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

class BleMeshModelController {

    /**
     * Listeners are keyed by the class name of the registering object, so every instance of one
     * class shares a single slot.
     */
    private val onControllerMessageListeners: MutableMap<String, OnControllerMessageListener> =
        ArrayMap()

    /**
     * Passed to the access handler when a status query starts, and reset from true to false by
     * buildRNStatus; isHaveSearchStatus hands out this same object.
     */
    private val startSearchAllStatus: AtomicBoolean = AtomicBoolean(false)

    /**
     * 注册控制信息回调
     */
    fun addMessageListener(
        target: Any,
        listener: OnControllerMessageListener
    ): BleMeshModelController {
        val key = target.javaClass.name
        // Only the first listener registered under a class name is kept; later ones from the same
        // class are ignored until it is removed.
        if (!onControllerMessageListeners.containsKey(key)) {
            onControllerMessageListeners[key] = listener
        }
        return this
    }

    /**
     * 移除控制信息回调
     */
    fun removeMessageListener(target: Any): BleMeshModelController {
        // Any instance of the same class removes the stored listener, not only the object that
        // registered it.
        val key = target.javaClass.name
        if (onControllerMessageListeners.containsKey(key)) {
            onControllerMessageListeners.remove(key)
        }
        return this
    }

    /**
     * 发送命令
     */
    fun sendCommand(detail: DeviceDetail, command: Map<String, Any?>): Boolean {
        // The command code is compared as a Long whatever number form the map carries it in (the
        // panels' JSON maps carry an Int).
        val cmd = (command["command"] as? Number)?.toLong()
        // The command code picks the path; any code other than 300009 or 300013, or a missing
        // code, returns false with nothing sent.
        if (cmd == 300009L) {
            return getStatus(detail, command)
        } else if (cmd == 300013L) {
            return control(detail, command)
        }
        return false
    }

    fun sendGroupCommand(device: DeviceDetail, command: Map<String, Any?>) {
        val cmd = (command["command"] as? Number)?.toLong()
        // Only code 300013 is handled here; other codes are dropped silently, and the result of
        // controlGroup is not returned.
        if (cmd == 300013L) {//控制
            controlGroup(device, command)
        }
    }

    fun isHaveSearchStatus(): AtomicBoolean {
        return startSearchAllStatus
    }

    /**
     * 获取状态信息
     */
    private fun getStatus(deviceDetail: DeviceDetail, command: Map<String, Any?>): Boolean {
        // 获取配网成功的设备
        val list = BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(
            deviceDetail.deviceId
        ) ?: return true

        // An unknown meshType gives a null handler, so nothing is queried, yet the method still
        // returns true, as it does when the device is not found.
        val access = MeshTypeContainer.getAccessMessage(list.meshType)
        access?.getAllStatus(startSearchAllStatus, list, command)
        return true
    }

    /**
     * 发送状态结果给回调
     */
    @Suppress("UNCHECKED_CAST")
    fun buildRNStatus(
        nodeInfo: NodeInfo
    ) {
        // Clears the query flag before parsing, so it is reset even if building the reply later
        // throws.
        startSearchAllStatus.compareAndSet(true, false)
        val command = nodeInfo.searchCommand
        val o = command["data"]
        try {
            // The reply is built only when data is a list of maps; each entry needs a device_id
            // and a dp_status list of property names.
            if (o is List<*>) {
                val deviceArray = JsonObject()
                deviceArray.addProperty("code", 0)
                deviceArray.addProperty("command", 300009)
                deviceArray.addProperty("msg_id", command["msg_id"]?.toString() ?: "")
                val array = JsonArray()
                for (tp in command["data"] as List<Map<String, Any?>>) {
                    // device_id only filters entries here; each status object is built from this
                    // nodeInfo, using that entry's requested names.
                    tp["device_id"]?.toString() ?: continue
                    // An entry whose dp_status is not an ArrayList throws a cast exception, and
                    // the catch below drops the whole reply.
                    array.add(getDeviceStatus(nodeInfo, tp["dp_status"] as ArrayList<String>))
                }
                deviceArray.add("data", array)
                deviceArray.addProperty("timestamp", System.currentTimeMillis().toString())
                // The same JSON string is sent to every registered listener; with no listeners the
                // reply is built and discarded.
                for (item in onControllerMessageListeners.values) {
                    val result = deviceArray.toString()
                    LogUtils.d("result:", result)
                    item.onMessage(result)
                }
            }
        } catch (e: Exception) {
            LogUtils.i(e)
        }
    }

    fun getDeviceStatus(nodeInfo: NodeInfo, modelNames: ArrayList<String>): JsonObject {
        val obj = JsonObject()
        // The reply id is the MAC with colons removed, for example AA:BB:CC:DD:EE:FF becomes
        // AABBCCDDEEFF.
        val deviceId = nodeInfo.macAddress.replace(":", "")
        obj.addProperty("device_id", deviceId)
        val access = MeshTypeContainer.getAccessMessage(nodeInfo.meshType)
        // The type-specific handler is tried first; if it is missing or returns null, the generic
        // property mapping below is used.
        var jsonObject = access?.getDeviceStatus(nodeInfo, modelNames)
        if (jsonObject == null) {
            jsonObject = getDeviceModeStatus(nodeInfo, modelNames)
        }
        obj.add("dp_status", jsonObject)
        // online_status is 1 unless the node is marked offline.
        obj.addProperty("online_status", if (!nodeInfo.isOffline) 1 else 0)
        return obj
    }

    /**
     * 获取信息
     */
    fun getDeviceModeStatus(nodeInfo: NodeInfo?, modelNames: ArrayList<String>?): JsonObject {
        val memberDetailObj = JsonObject()
        if (null == nodeInfo) {//信息异常
            return memberDetailObj
        }
        // Stores the requested names on the node before the null check, so a null list also clears
        // nodeInfo.data.
        nodeInfo.data = modelNames
        val iterator = modelNames?.iterator() ?: return memberDetailObj
        while (iterator.hasNext()) {
            // Names not matched below are skipped. A switch value missing from nodeInfo.values is
            // written as a JSON null, because Gson's addProperty stores null numbers that way.
            when (val next = iterator.next()) {
                PROPERTY_POWER_SWITCH -> {//开关
                    memberDetailObj.addProperty(next, nodeInfo.onOff)
                }
                PROPERTY_SWITCH_ONE -> {
                    memberDetailObj.addProperty(next, nodeInfo.values[PROPERTY_SWITCH_ONE]?.toInt())
                }
                PROPERTY_SWITCH_TWO -> {
                    memberDetailObj.addProperty(next, nodeInfo.values[PROPERTY_SWITCH_TWO]?.toInt())
                }
                PROPERTY_SWITCH_THREE -> {
                    memberDetailObj.addProperty(next, nodeInfo.values[PROPERTY_SWITCH_THREE]?.toInt())
                }
                PROPERTY_BRIGHT -> {//亮度
                    memberDetailObj.addProperty(next, nodeInfo.lum)
                }
                PROPERTY_COLOR_TEMP -> {//色温
                    memberDetailObj.addProperty(next, nodeInfo.temp)
                }
                PROPERTY_MODE -> {//模式
                    memberDetailObj.addProperty(next, nodeInfo.mode)
                }
                PROPERTY_COLOR -> {
                    memberDetailObj.addProperty(next, nodeInfo.rnColor)
                }
                PROPERTY_SCENE_MODE -> {
                    memberDetailObj.addProperty(next, nodeInfo.sceneMode)
                }
                else -> {

                }
            }
        }
        return memberDetailObj
    }

    /**
     * 函数控制
     */
    private fun control(deviceDetail: DeviceDetail, command: Map<String, Any?>): Boolean {
        try {
            // Returns false only when there is no mesh info or no device for this id; exceptions
            // from controlDev are logged and the method still returns true.
            val list = BleMeshManager.getInstance().meshInfo?.getDeviceByMacAddress(
                deviceDetail.deviceId
            ) ?: return false
            BleMeshZdkVendor.getInstance().controlDev(deviceDetail, list, false, command)
        } catch (e: Exception) {
            LogUtils.d(e)
        }

        return true
    }

    /**
     * 控制打开关闭
     */
    fun sendOffSetMessage(address: Int, onOff: Int, isAck: Boolean = false): Boolean {
        // Without mesh info nothing is sent. The last argument depends on
        // AppSettings.ONLINE_STATUS_ENABLE: 0 when it is set, 1 otherwise.
        val meshInfo = BleMeshManager.getInstance().meshInfo ?: return false
        val onOffSetMessage = OnOffSetMessage.getSimple(
            address,
            meshInfo.defaultAppKeyIndex,
            onOff,
            isAck,
            if (AppSettings.ONLINE_STATUS_ENABLE) 0 else 1,
        )
        return BleMeshManager.getInstance().sendMeshMessage(onOffSetMessage)
    }

    /*
    *  发送场景信息
    * */
    fun sendNodeSceneMessage(node: NodeInfo, sceneString: String): Boolean {
        // If the node is already in scene mode 2 with the same scene string, nothing is sent and
        // the call reports success.
        val flag: Boolean = TextUtils.equals(node.sceneMode, sceneString)
                && node.mode == 2
        if (flag) {
            return true
        }
        // Local state is updated before sending and restored if the send fails.
        val oldMode = node.mode
        val oldSceneMode = node.sceneMode
        node.mode = 2
        node.sceneMode = sceneString
        // Scene strings longer than 4 characters go through BleMeshScene.doSceneParam; shorter
        // ones are sent as a vendor scene set.
        val sent = if (sceneString.length > 4) {
            BleMeshScene.getInstance().doSceneParam(node, sceneString)
        } else {
            sendSceneMessage(node.meshAddress, sceneString)
        }
        if (!sent) {
            node.mode = oldMode
            node.sceneMode = oldSceneMode
        }
        return sent
    }

    /**
     * 设置场景
     */
    fun sendSceneMessage(address: Int, sceneString: String): Boolean {
        val build = SceneVendorModeSet.createInstance(LightVendorScene(address, sceneString))
        return sendMessage(build)
    }

    /**
     * 获取场景
     */
    fun getSceneMessage(address: Int, sceneString: String): Boolean {
        // Only the first two characters of the scene string are used, so a string shorter than 2
        // characters throws StringIndexOutOfBoundsException.
        val build = SceneVendorModeGet.createInstance(
            LightVendorScene().getDetail(
                address,
                sceneString.substring(0, 2)
            )
        )
        return sendMessage(build)
    }

    fun sendMessage(message: MeshMessage): Boolean {
        return BleMeshManager.getInstance().sendMeshMessage(message)
    }

    /**
     * 发送色温信息
     */
    fun sendColorTempEle(nodeInfo: NodeInfo, progress: Int): Boolean {
        // Sends to the key of the first entry in the temperature element info. The node's mode and
        // temp are updated even when no element exists and false is returned.
        val sparseArray = nodeInfo.getTempEleInfo() ?: SparseBooleanArray()
        nodeInfo.mode = 0
        nodeInfo.temp = progress
        if (sparseArray.size() > 0) {//设置tempAdr
            return sendTempSetMessage(sparseArray.keyAt(0), progress)
        }
        return false
    }

    fun sendLumAndTemp(nodeInfo: NodeInfo, lightProgress: Int, tempProgress: Int): Boolean {
        nodeInfo.mode = 0
        nodeInfo.lum = lightProgress
        nodeInfo.temp = tempProgress
        // The stored lum keeps the raw value, but the value sent is at least 1, so a progress of 0
        // is saved as 0 and sent as 1.
        return sendCtlSetMessage(
            nodeInfo.meshAddress,
            lightProgress.coerceAtLeast(1), tempProgress
        )
    }

    /**
     * 发送亮度信息
     */
    fun sendLumEle(nodeInfo: NodeInfo, progress: Int): Boolean {
        val sparseArray = nodeInfo.getLumEleInfo() ?: SparseBooleanArray()
        nodeInfo.mode = 0
        nodeInfo.lum = progress
        if (sparseArray.size() > 0) {//亮度设置
            // As in sendLumAndTemp, the value sent is raised to at least 1 while the node keeps
            // the raw progress.
            return sendLightnessSetMessage(sparseArray.keyAt(0), progress.coerceAtLeast(1))
        }
        return false
    }

    /**
     * 发送颜色信息
     */
    fun sendColorMessage(nodeInfo: NodeInfo, value: String): Boolean {
        // Expects 7 characters: 3 hex digits of hue, then 2 hex digits of saturation and 2 of
        // value, each of the last two scaled by 100.
        if (value.length != 7) {//设置色
            return false
        }
        nodeInfo.mode = 1
        nodeInfo.rnColor = value
        return sendHslMessage(nodeInfo, getHSLFloatArray(value))
    }


    /**
     * 将颜色值转换为HSL
     */
    private fun getHSLFloatArray(color: String): FloatArray {
        var hslValue = floatArrayOf(0f, 0f, 0f)
        val hsvValue = floatArrayOf(0f, 0f, 0f)
        try {
            // Worked example: "0786464" gives hue 0x078 = 120, saturation 0x64 / 100 = 1.0 and
            // value 1.0; that HSV converts to HSL 120, 1.0, 0.5.
            hsvValue[0] = color.substring(0, 3).toLong(16).toFloat()
            hsvValue[1] = color.substring(3, 5).toLong(16) / 100f
            hsvValue[2] = color.substring(5).toLong(16) / 100f
            LogUtils.e("hsvValue:${hsvValue[0]}--${hsvValue[1]}--${hsvValue[2]}")
            val rgbTo = Color.HSVToColor(hsvValue)
            hslValue = FloatArray(3)
            ColorUtils.colorToHSL(rgbTo, hslValue)
            // Saturation and lightness are rounded to two decimals, for example 0.4971 becomes
            // 0.5.
            hslValue[1] = (hslValue[1] * 100).roundToInt() / 100f
            hslValue[2] = (hslValue[2] * 100).roundToInt() / 100f
            LogUtils.e("hslValue:${hslValue[0]}--${hslValue[1]}--${hslValue[2]}")
        } catch (e: Exception) {
            LogUtils.d(e)
        }
        return hslValue
    }


    private fun sendHslMessage(node: NodeInfo, hslVal: FloatArray): Boolean {
        if (hslVal.size != 3) {
            return false
        }
        return sendHslMessage(node, hslVal[0], hslVal[1], hslVal[2])
    }

    private fun sendHslMessage(
        node: NodeInfo, hslHue: Float = 0f, hslSat: Float = 0f, hslLightness: Float = 0f
    ): Boolean {
        val hslAdr = node.getTargetEleAdr(MeshSigModel.SIG_MD_LIGHT_HSL_S.modelId)
        // -1 means the node has no element with the HSL server model, so nothing is sent.
        if (hslAdr == -1) {
            return false
        }
        return sendHslMessage(hslAdr, hslHue, hslSat, hslLightness)
    }


    private fun sendHslMessage(
        address: Int, hslHue: Float = 0f, hslSat: Float = 0f, hslLightness: Float = 0f
    ): Boolean {
        //hsl的范围是0-65535
        LogUtils.i("hue = $hslHue, hslSat = $hslSat, lightness = $hslLightness")
        val hslMaxValue = 0xFFFF
        // Each component is scaled to 0 to 65535. Hue 120 gives 65535 * 120 / 360 = 21845,
        // saturation 1.0 gives 65535, and lightness 0.5 gives 32767.5, which rounds to 32768.
        val targetHslHue = (hslMaxValue * hslHue / 360f).roundToInt()
        val targetHslSat = (hslMaxValue * hslSat).roundToInt()
        val targetHslLum = (hslMaxValue * hslLightness).roundToInt()
        // HslSetMessage takes lightness before hue and saturation, so the argument order here
        // differs from the parameter order.
        val build = HslSetMessage.getSimple(
            address,
            0,
            targetHslLum,
            targetHslHue,
            targetHslSat,
            false,
            0
        )
        return sendMessage(build)
    }

    private fun controlGroup(deviceDetail: DeviceDetail, command: Map<String, Any?>): Boolean {
        val meshNetwork = BleMeshManager.getInstance().meshInfo ?: return false
        BleMeshZdkVendor.getInstance().controlDev(
            deviceDetail, meshNetwork.getGroupByMacAddress(
                deviceDetail.deviceId
            ), true, command
        )
        return true
    }

    /**
     * 发送组控制消息
     */
    fun sendGroupDeviceOffMessage(group: NodeInfo, onOff: Int): Boolean {
        // Group on/off is the one path that passes isAck as true to sendOffSetMessage.
        group.onOff = onOff
        return sendOffSetMessage(group.meshAddress, onOff, true)
    }


    /**
     * 设置亮度
     */
    fun sendGroupLightnessSetMessage(group: NodeInfo, progress: Int): Boolean {
        group.lum = progress
        group.mode = 0
        return sendLightnessSetMessage(group.meshAddress, progress.coerceAtLeast(1))
    }

    /**
     * 设置色温
     */
    fun sendGroupTempSetMessage(group: NodeInfo, progress: Int): Boolean {
        group.temp = progress
        group.mode = 0
        return sendTempSetMessage(group.meshAddress, progress)
    }

    /**
     * progress is converted by UnitConvert.lum2lightness before it is sent; app key index 0 is
     * used.
     */
    fun sendLightnessSetMessage(meshAddress: Int, progress: Int) = sendMessage(
        LightnessSetMessage.getSimple(
            meshAddress, 0, UnitConvert.lum2lightness(progress), false, 0
        )
    )

    /**
     * The 0 to 100 temperature progress is converted by UnitConvert.temp100ToTemp before it is
     * sent.
     */
    private fun sendTempSetMessage(meshAddress: Int, temp: Int) = sendMessage(
        CtlTemperatureSetMessage.getSimple(
            meshAddress, 0, UnitConvert.temp100ToTemp(temp), 0, false, 0
        )
    )

    private fun sendCtlSetMessage(meshAddress: Int, lum: Int, temp: Int) = sendMessage(
        CtlSetMessage.getSimple(
            meshAddress,
            0,
            UnitConvert.lum2lightness(lum),
            UnitConvert.temp100ToTemp(temp),
            0,
            false,
            0
        )
    )

    fun sendTimerMessage(address: Int, scheduler: Scheduler) {
        // Nothing is sent if the mesh info is not loaded; the scheduler action goes out
        // acknowledged with the default app key index.
        BleMeshManager.getInstance().meshInfo?.let {
            BleMeshManager.getInstance().sendMeshMessage(
                SchedulerActionSetMessage.getSimple(
                    address, it.defaultAppKeyIndex, scheduler, true, 0
                )
            )
        }
    }


    /**将时间下发至设备*/
    fun setTime(address: Int, isAck: Boolean = true) {
        // Sends the current TAI time from MeshUtils with the local zone offset from UnitConvert;
        // it is acknowledged unless isAck is false.
        val get = TimeSetMessage.getSimple(
            address,
            0,
            MeshUtils.getTaiTime(),
            UnitConvert.getZoneOffset(),
            1
        )
        get.setAck(isAck)
        BleMeshManager.getInstance().sendMeshMessage(get)
    }

    fun getOnOffStatus(address: Int) {
        val onOffGetMessage = OnOffGetMessage.getSimple(address, 0, 0)
        // Sends through MeshService directly instead of BleMeshManager, with app key index 0.
        MeshService.getInstance().sendMeshMessage(onOffGetMessage)
    }

    companion object {
        @JvmStatic
        fun getInstance(): BleMeshModelController {
            return BleMeshModelControllerHolder.instance
        }

        private const val PROPERTY_SWITCH_ONE: String = "switch1"
        private const val PROPERTY_SWITCH_TWO: String = "switch2"
        private const val PROPERTY_SWITCH_THREE: String = "switch3"
        private const val PROPERTY_POWER_SWITCH: String = "power_switch"
        private const val PROPERTY_BRIGHT: String = "bright"
        private const val PROPERTY_MODE: String = "mode"
        private const val PROPERTY_COLOR: String = "color"
        private const val PROPERTY_COLOR_TEMP: String = "colortemp"
        const val PROPERTY_SCENE_MODE: String = "scene_mode"
    }

    /**
     * The instance is created when the holder is first used, that is on the first getInstance
     * call.
     */
    private object BleMeshModelControllerHolder {
        val instance = BleMeshModelController()
    }


    /**
     * Receives each status reply from buildRNStatus as a JSON string.
     */
    interface OnControllerMessageListener {
        fun onMessage(message: String)
    }


}
