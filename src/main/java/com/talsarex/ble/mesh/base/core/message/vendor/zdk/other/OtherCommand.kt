/*
 * Builds vendor mesh messages for device sync and control. Each method fills a little-endian
 * payload whose first byte, for group and timer sync, selects the operation. It wraps the payload
 * in a CommonVendorScene with command id 0 and passes it to ZDKVendorModeSet.createInstance. Group
 * and timer sync use command type -126 (0x82); multi-device control and resetGroup use -127
 * (0x81).
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk.other

import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.CommonVendorScene
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorModeSet
import com.talsarex.ble.mesh.base.entity.DeviceParam
import com.talsarex.ble.mesh.base.entity.Scheduler
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN

object OtherCommand {
    /**
     * 同步设备分组信息
     */
    fun syncDevGroup(pid:String?,groups:List<Int>,desAddress: Int,isAck:Boolean):MeshMessage{
        // The payload is marker byte 0x01 plus 2 bytes per group. Each id is cut to 16 bits, so
        // [0xC001] gives 01 01 C0.
        val tempBuffer = ByteBuffer.allocate(1 + groups.size * 2).order(LITTLE_ENDIAN)
        // 设置增加分组
        tempBuffer.put(0x01)
        groups.forEach {
            tempBuffer.putShort(it.toShort())
        }
        val payload = tempBuffer.array()
        return ZDKVendorModeSet.createInstance(
            CommonVendorScene(
                pid,
                -126,
                0,
                payload,
                desAddress,
                isAck
            )
        ) as MeshMessage
    }

    /**
     * 同步设备定时
     */
    fun syncDevTimer(pid:String?,scheduler: Scheduler,desAddress: Int,isAck:Boolean):MeshMessage{
        // The payload is marker 0x02 plus room for 10 bytes from scheduler.toBytes(). A longer
        // array throws BufferOverflowException, and a shorter one leaves trailing zeros.
        val tempBuffer = ByteBuffer.allocate(11).order(LITTLE_ENDIAN)
        tempBuffer.put(0x02)
        tempBuffer.put(scheduler.toBytes())
        val payload = tempBuffer.array()
        return ZDKVendorModeSet.createInstance(
            CommonVendorScene(
                pid,
                -126,
                0,
                payload,
                desAddress,
                isAck
            )
        ) as MeshMessage
    }

    /**
     * 控制多个产品
     */
    fun multiDevControl(pid:String?,deviceParams:List<DeviceParam>,desAddress: Int,isAck:Boolean):MeshMessage{
        // toParamBytes() is called again when writing, so each DeviceParam must return the same
        // length both times or the written bytes will not match the allocated size.
        val allSize = 1 + deviceParams.sumBy { it.toParamBytes().size }
        val tempBuffer = ByteBuffer.allocate(allSize).order(LITTLE_ENDIAN)
        // 设备数量
        tempBuffer.put(deviceParams.size.toByte())
        deviceParams.forEach {
            tempBuffer.put(it.toParamBytes())
        }
        val payload = tempBuffer.array()
        return ZDKVendorModeSet.createInstance(
            CommonVendorScene(
                pid,
                -127,
                0,
                payload,
                desAddress,
                isAck
            )
        ) as MeshMessage
    }

    /**
     * 设置恢复出厂
     */
    fun resetGroup(pid:String?,data:Int? =null,desAddress: Int,isAck:Boolean = false):MeshMessage{
        val tempBuffer = ByteBuffer.allocate(1).order(LITTLE_ENDIAN)
        // A null data argument sends a single 0 byte.
        tempBuffer.put(data?.toByte() ?: 0)
        val payload = tempBuffer.array()
        return ZDKVendorModeSet.createInstance(
            CommonVendorScene(
                pid,
                -127,
                0,
                payload,
                desAddress,
                isAck
            )
        ) as MeshMessage
    }
}
