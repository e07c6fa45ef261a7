/*
 * Base for per-product mesh handlers: subclasses decode status bytes in parse and build control
 * messages in controlSelf, and getDeviceStatus returns the shared status object by default.
 * control takes the map under "data", runs controlSelf, then sends a group reset if that map holds
 * a number under reset_mesh_group. Messages go out through BleMeshModelController, and setPower
 * also saves the switch state to the local database before sending.
 */
package com.lanmenex.smartlife.blemesh.parse.product

import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.other.OtherCommand
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.atomic.AtomicBoolean

abstract class CommonMessage {

    companion object {
        private const val PROPERTY_RESET_GROUP = "reset_mesh_group"
    }

    /**
     * 状态解析
     */
    abstract fun parse(statusNode: NodeInfo, params: ByteArray)

    /**
     * 当前设备存储状态
     */
    val status: JsonObject = JsonObject()

    /**
     * 获取设备当前状态
     */
    open fun getDeviceStatus(nodeInfo: NodeInfo?, modelNames: ArrayList<String>?): JsonObject {
        return status
    }

    /**
     * 控制指令生成
     * isGroup 表示是否为群组控制
     */
    fun control(device: DeviceDetail, node: NodeInfo?, isGroup: Boolean = false, command: Map<String, Any?>) {
        node?.let {
            // The command must hold a map under "data", or this cast throws.
            val data = command["data"] as Map<*, *>
            controlSelf(device, it, data, isGroup)
            // Runs after controlSelf, so the reset follows the device's own control messages.
            resetGroup(it, data[PROPERTY_RESET_GROUP])
        }
    }

    protected abstract fun controlSelf(device: DeviceDetail, node: NodeInfo, data: Map<*, *>, isGroup: Boolean = false)

    /**
     * 获取全部状态
     */
    open fun getAllStatus(flag: AtomicBoolean, nodeInfo: NodeInfo?, command: Map<String, Any?>) {
        // The default sends no query and only sets flag to true.
        flag.set(true)
    }

    /**
     * 发送控制指令
     */
    fun sendMessage(msg: MeshMessage?) {
        msg?.let {
            BleMeshModelController.getInstance().sendMessage(it)
        }
    }

    fun setPower(device: DeviceDetail, node: NodeInfo?, power: Any) {
        node?.apply {
            // power must be an integer as text, such as 1 or "0"; 1.0 gives "1.0" and throws.
            onOff = power.toString().toInt()
            device.switchStatus = onOff
            AppDatabase.getInstance(Utils.getApp()).deviceDao().updateDevice(device)
            BleMeshModelController
                .getInstance()
                .sendOffSetMessage(
                    meshAddress,
                    power.toString().toInt()
                )
        }
    }

    private fun resetGroup(node: NodeInfo, resetGroup: Any?) {
        // A value that is absent or not numeric sends nothing; 3.0 becomes group 3 through toInt.
        if (resetGroup != null && resetGroup is Number) {
            val msg = OtherCommand.resetGroup(node.meshType, resetGroup.toInt(), node.meshAddress)
            sendMessage(msg)
        }
    }
}
