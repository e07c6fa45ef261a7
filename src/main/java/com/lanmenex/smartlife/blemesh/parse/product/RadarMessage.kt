/*
 * Handles radar sensor lights. parse decodes vendor status bytes into node.radarParam and copies
 * mode, brightness and temperature onto the node. controlSelf turns a property map into exactly
 * one vendor radar command or generic light command, and updates node.radarParam to the value it
 * sends. getAllStatus requests the full radar status, and getDeviceStatus reports the cached
 * values. node.radarParam is the state shared by all three paths, so a value set by controlSelf is
 * reported until parse overwrites it.
 */
package com.lanmenex.smartlife.blemesh.parse.product

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar.RadarParam
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar.RadarVendorCommand
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.atomic.AtomicBoolean

/**
 *@Desc:负责传感器的消息获取和解析
 */
class RadarMessage: CommonMessage() {


    /**
     * The bytes and the node's radarParam go to RadarParam.parserParams. Afterwards, any non-null
     * mode, brightness and temperature are copied to node.mode, node.lum and node.temp. Null
     * fields leave the previous node values in place.
     */
    override fun parse(statusNode: NodeInfo, params: ByteArray) {
        RadarParam.parserParams(statusNode.radarParam, params)
        statusNode.radarParam.mode?.run {
           statusNode.mode = statusNode.radarParam.mode
        }
        statusNode.radarParam.brightness?.run {
            statusNode.lum = statusNode.radarParam.brightness
        }
        statusNode.radarParam.temp?.run {
            statusNode.temp = statusNode.radarParam.temp
        }
    }

    override fun controlSelf(
        device: DeviceDetail,
        node: NodeInfo,
        data: Map<*, *>,
        isGroup: Boolean
    ) {
        val switch = data[PROPERTY_POWER_SWITCH]
        val mode = data[PROPERTY_MODE]
        // Temperature is read only from "colortemp". Brightness prefers "brightness" over
        // "bright", so {brightness: 30, bright: 80} uses 30.
        val temp = data["colortemp"]
        val bright: Any? = data["brightness"] ?: data["bright"]
        val inductionOnOff = data[PROPERTY_RADAR_SWITCH]
        val strengthLevel = data[PROPERTY_SENSING_GEAR]
        val timePeriod = data[PROPERTY_TIME_PERIOD]
        val lightTime = data[PROPERTY_HIGHLIGHT_TIME]
        val smallLightModel = data[PROPERTY_LOWLIGHT_SWITCH]
        val smallLightTime = data[PROPERTY_LOWLIGHT_TIME]
        val smallLightBright =
            data[PROPERTY_LOWLIGHT_BRIGHTNESS]
        val keepOnOff = data[PROPERTY_KEEP_SWITCH]
        val keepTemp = data[PROPERTY_HIGHLIGHT_COLORTEMP]
        val keepBright =
            data[PROPERTY_HIGHLIGHT_BRIGHTNESS]
        // Power wins over every other key. It is always sent as a single-node message addressed by
        // meshAddress, even when isGroup is true.
        if (switch != null) {
            node.onOff = switch.toString().toInt()
            device.switchStatus = node.onOff
            AppDatabase.getInstance(Utils.getApp()).deviceDao().updateDevice(device)
            BleMeshModelController.getInstance()
                .sendOffSetMessage(node.meshAddress, switch.toString().toInt())
        } else if (smallLightTime != null && keepTemp != null && inductionOnOff != null && strengthLevel != null
            && timePeriod != null && lightTime != null && smallLightModel != null && smallLightBright != null
            && keepOnOff != null && keepBright != null) {
            // The combined setting is used only when all ten radar keys are present; if any one is
            // missing, only the first present key in the chain below is sent. LinkedHashMap keeps
            // the puts in this order for setRadarAllSetting. Several keys map to differently named
            // fields: time_period goes to lightLevel, lowlight_switch to lightModel, keep_switch
            // to lightModelOnOff, and highlight_brightness to allLightBright.
            val map: MutableMap<String, Int> = LinkedHashMap()
            map["modeOnOff"] = inductionOnOff.toString().toInt()
            node.radarParam.inductionOnOff = inductionOnOff.toString().toInt()
            map["strengthLevel"] = strengthLevel.toString().toInt()
            node.radarParam.strengthValue = strengthLevel.toString().toInt()
            map["timePeriod"] = timePeriod.toString().toInt()
            node.radarParam.lightLevel = timePeriod.toString().toInt()
            map["lowLightSwitch"] = smallLightModel.toString().toInt()
            node.radarParam.lightModel= smallLightModel.toString().toInt()
            map["highLightTime"] = lightTime.toString().toInt()
            node.radarParam.lightTime= lightTime.toString().toInt()
            map["lowLightTime"] = smallLightTime.toString().toInt()
            node.radarParam.smallLightTime= smallLightTime.toString().toInt()
            map["lowLightBrightness"] = smallLightBright.toString().toInt()
            node.radarParam.smallLightLevel= smallLightBright.toString().toInt()
            map["lowLightKeepSwitch"] = keepOnOff.toString().toInt()
            node.radarParam.lightModelOnOff= keepOnOff.toString().toInt()
            map["highTemp"] = keepTemp.toString().toInt()
            node.radarParam.lightModelTemp= keepTemp.toString().toInt()
            map["highLight"] = keepBright.toString().toInt()
            node.radarParam.allLightBright= keepBright.toString().toInt()
            // The trailing flag is false for every set command here and true for the status query
            // in getAllStatus.
            sendMessage(
                RadarVendorCommand.setRadarAllSetting(
                    node.meshType,
                    node.meshAddress, map, false
                )
            )
        } else if (mode != null) {
            // The mode is written to both node.mode and radarParam.mode so that both the generic
            // and the radar reads agree.
            val message = RadarVendorCommand.setRadarMode(
                node.meshType,
                node.meshAddress, mode.toString().toInt(), false
            )
            node.mode=mode.toString().toInt()
            node.radarParam.mode = mode.toString().toInt()
            sendMessage(message)
        } else if (inductionOnOff != null) {
            val message = RadarVendorCommand.setRadarInductionOnOff(
                node.meshType,
                node.meshAddress, inductionOnOff.toString().toInt(), false
            )
            node.radarParam.inductionOnOff = inductionOnOff.toString().toInt()
            sendMessage(message)
        } else if (keepTemp != null) {
            val message = RadarVendorCommand.setRadarInductionTemp(
                node.meshType,
                node.meshAddress, keepTemp.toString().toInt(), false
            )
            node.radarParam.lightModelTemp = keepTemp.toString().toInt()
            sendMessage(message)
        } else if (keepBright != null) {
            val message = RadarVendorCommand.setRadarLightBright(
                node.meshType,
                node.meshAddress, keepBright.toString().toInt(), false
            )
            node.radarParam.allLightBright = keepBright.toString().toInt()
            sendMessage(message)
        } else if (strengthLevel != null) {
            val message = RadarVendorCommand.setRadarStrengthLevel(
                node.meshType,
                node.meshAddress, strengthLevel.toString().toInt(), false
            )
            node.radarParam.strengthValue = strengthLevel.toString().toInt()
            sendMessage(message)
        } else if (timePeriod != null) {
            val message = RadarVendorCommand.setRadarLightLevel(
                node.meshType,
                node.meshAddress, timePeriod.toString().toInt(), false
            )
            node.radarParam.lightLevel = timePeriod.toString().toInt()
            sendMessage(message)
        } else if (lightTime != null) {
            // Highlight time and lowlight time share one command: the first value is 0 here and 1
            // in the lowlight_time branch below.
            val message = RadarVendorCommand.setRadarLightModelAndTime(
                node.meshType,
                node.meshAddress, 0, lightTime.toString().toInt(), false
            )
            node.radarParam.lightTime = lightTime.toString().toInt()
            sendMessage(message)
        } else if (smallLightModel != null) {
            val message = RadarVendorCommand.setRadarLightModel(
                node.meshType,
                node.meshAddress, smallLightModel.toString().toInt(), false
            )
            node.radarParam.lightModel = smallLightModel.toString().toInt()
            sendMessage(message)
        } else if (smallLightTime != null) {
            // Lowlight time uses selector 1 of the command that highlight time uses with 0.
            val message = RadarVendorCommand.setRadarLightModelAndTime(
                node.meshType,
                node.meshAddress, 1, smallLightTime.toString().toInt(), false
            )
            node.radarParam.smallLightTime = smallLightTime.toString().toInt()
            sendMessage(message)
        } else if (smallLightBright != null) {
            val message = RadarVendorCommand.setRadarSmallLightLevel(
                node.meshType,
                node.meshAddress, smallLightBright.toString().toInt(), false
            )
            node.radarParam.smallLightLevel = smallLightBright.toString().toInt()
            sendMessage(message)
        } else if (keepOnOff != null) {
            val message = RadarVendorCommand.setRadarLightOnOff(
                node.meshType,
                node.meshAddress, keepOnOff.toString().toInt(), false
            )
            node.radarParam.lightModelOnOff = keepOnOff.toString().toInt()
            sendMessage(message)
        } else {
            // Reached only when no power, mode or radar key is present. It mirrors the plain light
            // logic, except that brightness and temperature without a group check go out together.
            // With none of these keys, nothing is sent.
            val ctl = BleMeshModelController.getInstance()
            if (bright != null && temp != null) {
                ctl.sendLumAndTemp(node, bright.toString().toInt(), temp.toString().toInt())
            } else if (bright != null) {
                if (isGroup) {
                    ctl.sendGroupLightnessSetMessage(node, bright.toString().toInt())
                } else {
                    ctl.sendLumEle(node, bright.toString().toInt())
                }
            } else if (temp != null) {
                if (isGroup) {
                    ctl.sendGroupTempSetMessage(node, temp.toString().toInt())
                } else {
                    ctl.sendColorTempEle(node, temp.toString().toInt())
                }
            }
        }
    }

    override fun getAllStatus(flag: AtomicBoolean, nodeInfo: NodeInfo?, command: Map<String, Any?>) {
        // The base query runs first, and a null node gets only that. Otherwise the query map is
        // kept on the node and one vendor request for all radar status is sent.
        super.getAllStatus(flag, nodeInfo, command)
        nodeInfo?.run {
                nodeInfo.searchCommand = command as MutableMap<String, Any>
                sendMessage(
                    RadarVendorCommand.getRadarAllStatus(
                        nodeInfo.meshType,
                        nodeInfo.meshAddress, true
                    )
                )
        }
    }

    /**
     * Power, temperature, brightness and mode are always written from node fields. Each radar key
     * is written only when its cached radarParam value is non-null, and is skipped otherwise
     * rather than written as null.
     */
    override fun getDeviceStatus(nodeInfo: NodeInfo?, modelNames: ArrayList<String>?): JsonObject {
        if (nodeInfo == null) {
            return status
        }
        nodeInfo.data = modelNames
        modelNames?.forEach {
            when(it){
                PROPERTY_POWER_SWITCH -> {
                    status.addProperty(it,nodeInfo.onOff)
                }
                "colortemp" -> {
                    status.addProperty(it, nodeInfo.temp)
                }
                "brightness" -> {
                    status.addProperty(it, nodeInfo.lum)
                }
                PROPERTY_MODE -> {
                    status.addProperty(it, nodeInfo.mode)
                }
                PROPERTY_SENSING_GEAR->{
                    nodeInfo.radarParam.strengthValue?.run {
                        status.addProperty(it,this)
                    }
                }
                PROPERTY_HIGHLIGHT_TIME->{
                    nodeInfo.radarParam.lightTime?.run {
                        status.addProperty(it,this)
                    }
                }
                PROPERTY_RADAR_SWITCH->{
                    nodeInfo.radarParam.inductionOnOff?.run {
                        status.addProperty(it,this)

                    }
                }
                PROPERTY_KEEP_SWITCH->{
                   nodeInfo.radarParam.lightModelOnOff?.run {
                       status.addProperty(it,this)

                   }
                }
                PROPERTY_HIGHLIGHT_COLORTEMP->{
                    nodeInfo.radarParam.lightModelTemp?.run {
                        status.addProperty(it,this)

                    }
                }

                PROPERTY_HIGHLIGHT_BRIGHTNESS->{
                    nodeInfo.radarParam.allLightBright?.run {
                        status.addProperty(it,this)

                    }
                }
                PROPERTY_LOWLIGHT_SWITCH->{
                   nodeInfo.radarParam.lightModel?.run {
                       status.addProperty(it,this)

                   }
                }
                PROPERTY_LOWLIGHT_TIME->{
                    nodeInfo.radarParam.smallLightTime?.run {
                        status.addProperty(it,this)

                    }
                }
                PROPERTY_LOWLIGHT_BRIGHTNESS->{
                    nodeInfo.radarParam.smallLightLevel?.run {
                        status.addProperty(it,this)

                    }
                }
                PROPERTY_TIME_PERIOD->{
                    nodeInfo.radarParam.lightLevel?.run {
                        status.addProperty(it,this)

                    }
                }
            }
        }
        return status

    }

    /**
     * These keys are per-instance vals rather than companion constants. They must match both the
     * incoming control maps and the JSON names returned by getDeviceStatus.
     */
    private val PROPERTY_POWER_SWITCH = "power_switch"

    private val PROPERTY_MODE = "mode"

    //    雷达开关
    private val PROPERTY_RADAR_SWITCH = "radar_switch"

    private val PROPERTY_SENSING_GEAR = "sensing_gear"

    /**
     * time_period is stored in radarParam.lightLevel and sent with setRadarLightLevel.
     */
    private val PROPERTY_TIME_PERIOD = "time_period"

    //    高亮时间
    private val PROPERTY_HIGHLIGHT_TIME = "highlight_time"

    //    低亮模式开关
    private val PROPERTY_LOWLIGHT_SWITCH = "lowlight_switch"

    //    低亮时间
    private val PROPERTY_LOWLIGHT_TIME = "lowlight_time"
    //   低亮亮度
    private val PROPERTY_LOWLIGHT_BRIGHTNESS = "lowlight_brightness"

    // 常亮开关
    private val PROPERTY_KEEP_SWITCH = "keep_switch"

    /**
     * highlight_colortemp is stored in radarParam.lightModelTemp and sent with
     * setRadarInductionTemp.
     */
    private val PROPERTY_HIGHLIGHT_COLORTEMP = "highlight_colortemp"

    /**
     * highlight_brightness is stored in radarParam.allLightBright and sent with
     * setRadarLightBright.
     */
    private val PROPERTY_HIGHLIGHT_BRIGHTNESS = "highlight_brightness"

}
