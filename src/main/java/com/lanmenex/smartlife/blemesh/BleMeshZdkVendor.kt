/*
 * Singleton that turns app-level device commands into vendor mesh messages. controlDev delegates
 * to whatever handler MeshTypeContainer returns for the device's mesh type, while syncGroup and
 * multiDevControl build OtherCommand messages; batched messages go to BleOrderWorker to be sent in
 * turn.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.vendor.light.SceneVendorModeSet
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.ZDKVendorStatusMessage
import com.talsarex.ble.mesh.base.core.message.vendor.zdk.other.OtherCommand
import com.talsarex.ble.mesh.base.entity.DeviceParam
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.blemesh.parse.MeshTypeContainer
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.ConcurrentLinkedDeque
import kotlin.math.ceil

class BleMeshZdkVendor private constructor(){
    private var tempNodeInfo: NodeInfo? = null
    private var mDevice: DeviceDetail? = null
    private val handler = Handler(Looper.getMainLooper())
    private var sceneVendorModeSet = ConcurrentLinkedDeque<SceneVendorModeSet>()
    private var sceneSendFlag = true
    var sceneData: ArrayList<String>? = null
    var dataMsgId : String?= null


    private val sceneListener: EventListener<String> = EventListener { event ->
        event.type == ZDKVendorStatusMessage::class.java.name
    }

    companion object {
        private object BleMeshManagerHolder {
            val instance: BleMeshZdkVendor = BleMeshZdkVendor()
        }

        fun getInstance(): BleMeshZdkVendor {
            return BleMeshManagerHolder.instance
        }
    }

    init {
        //初始化设备监听
        BleMeshManager.getInstance().addEventListener(
            ZDKVendorStatusMessage::class.java.name,
            sceneListener
        )
    }

    /**
     * 控制设备
     */
    fun controlDev(device: DeviceDetail, node: NodeInfo?,isGroup: Boolean = false, command: Map<String, Any?>){
        tempNodeInfo = node
        mDevice = device
        // Any exception from the lookup or the control call is logged and swallowed, so it never
        // reaches the caller.
        try {
            val map = MeshTypeContainer.getAccessMessage(device.meshType)
            map?.control(device,node,isGroup,command)
        } catch (e: Exception){
            LogUtils.e("数据解析出错...:${e.message}")
        }
    }

    /**
     * 同步组信息
     */
    fun syncGroup(device: DeviceDetail,groups: List<Int>){
        val meshInfo = BleMeshManager.getInstance().meshInfo
        // deviceId is used as the MAC address key; if no node matches, nothing is sent.
        val item = meshInfo?.getDeviceByMacAddress(device.deviceId)
        item?.apply {
            sendMessage(OtherCommand.syncDevGroup(meshType,groups,meshAddress,false))
        }
    }

    fun multiDevControl(params: List<DeviceParam>){
        val size = params.size
        val length = 8
        // Splits params into chunks of eight: 19 params give ceil(19/8) = 3 messages covering
        // indices 0–7, 8–15 and 16–18; an empty list gives zero messages.
        val groups = ceil((size / length.toFloat())).toInt()
        val msgList = arrayListOf<MeshMessage>()
        for (i in 1..groups){
            // The last chunk is cut at size so subList never runs past the end.
            val toIndex = if (i * length > size){ size} else {i * length}
            val item = params.subList((i - 1) * length, toIndex)
            val msg = OtherCommand.multiDevControl("0000", item, 0xFFFF,false)
            // A null message from OtherCommand is skipped, so msgList can be shorter than the
            // number of chunks.
            msg?.apply {
                msgList.add(this)
            }
        }
        // Handed over as one batch; if BleOrderWorker is still sending an earlier batch, this list
        // is dropped.
        BleOrderWorker.getInstance().queuingRemoveDevices(msgList)
    }

    private fun sendMessage(msg: MeshMessage?){
        msg?.apply {
            BleMeshModelController.getInstance().sendMessage(this)
        }
    }

}
