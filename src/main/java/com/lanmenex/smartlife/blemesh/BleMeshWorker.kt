/*
 * Works through a queue of mesh devices to remove, one at a time. For the current DeviceDetail it
 * finds the mesh node, sends a remove command and arms a one-second timeout on the main-thread
 * handler. A NodeResetStatusMessage from that node's address deletes the database row and reports
 * success; a timeout or a missing node reports failure. Either way the head of deleteList is
 * dropped and the next device starts, and an empty queue ends with cancel. isRemoving,
 * mCurrentDevice and mCurrentNode hold the removal in flight, shared by the queueing calls, the
 * event listener and the timeout.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.talsarex.ble.mesh.base.core.message.config.NodeResetStatusMessage
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import com.talsarex.ble.mesh.base.foundation.event.StatusNotificationEvent
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import java.util.concurrent.atomic.AtomicBoolean

class BleMeshWorker private constructor() {

    /**
     * Receives one reset call per processed device and cancel once the queue empties; only the
     * last listener set is kept.
     */
    private var listener: NumberResetListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var deleteList: MutableList<DeviceDetail> = ArrayList()
    private var mCurrentDevice: DeviceDetail? = null
    private var mCurrentNode: NodeInfo? = null
    /**
     * True from sending a remove until nextRemoveDevice runs; the queueing calls check it so they
     * only start the chain when nothing is in flight.
     */
    private var isRemoving = AtomicBoolean(false)

    companion object {
        private object BleMeshManagerHolder {
            val instance: BleMeshWorker = BleMeshWorker()
        }

        fun getInstance(): BleMeshWorker {
            return BleMeshManagerHolder.instance
        }
    }

    /**
     * Registered once in init for the singleton's lifetime, so reset statuses arrive even when no
     * removal is running; parseSceneData filters them.
     */
    private val notifyListener: EventListener<String> = EventListener { event ->
        if (event.type == NodeResetStatusMessage::class.java.name) {
            LogUtils.e("收到设备重置指令..")
            parseSceneData(event)
        }
    }

    init {
        //初始化设备监听
        BleMeshManager.getInstance().addEventListener(
            NodeResetStatusMessage::class.java.name,
            notifyListener
        )
    }

    /**
     * 开始删除那些已经标记为不可见的设备
     */
    fun startDeleteWorker(houseId: Int) {
        if (NetworkUtils.isConnected()) {
            val list =
                AppDatabase.getInstance(Utils.getApp()).deviceDao()
                    .loadMeshDevInvisiableByHouseId(houseId)
            // contains relies on DeviceDetail equality, so rows already waiting in the queue are
            // not added twice when this runs repeatedly.
            for (item in list) {
                if (!deleteList.contains(item))
                    deleteList.add(item)
            }
            // If a removal is already in flight the new rows just wait; nextRemoveDevice picks
            // them up after the current device finishes.
            if (deleteList.isNotEmpty() && !isRemoving.get()) {
                mCurrentDevice = deleteList[0]
                removeDevice()
            } else {
                LogUtils.e("没有拿到删除的设备了")
            }
        }
    }

    fun setResetListener(mListener: NumberResetListener) {
        listener = mListener
    }

    fun addRemoveDevice(device: DeviceDetail) {
        if (NetworkUtils.isConnected()) {
            // No duplicate check here, unlike startDeleteWorker.
            deleteList.add(device)
            if (!isRemoving.get()) {
                mCurrentDevice = deleteList[0]
                removeDevice()
            }
        }
    }

    fun queuingRemoveDevices(devices: MutableList<DeviceDetail>) {
        if (!NetworkUtils.isConnected() || devices.isEmpty()) {
            listener?.cancel()
        } else {
            isRemoving.set(true)
            // Replaces the whole queue with the caller's list, which is then changed in place as
            // devices are removed.
            deleteList = devices
            mCurrentDevice = deleteList[0]
            removeDevice()
        }
    }

    private fun removeDevice() {
        mCurrentDevice?.let { device ->
            device.deviceId?.let { id ->
                val node = BleMeshManager.getInstance().getDevice(id)
                if (node != null) {
                    isRemoving.set(true)
                    mCurrentNode = node
                    // Clears any earlier timeout so only the one posted below can fire for this
                    // device.
                    handler.removeCallbacksAndMessages(null)
                    LogUtils.e("删除设备中")
                    BleMeshManager.getInstance().removeDevice(node.meshAddress)
                    handler.postDelayed(timeOutRunnable, 1000)
                } else {
                    // No node in the mesh for this id counts as a failed removal, and the queue
                    // moves on immediately.
                    listener?.reset(mCurrentDevice, false)
                    nextRemoveDevice()
                }
            }
        }
    }

    private fun nextRemoveDevice() {
        isRemoving.set(false)
        // Removal is by equality; the current device is the head of the list, so it is taken out
        // before the next one is chosen.
        mCurrentDevice?.let { deleteList.remove(it) }
        if (deleteList.size > 0) {
            mCurrentDevice = deleteList[0]
            removeDevice()
        } else {
            mCurrentNode = null
            mCurrentDevice = null
            LogUtils.e("没有可以删除的设备了")
            listener?.cancel()
        }
    }

    private fun parseSceneData(event: Event<String>) {
        val message = (event as StatusNotificationEvent).notificationMessage
        if (mCurrentNode == null) {
            LogUtils.e("parse node is null" + message.src)
            return
        }
        if (message.statusMessage is NodeResetStatusMessage) {
            // Reset statuses from any other address are ignored and the timeout keeps running.
            if (message.src == mCurrentNode!!.meshAddress) {
                LogUtils.e("收到设备重置指令" + message.src)
                val dao = AppDatabase.getInstance(Utils.getApp()).deviceDao()
                dao.deleteById(mCurrentDevice?.deviceId)
                listener?.reset(mCurrentDevice, true)
                // Cancels the pending timeout so it cannot report a failure for the device started
                // next.
                handler.removeCallbacksAndMessages(null)
                nextRemoveDevice()
            }
        }
    }

    private val timeOutRunnable = Runnable {
        LogUtils.e("删除超时，---")
        listener?.reset(mCurrentDevice, false)
        nextRemoveDevice()
    }

    interface NumberResetListener {
        fun reset(device: DeviceDetail?, deleteFlag: Boolean)
        fun cancel()
    }

}
