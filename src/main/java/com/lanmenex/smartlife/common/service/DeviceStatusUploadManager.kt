/*
 * Debounces device status updates per key on the main-thread Handler, queues them, and reports
 * them to the cloud one at a time. addStatus saves each status to SPUtils under its deviceId, then
 * replaces any pending message with the same what, so only the newest status reaches the queue.
 * The Handler enqueues Data and calls startUpload, and message 0 serves as the scheduling tick.
 * isUploading adds the 500 ms delay before a send, isRequesting keeps one thingReport in flight,
 * and nextNode drops the head and restarts the cycle.
 */
package com.lanmenex.smartlife.common.service

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.data.utils.toMap
import com.lanmenex.smartlife.sdk.device.WCloudDeviceManager
import com.lanmenex.smartlife.sdk.network.WCloudHTTPError
import com.lanmenex.smartlife.sdk.network.callback.WCloudHttpCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class DeviceStatusUploadManager private constructor() {

    private val deviceManager by lazy { WCloudDeviceManager() }
    /**
     * Set when a tick is scheduled. It stays set when startUpload finds the queue empty, so the
     * next enqueued item is sent at once, without the 500 ms wait.
     */
    private var isUploading = AtomicBoolean(false)
    /**
     * True from peeking the head until nextNode runs, so at most one report is in flight.
     */
    private val isRequesting = AtomicBoolean(false)

    data class Data(
        val deviceId: String,
        val data: String)

    private object DeviceStatusUploadManagerHolder {
        val singleInstance = DeviceStatusUploadManager()
    }

    companion object {
        private const val DATA_KEY = "device_status"

        val instance: DeviceStatusUploadManager
            get() = DeviceStatusUploadManagerHolder.singleInstance
    }

    private val handle: Handler

    init {
        handle = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                try {
                    // what 0 is kept for the scheduling tick; any other what carries a Data to
                    // enqueue.
                    if (msg.what == 0) {
                        startUpload()
                    } else if (msg.obj is Data) {
                        statusQueue.offer(msg.obj as Data)
                        LogUtils.d("what = ${msg.what},添加到上报列表中：${msg.obj}, 总条数${statusQueue.size}")
                        startUpload()
                    }
                } catch (e: Exception) {
                    LogUtils.i(e)
                }
            }
        }
    }

    fun addStatus(what : Int, status : Data) {
        LogUtils.d("what = $what, 接收：$status")
        try {
            SPUtils.get().putString(status.deviceId, status.data).commit()
        } catch (e: Exception) {
            LogUtils.i("保存设备状态失败", e)
        }

        // Each call removes the older pending message and restarts the 500 ms delay, so updates
        // arriving less than 500 ms apart keep only the last one.
        val oldWhat = handle.hasMessages(what)
        if (oldWhat) {
            LogUtils.d("移除队列中相同what的数据：what = $what")
            handle.removeMessages(what)
        }
        handle.sendMessageDelayed(handle.obtainMessage(what, status), 500)
    }

    fun addStatus(status: Data) {
        // Setting the sign bit makes what negative, so it can never equal the tick code 0. For
        // example, hashCode 5 gives -2147483643. Statuses from one device share a what and replace
        // each other.
        addStatus(status.deviceId.hashCode() or Int.MIN_VALUE, status)
    }

    private fun startUpload() {
        // The first call only schedules a delayed retry; the upload itself runs while already marked as uploading
        if (isUploading.compareAndSet(false, true)) {
            handle.sendEmptyMessageDelayed(0, 500)
            return
        }
        if (!isRequesting.compareAndSet(false, true)) return

        if (handle.hasMessages(0)) handle.removeMessages(0)
        // peek, not poll: the item stays at the head until nextNode removes it.
        val item = statusQueue.peek()
        if (item == null) {
            LogUtils.d("没有要上报的数据")
            isRequesting.set(false)
            return
        }

        // The request runs off the main thread. Success, failure and the catch all end in
        // nextNode, which clears the flags.
        ThreadUtils.getFixedPool(3).execute {
            try {
                deviceManager.thingReport(
                    item.data.toMap(),
                    object : WCloudHttpCallback<Any> {
                        override fun httpSuccessCallback(result: Any) {
                            nextNode()
                        }

                        override fun httpFailureCallback(error: WCloudHTTPError) {
                            LogUtils.i(
                                "thingReport error: code = ${error.errorCode}, message = ${error.errorMsg}"
                            )
                            // Any failure drops the head and continues with the next item.
                            nextNode(true)
                        }
                    })
            } catch (e: Exception) {
                LogUtils.e("上报数据错误", e)
                nextNode()
            }
        }
    }

    /**
     * removeFirst defaults to true and every call here passes true, so each sent or failed item
     * leaves the queue.
     */
    private fun nextNode(removeFirst: Boolean = true) {
        LogUtils.d("准备上报下一条数据，删除第一条: $removeFirst")
        if (removeFirst && !statusQueue.isEmpty()) {
            statusQueue.remove()
        }
        // The flags are cleared after the head is removed, so no upload starts on the old head, and
        // the following startUpload takes the scheduling path: items are spaced at least 500 ms apart.
        isUploading.set(false)
        isRequesting.set(false)
        startUpload()
    }

    /**
     * Only the queue is cleared. Pending Handler messages and both flags are left as they are, so
     * a queued message can still enqueue and upload later.
     */
    fun onDestroy() {
        statusQueue.clear()
    }

    private val statusMap by lazy { ConcurrentHashMap<String, Data>() }
    /**
     * Created on first use by the Handler or by nextNode on a pool thread. SYNCHRONIZED ensures it
     * is created only once across those threads.
     */
    private val statusQueue by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConcurrentLinkedQueue<Data>() }
}
