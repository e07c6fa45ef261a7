/*
 * Handles the non-radar light products: it turns app property maps into mesh light commands and
 * reports the node's cached state back as JSON. controlSelf chooses one command per call from the
 * keys present. A power-only change also updates the node and the stored device row before the
 * message is sent. getAllStatus runs the base query and then asks the node for its on/off state.
 * getDeviceStatus copies NodeInfo fields into the shared status object for the requested names,
 * and parse leaves the node untouched.
 */
package com.lanmenex.smartlife.blemesh.parse.product

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.atomic.AtomicBoolean

/**
 *@Desc:负责解析公共属性等其他属性
 */
class OtherMessage : CommonMessage() {

    /**
     * Incoming status bytes are ignored here, so the node's fields are not changed by this parser.
     */
    override fun parse(statusNode: NodeInfo, params: ByteArray) {
    }

    /**
     * Only one branch runs per call, tried in order: power alone, scene, colour, brightness with
     * temperature, brightness, temperature. For example, {power_switch: 1, bright: 50} fails the
     * first test because bright is set, then reaches the brightness branch and sends only 50. The
     * power value is dropped, and mode is never sent.
     */
    override fun controlSelf(
        device: DeviceDetail,
        node: NodeInfo,
        data: Map<*, *>,
        isGroup: Boolean
    ) {
        data[PROPERTY_POWER_SWITCH]
        data[PROPERTY_MODE]
        data[PROPERTY_BRIGHT]
        data[PROPERTY_COLOR_TEMP]
        data[PROPERTY_SCENE_MODE]
        data[PROPERTY_COLOR]
        // Power is handled alone only when brightness, temperature, scene and colour are all
        // absent; a mode key does not block it.
        if (data[PROPERTY_POWER_SWITCH] != null && data[PROPERTY_BRIGHT] == null && data[PROPERTY_COLOR_TEMP] == null && data[PROPERTY_SCENE_MODE] == null && data[PROPERTY_COLOR] == null) {
            // Values go through toString().toInt(), so "1" and 1 both work, but a Double such as
            // 1.0 renders as "1.0" and toInt throws NumberFormatException.
            node.onOff = data[PROPERTY_POWER_SWITCH].toString().toInt()
            device.switchStatus=node.onOff
            // The stored switch state is written before the mesh command is sent.
            AppDatabase.getInstance(Utils.getApp()).deviceDao().updateDevice(device)
            // Groups pass the whole node to the group off message, while a single device is
            // addressed by its meshAddress.
            if (isGroup) {
                BleMeshModelController.getInstance().sendGroupDeviceOffMessage(
                    node,
                    data[PROPERTY_POWER_SWITCH].toString().toInt()
                )
            } else {
                BleMeshModelController.getInstance().sendOffSetMessage(
                    node.meshAddress,
                    data[PROPERTY_POWER_SWITCH].toString().toInt()
                )
            }
        } else if (data[PROPERTY_SCENE_MODE] != null) {
            // The scene value is passed on as text, not parsed to an integer.
            BleMeshModelController.getInstance()
                .sendNodeSceneMessage(node, data[PROPERTY_SCENE_MODE].toString())

        } else if (data[PROPERTY_COLOR] != null) {
            BleMeshModelController.getInstance().sendColorMessage(node,data[PROPERTY_COLOR].toString())
        } else if (data[PROPERTY_BRIGHT] != null && data[PROPERTY_COLOR_TEMP] != null) {
            // Brightness and temperature together go out in one call, with no separate group path.
            BleMeshModelController.getInstance().sendLumAndTemp(node,data[PROPERTY_BRIGHT].toString().toInt(),data[PROPERTY_COLOR_TEMP].toString().toInt())
        } else if (data[PROPERTY_BRIGHT] != null) {
            if (isGroup) {
                BleMeshModelController.getInstance().sendGroupLightnessSetMessage(node, data[PROPERTY_BRIGHT].toString().toInt())
            } else {
                BleMeshModelController.getInstance().sendLumEle(
                    node,
                    data[PROPERTY_BRIGHT].toString().toInt()
                )
            }
        } else if (data[PROPERTY_COLOR_TEMP] != null) {
            if (isGroup) {
                BleMeshModelController.getInstance().sendGroupTempSetMessage(
                    node,
                    data[PROPERTY_COLOR_TEMP].toString().toInt()
                )
            } else {
                BleMeshModelController.getInstance().sendColorTempEle(
                    node,
                    data[PROPERTY_COLOR_TEMP].toString().toInt()
                )
            }
        }


    }

    override fun getAllStatus(
        flag: AtomicBoolean,
        nodeInfo: NodeInfo?,
        command: Map<String, Any?>
    ) {
        // The base query runs first; a null node gets only that.
        super.getAllStatus(flag, nodeInfo, command)
        nodeInfo?.run {
            // The query map is kept on the node before the on/off status request goes out.
            nodeInfo.searchCommand = command as MutableMap<String, Any>
            BleMeshModelController.getInstance().getOnOffStatus(nodeInfo.meshAddress)
        }
    }

    /**
     * Every property is added to the single status object, so entries from earlier calls stay in
     * it.
     */
    override fun getDeviceStatus(nodeInfo: NodeInfo?, modelNames: ArrayList<String>?): JsonObject {
        if (nodeInfo == null) {
            return status
        }
        // The requested names are recorded on the node.
        nodeInfo.data = modelNames
        // A null list returns status unchanged, and names matching no case are skipped.
        modelNames?.forEach {
            when(it){
                PROPERTY_POWER_SWITCH -> {
                    status.addProperty(it,nodeInfo.onOff)
                }
                PROPERTY_COLOR_TEMP -> {
                    status.addProperty(it, nodeInfo.temp)
                }
                PROPERTY_BRIGHT -> {
                    status.addProperty(it, nodeInfo.lum)
                }
                PROPERTY_MODE -> {
                    status.addProperty(it, nodeInfo.mode)
                }
                PROPERTY_COLOR -> {
                    status.addProperty(it, nodeInfo.rnColor)
                }
                // Each switch key is read from node.values under the same name; a missing key adds
                // a JSON null via Gson's addProperty.
                PROPERTY_SWITCH_ONE -> {
                    val status = status
                    status.addProperty(it, nodeInfo.values[it]?.toInt())
                }
                PROPERTY_SWITCH_TWO -> {
                    val status = status
                    status.addProperty(it, nodeInfo.values[it]?.toInt())
                }
                PROPERTY_SWITCH_THREE -> {
                    val status = status
                    status.addProperty(it, nodeInfo.values[it]?.toInt())
                }
                PROPERTY_SCENE_MODE -> {
                    status.addProperty(it,nodeInfo.sceneMode)
                }
            }
        }
        return status

    }

    /**
     * These keys are used both to read incoming control maps and to name the output JSON
     * properties. Only scene_mode is visible outside the class.
     */
    companion object{
        private const val PROPERTY_POWER_SWITCH = "power_switch"
        private const val PROPERTY_MODE = "mode"
        private const val PROPERTY_BRIGHT = "bright"
        private const val PROPERTY_COLOR_TEMP = "colortemp"
        private const val PROPERTY_COLOR = "color"
        // 预置场景
        const val PROPERTY_SCENE_MODE = "scene_mode"
        private const val PROPERTY_SWITCH_ONE = "switch1"
        private const val PROPERTY_SWITCH_TWO = "switch2"
        private const val PROPERTY_SWITCH_THREE = "switch3"
    }


}
