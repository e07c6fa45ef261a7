/*
 * Drives the alarm light over the mesh: turns a control map into one vendor command, decodes
 * status bytes into node state and writes requested properties into a JSON object. parse fills
 * node.alertData and copies mode and on/off onto the node, and getDeviceStatus reads those node
 * fields back. controlSelf also writes mode and common modes onto the node when it sends them, so
 * status reflects the last command before any reply arrives.
 */
package com.lanmenex.smartlife.blemesh.parse.product

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.alert.AlertVendorCommand
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.alert.DataParse
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.radar.RadarVendorCommand
import com.lanmenex.smartlife.blemesh.bean.BleAlertParam.Companion.PROPERTY_COMMON_MODE
import com.lanmenex.smartlife.blemesh.bean.BleAlertParam.Companion.PROPERTY_MODE
import com.lanmenex.smartlife.blemesh.bean.BleAlertParam.Companion.PROPERTY_POWER_SWITCH
import com.lanmenex.smartlife.blemesh.bean.BleAlertParam.Companion.PROPERTY_ROTATION_GROUP
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.blemesh.model.device.GroupSetting
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.atomic.AtomicBoolean

class AlarmMessage : CommonMessage() {
    /**
     * Only the first non-null key is acted on, in the order power, mode, common mode, rotation
     * groups; {power_switch:1, mode:2} sends only the power command.
     */
    override fun controlSelf(device: DeviceDetail, node: NodeInfo, data: Map<*, *>, isGroup: Boolean) {
        val onOffValue = data[PROPERTY_POWER_SWITCH]
        val modeValue = data[PROPERTY_MODE]
        val commonModeValue = data[PROPERTY_COMMON_MODE]
        val groupJsonValue = data[PROPERTY_ROTATION_GROUP]

        if (onOffValue!=null) {
            LogUtils.e("deviceId:${node.macAddress}")
            setPower(device, node, onOffValue)
        } else if (modeValue != null) {
            // The value's string must be an integer: 2 or "2" works, while "2.0" makes
            // Integer.parseInt throw NumberFormatException.
            val data1 = AlertVendorCommand.setMode(
                node.meshType, node.meshAddress,
                Integer.parseInt(modeValue.toString()), false
            )
            node.mode = Integer.parseInt(modeValue.toString())
            node.alertData.mode = Integer.parseInt(modeValue.toString())
            sendMessage(data1)
        } else if (commonModeValue != null) {
            // Expects a JSON array: [5,7] gives [5,7,0], because missing slots keep 0 and elements
            // past the third are dropped.
            val jsonArr = JsonParser.parseString(commonModeValue.toString()).asJsonArray
            val cmmodes = intArrayOf(0, 0, 0)
            jsonArr.forEachIndexed { index, jsonElement ->
                if (index < 3) {
                    cmmodes[index] = jsonElement.asInt
                }
            }
            node.alertData.commonModes = cmmodes

            val message = AlertVendorCommand.setCommonModel(
                node.meshType,
                node.meshAddress,
                cmmodes, false
            )
            sendMessage(message)
        } else if (groupJsonValue != null) {
            // Gson binds by GroupSetting's field names, so the JSON must use rotation_groups,
            // rotation_switch, work_mode and time_interval.
            val group = Gson().fromJson(
                groupJsonValue.toString(),
                GroupSetting::class.java
            )
            val message = AlertVendorCommand.setGroupScene(
                node.meshType,
                group.rotation_groups,
                group.rotation_switch,
                group.work_mode,
                group.time_interval,
                0xffff,
                false
            )
            // The message is flagged immediate before sending; the safe call skips the flag if
            // setGroupScene returned null.
            message?.isImmediate = true
            sendMessage(message)
        }
    }

    override fun parse(statusNode: NodeInfo, params: ByteArray) {
        DataParse.parserParams(statusNode.alertData, params)
        // Only non-null decoded values are copied, so a null mode or onoff leaves the node's
        // current value in place.
        if (statusNode.alertData.mode != null) {
            statusNode.mode = statusNode.alertData.mode.toInt()
        }
        if (statusNode.alertData.onoff != null) {
            statusNode.setOnOff(statusNode.alertData.onoff.toInt())
        }
    }

    /**
     * A null node returns status untouched; keys other than power, mode and common mode add
     * nothing, and that includes rotation_groups.
     */
    override fun getDeviceStatus(nodeInfo: NodeInfo?, data: ArrayList<String>?): JsonObject {
        if (nodeInfo == null) return status
        nodeInfo.data = data
        if (!data.isNullOrEmpty()) {
            data.forEach {
                when (it) {
                    PROPERTY_POWER_SWITCH -> {
                        status.addProperty(it, nodeInfo.getOnOff())
                    }
                    PROPERTY_MODE -> {
                        status.addProperty(it, nodeInfo.mode)
                    }
                    PROPERTY_COMMON_MODE -> {
                        val jsonArr = JsonArray()
                        // Reports the stored common modes as a JSON array, for example [5,7,0].
                        nodeInfo.alertData.commonModes.forEach {
                            jsonArr.add(it)
                        }
                        status.add(it, jsonArr)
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
        // After the base handling, stores the requested keys on the node and sends the all-status
        // query for its mesh address.
        super.getAllStatus(getAll, nodeInfo, data)
        nodeInfo?.let {
            it.searchCommand = data
            sendMessage(
                RadarVendorCommand.getRadarAllStatus(
                    it.meshType, it.meshAddress, true
                )
            )
        }
    }


}
