/*
 * Handles bulb lights: maps control keys to calls on BleMeshModelController, reports node state
 * for requested keys as JSON and asks for on/off status when a full refresh is wanted. controlSelf
 * picks one action per call. It uses the group calls for power, brightness alone and colour
 * temperature alone when isGroup is set. parse leaves the node unchanged.
 */
package com.lanmenex.smartlife.blemesh.parse.product

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class BulbLightMessage : CommonMessage() {
    /**
     * Power is handled only when no brightness, colour temperature, scene or colour key is
     * present. After that the order is scene, colour, brightness with colour temperature,
     * brightness alone, then colour temperature alone. So {power_switch:1, bright:80} skips power
     * and sends brightness 80.
     */
    override fun controlSelf(device: DeviceDetail, node: NodeInfo, data: Map<*, *>, isGroup: Boolean) {
        val onOffValue = data[PROPERTY_POWER_SWITCH]
        val modeValue = data[PROPERTY_MODE]
        val brightValue = data[PROPERTY_BRIGHT]
        val colorTempValue = data[PROPERTY_COLOR_TEMP]
        val sceneValue = data[PROPERTY_SCENE_MODE]
        val colorValue = data[PROPERTY_COLOR]
        if (onOffValue!=null && brightValue == null && colorTempValue==null && sceneValue==null && colorValue==null) {
            // The device's switch status is taken from node.onOff after setOnOff. It is saved
            // through the device DAO before the mesh message goes out.
            node.setOnOff(Integer.parseInt(onOffValue.toString()))
            device.setSwitchStatus(node.onOff)
            AppDatabase.getInstance(Utils.getApp()).deviceDao().updateDevice(device)
            // Group nodes get the group on/off message; single nodes get a message addressed to
            // their meshAddress.
            if (isGroup) {
                BleMeshModelController.getInstance()
                    .sendGroupDeviceOffMessage(
                        node,
                        Integer.parseInt(onOffValue.toString())
                    )
            } else {
                BleMeshModelController.getInstance()
                    .sendOffSetMessage(
                        node.meshAddress,
                        Integer.parseInt(onOffValue.toString())
                    )
            }
        }
        else if (sceneValue != null) { // 场景切换
            // Scene and colour strings are passed through without parsing, and these calls are the
            // same whether or not isGroup is set.
            BleMeshModelController.getInstance().sendNodeSceneMessage(node,sceneValue.toString())
        }else if(colorValue != null){ // 彩色灯设置
            BleMeshModelController.getInstance().sendColorMessage(node,colorValue.toString())
        }
        else if (brightValue != null && colorTempValue != null) { // 亮度和色温调节
            BleMeshModelController.getInstance().sendLumAndTemp(
                node,
                Integer.parseInt(brightValue.toString()),
                Integer.parseInt(colorTempValue.toString())
            )
        } else if (brightValue != null) {
            if (isGroup) {
                BleMeshModelController.getInstance()
                    .sendGroupLightnessSetMessage(
                        node,
                        Integer.parseInt(brightValue.toString())
                    )
            } else {
                BleMeshModelController.getInstance().sendLumEle(
                    node,
                    Integer.parseInt(brightValue.toString())
                )
            }
        } else if (colorTempValue != null) {
            if (isGroup) {
                BleMeshModelController.getInstance()
                    .sendGroupTempSetMessage(
                        node,
                        Integer.parseInt(colorTempValue.toString())
                    )
            } else {
                BleMeshModelController.getInstance().sendColorTempEle(
                    node,
                    Integer.parseInt(colorTempValue.toString())
                )
            }
        }
    }

    /**
     * Incoming status bytes are ignored, so this handler never updates node fields from device
     * reports.
     */
    override fun parse(statusNode: NodeInfo, params: ByteArray) {
    }

    /**
     * A null node returns status as is; keys not listed below add nothing.
     */
    override fun getDeviceStatus(nodeInfo: NodeInfo?, data: ArrayList<String>?): JsonObject {
        if (nodeInfo == null) return status
        nodeInfo.data = data
        if (!data.isNullOrEmpty()) {
            data.forEach {
                when (it) {
                    PROPERTY_POWER_SWITCH -> {
                        status.addProperty(it, nodeInfo.onOff)
                    }
                    PROPERTY_BRIGHT -> {
                        status.addProperty(it, nodeInfo.lum)
                    }
                    PROPERTY_COLOR_TEMP -> {
                        status.addProperty(it, nodeInfo.temp)
                    }
                    PROPERTY_COLOR -> {
                        status.addProperty(it, nodeInfo.rnColor)
                    }
                    PROPERTY_SWITCH_ONE -> {
                        // If values has no entry for this key, the null Number makes Gson's
                        // addProperty store JSON null.
                        status.addProperty(it, nodeInfo.values[it]?.toInt())
                    }
                    PROPERTY_SWITCH_TWO -> {
                        status.addProperty(it, nodeInfo.values[it]?.toInt())
                    }
                    PROPERTY_SWITCH_THREE -> {
                        status.addProperty(it, nodeInfo.values[it]?.toInt())
                    }
                    PROPERTY_MODE -> {
                        status.addProperty(it, nodeInfo.mode)
                    }
                    PROPERTY_SCENE_MODE->{
                        status.addProperty(it,nodeInfo.sceneMode)
                    }
                }
            }
        }
        return status
    }

    override fun getAllStatus(
        getAll: AtomicBoolean,
        nodeInfo: NodeInfo?,
        data: Map<String, Any?>
    ) {
        // Unlike the alarm handler, this sends only an on/off status query, for the node's mesh
        // address.
        super.getAllStatus(getAll, nodeInfo, data)
        nodeInfo?.let {
            it.searchCommand = data
            BleMeshModelController.getInstance().getOnOffStatus(it.meshAddress)
        }
    }

    /**
     * PROPERTY_SCENE_MODE is public, while the other keys are visible only inside this class.
     */
    companion object {
        /**开关灯**/
        private const val PROPERTY_POWER_SWITCH = "power_switch"
        /**模式**/
        private const val PROPERTY_MODE = "mode"
        /**亮度**/
        private const val PROPERTY_BRIGHT = "bright"
        /**色温**/
        private const val PROPERTY_COLOR_TEMP = "colortemp"
        /**场景**/
        const val PROPERTY_SCENE_MODE = "scene_mode"
        /**色彩**/
        private const val PROPERTY_COLOR = "color"
        private const val PROPERTY_SWITCH_ONE = "switch1"
        private const val PROPERTY_SWITCH_TWO = "switch2"
        private const val PROPERTY_SWITCH_THREE = "switch3"
    }


}
