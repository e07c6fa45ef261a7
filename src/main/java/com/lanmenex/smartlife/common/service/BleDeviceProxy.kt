/*
 * Runs the request and reply exchange with one BLE device. Commands are split into packets by
 * SimpleSplitFactory, joined into one buffer and written through the connected ComboGattManager.
 * Replies arrive through notifyData, where multi-packet status frames are reassembled and then
 * passed to BleDeviceConnector and to the waiting callback. A Handler on the main looper is the
 * timeout clock; its message what is the command type (0 for control, 1 for status), so timers and
 * stored callbacks are matched by type. One command can wait in cacheWaitWriteData, and it is sent
 * when a reply finishes or a timer fires.
 */
package com.lanmenex.smartlife.common.service

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import androidx.core.util.Consumer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.gatt.manager.ComboGattManager
import com.talsarex.ble.nrf.BleManager
import com.lanmenex.smartlife.common.service.factory.SimpleSplitFactory
import com.lanmenex.smartlife.common.utils.hifen.GTransformer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class BleDeviceProxy(val deviceId: String) {

    companion object {
        /**
         * Default wait in milliseconds (5000) for a reply before the timeout handler fails the
         * stored callback.
         */
        private const val TIMEOUT = 5 * 1000L
    }

    /**
     * Holds at most one pending command as (type, bytes, callback). sendCacheData writes it and
     * clears it afterwards; a newer command replaces an older one.
     */
    private var cacheWaitWriteData: Triple<Int, ByteArray, Consumer<Result>?>? = null

    //数据分包缓存  type - (index - cache data)
    private val notifyDataMap by lazy {
        // Holds the packets of a split status frame, keyed by packet number minus one, until the
        // last packet arrives.
        ConcurrentHashMap<String, SparseArray<ByteArray>>()
    }

    //k: deviceId-type  v: write(data) 结果回调
    private val callbackMap: ConcurrentHashMap<String, Consumer<Result>> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Callbacks waiting for a notify reply, keyed by getWriteKey(type). Each one is invoked at
        // most once: by a reply, or by a timeout with code 300.
        return@lazy ConcurrentHashMap()
    }

    private val timeoutHandle = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            LogUtils.d("发送type=${msg.what}超时，调用回调失败...")
            // The message what is the command type, so this finds the callback stored for that
            // type, removes it and fails it with code 300.
            callbackMap.remove(getWriteKey(msg.what))?.accept(
                Result(deviceId, msg.what, 300, "notify data time out")
            )
            // A timeout also frees the channel, so a cached command is sent next.
            sendCacheData()
        }
    }

    private val splitFactory by lazy { SimpleSplitFactory() }

    private val dataWriting = AtomicBoolean(false)

    private val isProvisionDevice = AtomicBoolean(false)

    private val lock = Any()
    /**
     * Number of the packet flagged as last in a split frame, or -1 while it is still unknown. A
     * frame is complete only when the stored packet count equals this value.
     */
    private var lastPackageIndex = -1

    /** 延迟主动查询设备状态 */
    fun getDeviceStatusLazy() {
        val bytes = byteArrayOf(0)
        // Queues a type-1 query with no callback and schedules a type-1 timer for 800 ms. When the
        // timer fires, handleMessage calls sendCacheData, which writes the query.
        dataWriting.set(true)
        cacheWaitWriteData = Triple(1, bytes, null)
        timeoutHandle.sendEmptyMessageDelayed(1, 800)
    }

    /** 立即主动查询设备状态 */
    fun getDeviceStatus(callback: Consumer<Result>? = null) {
        val bleManager = getConnectBleManager()
        val bytes = byteArrayOf(0)
        if (bleManager != null) {
            val isSendData = write(bleManager, 1, bytes) {
                // A new status query discards any last-packet marker from an earlier frame.
                lastPackageIndex = -1
                addTimeOutMessageCallback(1, it, callback)
            }
            if (isSendData) {
                LogUtils.d("有一个指令正在发送，等待检查发送")
                addCacheWriteData(1, bytes, callback)
            }
        }
    }

    /** 获取其他设备状态 */
    fun getDeviceOtherStatus(data: ByteArray, callback: Consumer<Result>? = null) {
        val bleManager = getConnectBleManager()
        if (bleManager != null) {
            val isSendData = write(bleManager, 1, data) {
                lastPackageIndex = -1
                addTimeOutMessageCallback(1, it, callback)
            }
            if (isSendData) {
                LogUtils.d("有一个指令正在发送，等待检查发送")
                addCacheWriteData(1, data, callback)
            }
        }
    }

    /** 控制设备 */
    @JvmOverloads
    fun control(data: String, isCacheFlag: Boolean = true, callback: Consumer<Result>? = null) {
        val bleManager = getConnectBleManager()
        if (bleManager != null) {
            LogUtils.d("接收到一个控制指令:$data")
            // Resets the busy flag so a control command is never held back behind an earlier
            // write.
            dataWriting.set(false)
            val handle = write(bleManager, 0, data) {
                dataWriting.set(it.not())
                // Control uses a shorter 800 ms timer. With a callback, success is reported when
                // the write is acknowledged rather than when the device replies.
                addTimeOutMessageCallback(0, it, callback, 800)
            }
            if (handle.not() || isCacheFlag.not()) {
                dataWriting.set(false)
            }
        }
    }

    private fun addCacheWriteData(type: Int, data: ByteArray, callback: Consumer<Result>? = null) {
        // Runs under the same lock as sendCacheData, so a cached command cannot be replaced while
        // it is being sent.
        synchronized(lock) {
            // Without a callback nothing is cached; the timer below still causes sendCacheData to
            // run later.
            if (callback != null) {
                LogUtils.w("有一个指令正在发送，等待检查发送")
                cacheWaitWriteData = Triple(type, data, callback)
            }
            // Arms the timer only if none is pending, so a timer that is already running is not
            // pushed back.
            if (timeoutHandle.hasMessages(type).not()) {
                LogUtils.d("缓存后，数据可以重新发送")
                timeoutHandle.sendEmptyMessageDelayed(type, TIMEOUT)
            }
        }
    }

    /**
     * 写入数据
     * @param bleManager 蓝牙 manager
     * @param data 写入的数据
     * @param writeCallback 写入回调
     */
    private fun write(
        bleManager: BleManager?,
        type: Int,
        data: String,
        writeCallback: (Boolean) -> Unit
    ): Boolean {
        return write(bleManager, type, data.toByteArray(), writeCallback)
    }

    /**
     * 写入数据
     * @param bleManager 蓝牙 manager
     * @param data 写入的数据
     * @param writeCallback 写入回调
     */
    private fun write(
        bleManager: BleManager?, type: Int, data: ByteArray, writeCallback: (Boolean) -> Unit
    ): Boolean {
        // Any other manager fails synchronously: writeCallback(false) runs on the calling thread
        // before this returns.
        if (bleManager !is ComboGattManager) {
            writeCallback(false)
            return false
        }
        if (timeoutHandle.hasMessages(type)) {
            // A new write of this type cancels the old timer, because the reply it was waiting for
            // is now superseded.
            timeoutHandle.removeMessages(type)
        }
        // Splitting and writing run on a single-thread pool, and the shared splitFactory's fields
        // are set just before each split.
        ThreadUtils.getSinglePool(3).execute {
            splitFactory.commandType = type
            // The ATT write payload is the MTU minus the 3-byte opcode and handle header, so each
            // packet is sized to fit.
            splitFactory.mtu = (bleManager.mtu - 3)
            val splitData = splitFactory.split(data, 0)
            var allSize = 0
            splitData.forEach {
                allSize += it.size
            }
            val allData = ByteArray(allSize)
            var allIndex = 0
            // Joins the split packets in order into one buffer. For example, packets of 20, 20 and
            // 7 bytes give a 47-byte write.
            splitData.forEach {
                System.arraycopy(it, 0, allData, allIndex, it.size)
                allIndex += it.size
            }
            bleManager.writeDataWithCallBack(allData) { _, success ->
                LogUtils.d("write result: $success")
                if (success && type == 0) {
                    //如果是控制，那么需要同步通道数据到缓存里面
                    BleDeviceConnector.getInstance().updateSwitchForData(data.decodeToString())
                }
                writeCallback(success)
            }
        }
        return false
    }

    private fun addTimeOutMessageCallback(
        type: Int, writeSuccess: Boolean, callback: Consumer<Result>? = null, timeOut: Long = TIMEOUT
    ) {
        if (callback == null) {
            // With no callback, only a timer is armed; when it fires it flushes any cached
            // command.
            timeoutHandle.sendEmptyMessageDelayed(type, timeOut)
        } else {
            if (writeSuccess) {
                // Control callbacks complete on the write acknowledgement and are not stored.
                if (type == 0) {
                    callback.accept(Result(deviceId, type, Result.SUCCESS))
                    return
                }
                val writeKey = getWriteKey(type)
                // Restarts the timer so the full timeout counts from this write.
                if (timeoutHandle.hasMessages(type)) timeoutHandle.removeMessages(type)
                LogUtils.e("增加一个Callback缓存")
                callbackMap[writeKey] = callback
                timeoutHandle.sendEmptyMessageDelayed(type, timeOut)
            } else {
                // A failed write is reported at once with code 500, and no timer is armed.
                callback.accept(Result(deviceId, type, 500, "write error"))
            }
        }
        if (!writeSuccess) {
            // Any failed write clears the busy flag, whether or not there was a callback.
            dataWriting.set(false)
        }
    }

    private fun sendCacheData() {
        synchronized(lock) {
            dataWriting.set(false)
            val cacheData = cacheWaitWriteData
            if (cacheData != null) {
                val bleManager = getConnectBleManager()
                if (bleManager != null) {
                    LogUtils.e("发送缓存的数据 ${cacheData.second.decodeToString()}")
                    val isSend = write(
                        bleManager, cacheData.first, cacheData.second
                    ) {
                        addTimeOutMessageCallback(
                            cacheData.first, it, cacheData.third
                        )
                    }
                    // The cache is cleared once the write is handed off, so the same command is
                    // not sent twice.
                    if (isSend.not()) cacheWaitWriteData = null
                }
            }
        }
    }

    fun notifyData(data: ByteArray) {
        synchronized(notifyDataMap) {
            // Bytes 0 to 2 are read below. Empty input returns here, and input shorter than 3
            // bytes returns after the reprovision check.
            if (data.isEmpty()) return
            val dataString = String(data)

            // Byte 0 is the frame header: the high nibble holds split flags and the low 5 bits
            // hold the command type.
            val dataFirstByte = data[0].toInt() and 0xff

            //首次收到重新配网数据时移除设备，之后按普通数据处理
            if (dataString.startsWith("UUID") || dataFirstByte == 3 || dataFirstByte == 4) {
                //标记这个设备为新设备
                if (isProvisionDevice.compareAndSet(false, true)) {
                    LogUtils.e("设备重新配网!!!! $deviceId")
                    // Cancels every pending timer so no timeout callback fires for a device that
                    // is being removed.
                    timeoutHandle.removeCallbacksAndMessages(null)
                    if (getConnectBleManager() != null)
                        BleDeviceConnector.getInstance().removeDevice(deviceId)
                    return
                }
            }

            // For example, header 0x41 gives isSplit true and type 1; header 0x01 is a complete
            // type-1 frame.
            val isSplit: Boolean = (dataFirstByte and 0xf0) != 0
            //业务标识
            val typeValue = dataFirstByte and 0x1F
            if (data.size < 3) {
                return
            }
            when (typeValue) {
                0 -> {
                    // For control replies, byte 2 is the result code; any nonzero value makes the
                    // frame be parsed as a status frame instead.
                    val errCode = data[2]
                    if (errCode.toInt() == 0) {
                        //控制成功
                        notifyCallback(Result(deviceId, typeValue, Result.SUCCESS, data = data))
                    } else {
                        //控制失败
                        try {
                            formatDeviceStatus(dataFirstByte, isSplit, data)
                        } catch (e: Exception) {
                            LogUtils.d("parse error")
                        }
                    }
                }
                1 -> {
                    try {
                        // A malformed status frame throws (for example when the length byte is
                        // larger than the bytes present). The handler then drops the partial frame
                        // and moves on to the cached command.
                        formatDeviceStatus(dataFirstByte, isSplit, data)
                    } catch (e: Exception) {
                        val key = "${deviceId}_1"
                        notifyDataMap.remove(key)
                        lastPackageIndex = -1
                        sendCacheData()
                        LogUtils.e("异常数据包", GTransformer.bytes2HexStringWithWhitespace(data))
                    }
                }
                else -> {}
            }
        }
    }

    private fun formatDeviceStatus(typeValue: Int, isSplit: Boolean, data: ByteArray) {
        // Byte 1 is the length of the body after the two header bytes. A complete frame copies
        // exactly that many bytes from offset 2.
        var dataLength = data[1].toInt() and 0xff
        if (!isSplit) {
            val resultData = ByteArray(dataLength).also {
                System.arraycopy(data, 2, it, 0, it.size)
            }
            LogUtils.d("这是一个完整的包")
            notifyCallback(Result(deviceId, 1, Result.SUCCESS, data = resultData))
        } else {
            if (data.size > 4) {
                //包数据长度
                dataLength -= 2
                //包序号
                val index = (data[2].toInt() and 0xff shr 8) or (data[3].toInt() and 0xff)
                val resultData = ByteArray(dataLength).also {
                    System.arraycopy(data, 4, it, 0, it.size)
                }
                val key = "${deviceId}_1"
                val array = if (notifyDataMap.containsKey(key)) {
                    notifyDataMap[key]
                } else {
                    SparseArray<ByteArray>().also {
                        notifyDataMap[key] = it
                    }
                } ?: return
                // Packets are numbered from 1, so packet 1 starts a new frame and drops leftovers
                // from an unfinished one.
                if (index == 1) array.clear()
                //因为是从0开始计数，顾需要index-1
                array.put(index - 1, resultData)
                //包最大个数索引
                if ((typeValue and 0xf0) == 0x40) {
                    lastPackageIndex = index
                    LogUtils.e("包的最大个数为:$index")
                }
                val keyLength = array.size()

                // For example, packets 1 and 2 with header 0x11 and packet 3 with header 0x41 set
                // lastPackageIndex to 3, and the frame completes once three entries are stored, in
                // any arrival order.
                if (keyLength == lastPackageIndex) {
                    LogUtils.e("收到全部包内容，开始处理")
                    var all = 0
                    for (i in 0 until keyLength) {
                        // Keys are 0 to n-1 when no packet is missing; a gap makes this lookup
                        // null and throw, which the type-1 handler catches.
                        all += array[i].size
                    }
                    val actualData = ByteArray(all)
                    var deviceStatusIndex = 0
                    for (i in 0 until keyLength) {
                        array[i]?.let {
                            val tempData = it
                            val tempLength = tempData.size
                            System.arraycopy(tempData, 0, actualData, deviceStatusIndex, tempLength)
                            deviceStatusIndex += tempLength
                        }
                    }
                    notifyCallback(
                        Result(deviceId, 1, Result.SUCCESS, data = actualData)
                    )
                    // The frame buffer and the marker are reset only after delivery, so the next
                    // frame starts clean.
                    notifyDataMap.remove(key)
                    lastPackageIndex = -1
                } else {
                    LogUtils.w("收到第${index}个包")
                }
            }
        }
    }

    private fun notifyCallback(data: Result) {
        // Only payloads longer than 3 bytes are forwarded to BleDeviceConnector as text.
        if (data.data != null && data.data.size > 3) {
            BleDeviceConnector.getInstance().notifyCallback(
                deviceId, data.data.decodeToString()
            )
        }
        // Any reply cancels every pending timer for this device, whatever its type.
        timeoutHandle.removeCallbacksAndMessages(null)
        val writeKey = getWriteKey(data.type)
        // For a status reply, a cached command takes priority: it is sent and the method returns
        // without invoking the stored type-1 callback.
        if (data.type == 1 && cacheWaitWriteData != null) {
            sendCacheData()
            return
        } else if (callbackMap.containsKey(writeKey)) {
            callbackMap[writeKey]?.accept(data)
            callbackMap.remove(writeKey)
        }
        // After a callback is delivered, or when none is stored, the channel moves on to any
        // cached command.
        sendCacheData()
    }

    fun onClear() {
        cacheWaitWriteData = null
        callbackMap.clear()
        // Re-arms reprovision detection so the next matching frame drops the device again.
        isProvisionDevice.set(false)
        timeoutHandle.removeCallbacksAndMessages(null)
    }

    private fun getWriteKey(type: Int): String {
        return "$deviceId-$type"
    }

    /**
     * 获取连接状态的 bleManager
     */
    private fun getConnectBleManager(): BleManager? {
        return BleMultipleManager.getInstance().getConnectBleManagerByDeviceId(deviceId)
    }

    /**
     * The codes produced here are SUCCESS 200, timeout 300 and write error 500. For status
     * replies, data holds the reassembled body.
     */
    class Result(
        val deviceId: String, val type: Int, val code: Int, val message: String? = "", val data: ByteArray? = null
    ) {
        override fun toString(): String {
            return "Result:{deviceId:${deviceId},type:${type}, message:${message},data:$data}"
        }

        companion object {
            const val SUCCESS = 200
        }
    }
}
