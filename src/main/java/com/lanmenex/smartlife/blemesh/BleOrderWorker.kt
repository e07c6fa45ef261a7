/*
 * Sends a batch of mesh messages one at a time, pacing them by reply or timeout. Each message goes
 * out with a one-second timeout, and either the timeout or any ModelSubscriptionStatusMessage
 * moves on to the next. The event listener is registered only while a batch is running. isRemoving
 * blocks new batches until the queue drains, at which point cancel is called on the listener.
 */
package com.lanmenex.smartlife.blemesh

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mesh.base.core.message.MeshMessage
import com.talsarex.ble.mesh.base.core.message.config.ModelSubscriptionStatusMessage
import com.talsarex.ble.mesh.base.foundation.Event
import com.talsarex.ble.mesh.base.foundation.EventListener
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class BleOrderWorker private constructor() {

    private var listener: NumberResetListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var messageList = LinkedList<MeshMessage>()
    private var isRemoving = AtomicBoolean(false)

    companion object {
        private object BleMeshManagerHolder {
            val instance: BleOrderWorker = BleOrderWorker()
        }
        fun getInstance(): BleOrderWorker {
            return BleMeshManagerHolder.instance
        }
    }

    private fun initListener(){
        //初始化设备监听
        BleMeshManager.getInstance().addEventListener(
            ModelSubscriptionStatusMessage::class.java.name,
            notifyListener
        )
    }

    private fun removeListener(){
        //取消设备监听
        BleMeshManager.getInstance().removeEventListener(
            notifyListener
        )
    }

    private val notifyListener: EventListener<String> = EventListener { event ->
        if (event.type == ModelSubscriptionStatusMessage::class.java.name) {
            LogUtils.e("收到设备指令..")
            parseSceneData(event)
        }
    }

    fun setResetListener(mListener: NumberResetListener){
        listener = mListener
    }

    fun queuingRemoveDevices(messages: List<MeshMessage>) {
        // A call made while a batch is still running is ignored, not appended.
        if (!isRemoving.get()){
            initListener()
            isRemoving.set(true)
            messageList.clear()
            messageList.addAll(messages)
            nextMessage()
        }
    }

    private fun removeDevice() {
        // poll removes the head before sending, so a message is never resent after a timeout.
        messageList.poll()?.let { msg ->
            handler.removeCallbacksAndMessages(null)
            BleMeshManager.getInstance().sendMeshMessage(msg)
            handler.postDelayed(timeOutRunnable, 1000)
        }
    }

    private fun nextMessage() {
        if (messageList.size > 0) {
            removeDevice()
        } else {
            LogUtils.e("没有命令了")
            listener?.cancel()
            // Unregistered once the queue is empty, so statuses arriving between batches do not
            // reach parseSceneData.
            removeListener()
            isRemoving.set(false)
        }
    }

    /**
     * The event's content is not checked; any subscription status advances the queue.
     */
    private fun parseSceneData(event: Event<String>) {
        nextMessage()
    }

    private val timeOutRunnable = Runnable {
        LogUtils.e("删除超时，---")
        nextMessage()
    }

    interface NumberResetListener{
        fun cancel()
    }

}
