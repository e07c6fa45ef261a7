/*
 * Sends a device power on or off request by one of several routes, chosen by what kind of device
 * it is and whether it is connected. Mesh products get a mesh on/off message sent to their mesh
 * address. Groups go either to a cloud group command or to a mesh group message, depending on
 * their mac. A device with a live BLE link is written to directly. Every other device gets a cloud
 * command through the model. isCheckDeviceStatus is shared with subclasses and blocks only that
 * last cloud route.
 */
package com.lanmenex.smartlife.family.main

import android.app.Application
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.BleMeshModelController
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseViewModel
import com.lanmenex.smartlife.common.service.BleDeviceConnector
import com.lanmenex.smartlife.common.ws.WSMessageCallback
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.family.room.detail.RoomDetailModel
import com.lanmenex.smartlife.sdk.device.WCloudDeviceRegistration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Generic over the room model because both cloud routes call mModel.sendCommand or
 * mModel.sendGroupCommand.
 */
open class DeviceControlViewModel<M : RoomDetailModel>(application: Application, model: M) :
    BaseViewModel<M>(application, model) {

    /**
     * While true, setDeviceSwitch drops only requests that would fall through to the cloud
     * command. Mesh, group and connected-BLE requests still go out.
     */
    protected val isCheckDeviceStatus: AtomicBoolean = AtomicBoolean(false)



    fun setDeviceSwitch(detail: DeviceDetail, switchOn: Boolean, onlineStatus: String?) {
        // deviceId is looked up as a MAC in the current mesh info. If the mesh info or the node is
        // missing, the request is dropped with no log.
        if (Product.isBleMeshProduct(detail.deviceType)) {
            var meshInfo = BleMeshManager.getInstance().meshInfo
            if (meshInfo != null) {
                var byMacAddress = meshInfo.getDeviceByMacAddress(detail.deviceId)
                if (byMacAddress != null) {
                    BleMeshModelController.getInstance()
                        .sendOffSetMessage(byMacAddress.meshAddress, if (switchOn) 1 else 0)
                }
            }
            return
        }

        // Built before the group branch because both the cloud group path and the single-device
        // cloud path register its messageId.
        val params = WCloudDeviceRegistration.CommandParams(detail.productKey, detail.deviceId, 300013)
        params.addProperty("power_switch", if (switchOn) 1 else 0)

        if (detail.isGroup) {
            try {
                // An empty mac marks a cloud group. Local power is updated on a background
                // single-thread pool, the message id is registered, and the command goes to
                // deviceId parsed as an Int. A non-numeric id throws, and the catch logs it.
                if (TextUtils.isEmpty(detail.mac)) {
                    ThreadUtils.getSinglePool().execute {
                        BleDeviceConnector.getInstance().updateDevicePower(detail.deviceId, if (switchOn) 1 else 0)
                    }
                    WSMessageCallback.addMessageId(detail.deviceId, params.messageId)
                    mModel.sendGroupCommand(detail.deviceId.toInt(), params) {}
                } else {
                    // A group with a mac is driven over mesh only. Its local power update runs on
                    // the calling thread.
                    val group = BleMeshManager.getInstance().meshInfo?.getGroupByMacAddress(detail.deviceId)
                    if (group != null) {
                        BleMeshModelController.getInstance().sendGroupDeviceOffMessage(group, if (switchOn) 1 else 0)
                    }
                    BleDeviceConnector.getInstance().updateDevicePower(detail.deviceId, if (switchOn) 1 else 0)
                }

            } catch (e: Exception) {
                LogUtils.e(e)
            }
            return
        }
        var connector = BleDeviceConnector.getInstance()
        // A live BLE link takes priority over the cloud. The messageId is still registered,
        // although params itself is never sent on this path.
        if (connector.isConnected(detail.deviceId)) {
            WSMessageCallback.addMessageId(detail.deviceId, params.messageId)
            connector.writeDeviceWitch(detail.deviceId, if (switchOn) 1 else 0)
            return
        }
        if (isCheckDeviceStatus.get()) {
            LogUtils.e("正在查询后台设备状态，暂时不能控制设备...")
            return
        }

        // Local power is updated off the calling thread, then the command goes through the model.
        // The empty callback ignores the result.
        ThreadUtils.getSinglePool().execute {
            BleDeviceConnector.getInstance().updateDevicePower(detail.deviceId, if (switchOn) 1 else 0)
        }
        WSMessageCallback.addMessageId(detail.deviceId, params.messageId)
        mModel.sendCommand(params) {}
    }
}
