/*
 * Handles mesh switch panels through node.values, a per-node cache of switch values that control
 * writes and status reads. controlSelf stores each requested switch value there and sends it to
 * one element address per switch. getDeviceStatus reads the cached values back as JSON.
 * getAllStatus saves the query command and asks the controller for fresh on/off status. Raw status
 * bytes are not parsed.
 */
package com.lanmenex.smartlife.blemesh.parse.product

import com.google.gson.JsonObject
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.blemesh.model.PidConfig
import com.lanmenex.smartlife.blemesh.model.SwitchConfig
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.atomic.AtomicBoolean

class SwitchMessage : CommonMessage() {
    companion object {
        /**
         * 电源开关
         */
        private const val PROPERTY_POWER_SWITCH = "power_switch"

        /**
         * SWITCH 1
         */
        private const val PROPERTY_SWITCH_ONE = "switch1"

        /**
         * SWITCH 2
         */
        private const val PROPERTY_SWITCH_TWO = "switch2"

        /**
         * SWITCH 3
         */
        private const val PROPERTY_SWITCH_THREE = "switch3"
    }

    override fun controlSelf(
        device: DeviceDetail,
        node: NodeInfo,
        data: Map<*, *>,
        isGroup: Boolean
    ) {
        // Only nodes whose meshType PidConfig treats as a panel are handled; other nodes are
        // ignored without error.
        val isSwitch = PidConfig.isMeshPanel(node.meshType)
        if (isSwitch) {
            // With no on/off element addresses, nothing is cached or sent.
            if (node.onOffEleAdrList.size > 0) {
                // The loop walks SwitchConfig entries rather than the keys in data, so keys that
                // match no entry are ignored.
                for (value in SwitchConfig.values()) {
                    if (data.containsKey(value.keyValue)) {
                        val `val` = data[value.keyValue]
                        if (`val` != null) {
                            // The value is cached before sending, so getDeviceStatus reports it
                            // whatever the send does.
                            node.values[value.keyValue] = `val`.toString()
                            // The target is the node's address plus the switch offset, e.g.
                            // meshAddress 0x0010 with switchIndex 2 gives 0x0012; the value's text
                            // must parse as a whole number, e.g. "1" gives 1.
                            BleMeshModelController.getInstance().sendOffSetMessage(
                                node.meshAddress + value.switchIndex,
                                `val`.toString().toInt(),
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getDeviceStatus(
        nodeInfo: NodeInfo?,
        modelNames: ArrayList<String>?
    ): JsonObject {
        // A null node returns the inherited status object unchanged.
        if (nodeInfo == null) {
            return status
        }

        // The requested names are stored on the node even when null.
        nodeInfo.data = modelNames
        // Only switch1 to switch3 add properties; Gson writes a JSON null for a switch with no
        // cached value.
        modelNames?.forEach { modelName ->
            when (modelName) {
                PROPERTY_SWITCH_ONE -> {
                    status.addProperty(
                        modelName,
                        nodeInfo.values[PROPERTY_SWITCH_ONE]?.toInt()
                    )
                }
                PROPERTY_SWITCH_TWO -> {
                    status.addProperty(
                        modelName,
                        nodeInfo.values[PROPERTY_SWITCH_TWO]?.toInt()
                    )
                }
                PROPERTY_SWITCH_THREE -> {
                    status.addProperty(
                        modelName,
                        nodeInfo.values[PROPERTY_SWITCH_THREE]?.toInt()
                    )
                }
            }
        }

        return status
    }

    override fun getAllStatus(
        flag: AtomicBoolean,
        nodeInfo: NodeInfo?,
        command: Map<String, Any?>
    ) {
        super.getAllStatus(flag, nodeInfo, command)
        nodeInfo?.let {
            it.searchCommand = command
            // The reply is not parsed here; parse below ignores raw bytes.
            BleMeshModelController.getInstance().getOnOffStatus(it.meshAddress)
        }
    }

    override fun parse(statusNode: NodeInfo, params: ByteArray) {
        // no need to parse
    }
}
