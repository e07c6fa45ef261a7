/*
 * Runs BLE network provisioning with a device. It waits for the device to report its UUID and
 * acknowledges it. It then sends SSID, password, host and token in turn, each only after the
 * device acknowledges the previous one, and disconnects once the token is acknowledged. Outgoing
 * payloads go through WCloudSplit as packets of at most 17 data bytes, and incoming multi-packet
 * messages are rebuilt by formatDevData in devDataMap. currentSendType holds the step still
 * awaiting a reply; a matching reply moves it on, which stops the retry loop in retrySendConfig.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.lanmenex.smartlife.common.service.factory.SplitWriterFactory
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.jvm.internal.Ref
import kotlin.experimental.or

/**
 * Instances are created only through with(), because the constructor is private.
 */
class BKLinkController private constructor(device: ProductScanDevice, timeoutPeriod: Long) :
    BaseLinkController(device, timeoutPeriod) {

    /**
     * App与设备发送数据类型
     */
    private object App2Dev {
        // SSID数据类型
        const val TYPE_SSID = 1.toByte()

        // 密码数据类型
        const val TYPE_PASSWORD = 2.toByte()

        // host数据类型
        const val TYPE_HOST = 6.toByte()

        // token数据类型
        const val TYPE_TOKEN = 5.toByte()
    }

    /**
     * 设备与App发送数据类型
     */
    private object Dev2App {
        // 设备端UUID
        const val TYPE_UUID = 3.toByte()

        // 大于17字节的UUID数据类型
        const val TYPE_UUID_MULTI = 0x83.toByte()

        // 设备域名
        const val TYPE_DOMAIN = 0x04.toByte()
    }

    /**
     * Dispatches on the first byte of a device notification. App2Dev types are replies to the step
     * just sent, and Dev2App types carry device data that may span several notifications.
     */
    override fun parseData(data: ByteArray) {
        LogUtils.d("receive====${data.getOrNull(0)}")
        if (data.isEmpty()) {
            return
        }
        when (data[0]) {
            App2Dev.TYPE_SSID -> {
                // A reply counts only when isResultSuccess holds; any other reply leaves
                // currentSendType unchanged, so pending retries keep resending the same step.
                if (isResultSuccess(data)) {
                    // 收到发送SSID成功，准备发送密码
                    currentSendType = App2Dev.TYPE_PASSWORD
                    sendConfig(
                        RETRY_SEND_DATA_MAX_COUNT,
                        App2Dev.TYPE_PASSWORD,
                        password?.toByteArray() ?: ByteArray(0)
                    )
                }
            }

            App2Dev.TYPE_PASSWORD -> {
                if (isResultSuccess(data)) {
                    // 收到发送PASSWORD成功，准备发送HOST
                    currentSendType = App2Dev.TYPE_HOST
                    sendConfig(
                        RETRY_SEND_DATA_MAX_COUNT,
                        App2Dev.TYPE_HOST,
                        host?.toByteArray() ?: ByteArray(0)
                    )
                }
            }

            App2Dev.TYPE_HOST -> {
                if (isResultSuccess(data)) {
                    // 收到发送HOST成功，准备发送TOKEN
                    currentSendType = App2Dev.TYPE_TOKEN
                    sendConfig(
                        RETRY_SEND_DATA_MAX_COUNT,
                        App2Dev.TYPE_TOKEN,
                        token?.toByteArray() ?: ByteArray(0)
                    )
                }
            }

            App2Dev.TYPE_TOKEN -> {
                if (isResultSuccess(data)) {
                    // Setting 0 matches no step type, so any retry of the token still pending does
                    // nothing when it fires.
                    currentSendType = 0
                    disconnect()
                }
            }

            // Non-final UUID packets carry the 0x80 flag (0x83), and formatDevData returns
            // assembled data only when the unflagged 0x03 packet arrives.
            Dev2App.TYPE_UUID, Dev2App.TYPE_UUID_MULTI -> {
                val devData = formatDevData("3", data) ?: return
                // The UUID is taken only while deviceUUID is null or empty, so repeated reports
                // after that are ignored.
                if (deviceUUID.isNullOrEmpty() && devData.isNotEmpty()) {
                    updateDeviceUUID(String(devData)) {
                        //设备UUID上报完成后，回复设备并开始配网
                        currentSendType = Dev2App.TYPE_UUID
                        val tempArray = ByteArray(1)
                        tempArray[0] = 0
                        // The acknowledgement is a single zero byte sent once (times 1), and the
                        // SSID step is posted to handler to start after it.
                        sendConfig(1, Dev2App.TYPE_UUID, tempArray)
                        handler.post { startSendConfig() }
                    }
                }
            }

            Dev2App.TYPE_DOMAIN -> {
                //接受数据积攒处理
                val devData = formatDevData("4", data) ?: return
                // Domain data must be exactly 4 bytes long; any other length reports error 83.
                if (devData.size != 4) {
                    onFailed(83, "domain notify data length error")
                    return
                }
                // Bits 0, 1 and 2 of the last byte mark support for cn, us and eu. For example, a
                // last byte of 0x05 accepts cn and eu but not us.
                val b1 = getBit(devData[3], 0)
                val b2 = getBit(devData[3], 1)
                val b3 = getBit(devData[3], 2)
                // Four 0xFF bytes are accepted whatever domain is set.
                if (devData[0].equals(0xFF.toByte()) &&
                    devData[1].equals(0xFF.toByte()) &&
                    devData[2].equals(0xFF.toByte()) &&
                    devData[3].equals(0xFF.toByte())
                ) {
                    currentSendType = Dev2App.TYPE_DOMAIN
                    val tempArray = ByteArray(1)
                    tempArray[0] = 0
                    sendConfig(1, Dev2App.TYPE_DOMAIN, tempArray)
                    currentSendType = Dev2App.TYPE_DOMAIN
                    sendConfig(1, Dev2App.TYPE_DOMAIN, tempArray)
                } else if ((b1 == 1 && domain == "cn")
                    || (b2 == 1 && domain == "us")
                    || (b3 == 1 && domain == "eu")
                ) {
                    currentSendType = Dev2App.TYPE_DOMAIN
                    val tempArray = ByteArray(1)
                    tempArray[0] = 0
                    sendConfig(1, Dev2App.TYPE_DOMAIN, tempArray)
                    currentSendType = Dev2App.TYPE_DOMAIN
                    sendConfig(1, Dev2App.TYPE_DOMAIN, tempArray)
                } else {
                    onFailed(83, "device domain not match")
                    return
                }
            }
        }
    }

    /**
     * A reply counts as success only when it is exactly 4 bytes long and its fourth byte is zero.
     */
    private fun isResultSuccess(data: ByteArray): Boolean {
        return data.size == 4 && data[3] == 0.toByte()
    }

    /**
     * Returns the bit at position as 0 or 1; the sign extension from toInt() does not matter
     * because only that one bit is kept.
     */
    fun getBit(value: Byte, position: Int) = (value.toInt() shr position) and 1

    /**
     * 开始配网
     */
    private fun startSendConfig() {
        // currentSendType is set before sending so that both the SSID reply and the retry checks
        // match this step.
        currentSendType = App2Dev.TYPE_SSID
        sendConfig(
            RETRY_SEND_DATA_MAX_COUNT,
            App2Dev.TYPE_SSID,
            ssid?.toByteArray() ?: ByteArray(0)
        )
    }

    /**
     * 给设备发送配网命令
     */
    private fun sendConfig(times: Int, type: Byte, data: ByteArray) {
        // Clearing devDataMap drops any half-received device message before each send, retries
        // included.
        devDataMap.clear()
        try {
            // Blocks the calling thread for 100 ms before writing.
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        val manager = device?.bleManager ?: return
        // split.type must be set before split() because it becomes the first header byte of every
        // packet.
        split.type = type
        val splits = split.split(data, 20)
        val splitSize = splits.size
        var writeSuccess = false
        for ((index, value) in splits.withIndex()) {
            // Only the callback of the last packet triggers the retry check, whether or not that
            // write succeeded.
            manager.writeDataWithCallBack(value) { _, success ->
                writeSuccess = writeSuccess or success
                if (index == splitSize - 1) retrySendConfig(times, type, data)
            }
        }
    }

    /**
     * Resends after 2000 ms while attempts remain, the step is still current and the link is
     * connected. The type is checked again when the delay ends, because a reply may have moved the
     * step on in the meantime. With times starting at 5, a step is sent at most 5 times, about 2 s
     * apart.
     */
    private fun retrySendConfig(times: Int, type: Byte, data: ByteArray) {
        if (times > 1 && type == currentSendType && device?.bleManager?.isConnected == true) {
            handler.postDelayed(
                {
                    if (type == currentSendType) {
                        sendConfig(times - 1, type, data)
                    }
                }, 2000
            )
        } else if (times == 0 && type == currentSendType) {
            onFailed(64, "send data type = $type error")
        }
    }

    /**
     * Stores one notification under prefix and returns the whole message once it is complete,
     * otherwise null. Layout: byte 0 is the type (0x80 set on non-final packets), byte 1 the
     * 1-based packet index, byte 2 the data length, then the data.
     */
    private fun formatDevData(prefix: String, values: ByteArray): ByteArray? {
        val dataLen = values.size
        if (dataLen < 4) {
            LogUtils.e("设备发送的数据太短 size = " + values.size)
            return null
        }
        var datas: ArrayList<ByteArray>? = devDataMap[prefix]
        if (datas == null) {
            datas = ArrayList()
            devDataMap[prefix] = datas
        }
        //如果是第一个包，清空上一次的积攒
        if (values[1].toInt() == 1) {
            datas.clear()
        }
        val oneBleDataLen = values[2]
        // The declared length must be non-negative and fit in the bytes after the 3-byte header.
        if (oneBleDataLen < 0 || oneBleDataLen > dataLen - 3) {
            LogUtils.e("设备发送的数据长度错误 len = $oneBleDataLen, size = $dataLen")
            return null
        }
        val bytes = ByteArray(oneBleDataLen.toInt())
        System.arraycopy(values, 3, bytes, 0, oneBleDataLen.toInt())
        datas.add(bytes)
        val totalULen: Int
        // Only an unflagged type 3 or 4 packet completes a message; flagged packets are stored and
        // null is returned.
        if (values[0] == Dev2App.TYPE_UUID || values[0] == Dev2App.TYPE_DOMAIN) {
            // The total assumes every earlier packet held a full 17 bytes. For example, a third
            // packet carrying 5 bytes gives 2 × 17 + 5 = 39.
            totalULen = if (values[0] == Dev2App.TYPE_UUID) {
                (values[1] - 1) * WCloudSplit.REAL_DATA_MAX_LEN + oneBleDataLen
            } else if (values[0] == Dev2App.TYPE_DOMAIN) {
                (values[1] - 1) * WCloudSplit.REAL_DATA_MAX_LEN + oneBleDataLen
            } else {
                0
            }
            if (totalULen < 0) {
                return null
            }
            val uuidBytes = ByteArray(totalULen)
            var start = 0
            for (b in datas) {
                // Returns null if the stored packets overrun the expected total, or fall short of
                // it at the end, such as after a missed packet.
                if (b.size > totalULen - start) {
                    return null
                }
                System.arraycopy(b, 0, uuidBytes, start, b.size)
                start += b.size
            }
            return if (start == totalULen) uuidBytes else null
        }
        return null
    }

    /**
     * Builds packets in the same layout formatDevData reads: type byte, 1-based index byte, length
     * byte, then up to 17 data bytes.
     */
    class WCloudSplit : SplitWriterFactory {

        var type = 0.toByte()

        override fun split(data: ByteArray, count: Int): Queue<ByteArray> {
            val result: Queue<ByteArray> = LinkedList()
            val length = data.size
            var count = length / REAL_DATA_MAX_LEN
            val remainder = length % REAL_DATA_MAX_LEN
            // An empty password still yields one packet with length 0, so that step gets sent. Any
            // other empty payload yields no packets.
            if (remainder != 0 || type == App2Dev.TYPE_PASSWORD && data.isEmpty()) {
                count++
            }
            if (count > 0) {
                var i = 0
                var start = 0
                while (true) {
                    val index = i + 1
                    // Example: 40 bytes gives count 3 and chunks of 17, 17 and 6 bytes, with 0x80
                    // set in the type byte of the first two.
                    val realLength = (length - start).coerceAtMost(REAL_DATA_MAX_LEN)
                    val packData = ByteArray(realLength + 3)
                    // 只有一包或最后一包不带0x80续包标志
                    packData[0] = if (i == 0 && count == 1 || i == count - 1) {
                        type
                    } else {
                        type or 0x80.toByte()
                    }
                    // index.toByte() keeps only the low 8 bits of the index.
                    packData[1] = index.toByte()
                    packData[2] = realLength.toByte()
                    System.arraycopy(data, start, packData, 3, realLength)
                    start += realLength
                    result.add(packData)
                    if (index >= count) {
                        break
                    }
                    i = index
                }
            }
            return result
        }

        companion object {
            const val REAL_DATA_MAX_LEN = 17
        }
    }

    companion object {

        /**
         * Sends allowed per config step, counted down by retrySendConfig.
         */
        private const val RETRY_SEND_DATA_MAX_COUNT = 5

        /**
         * The write callback of sendConfig as a named function (GattWriteCallbackAdapter): the last
         * packet's result schedules the retry check.
         */
        @JvmStatic
        internal fun onWriteCallBack(
            flag: Ref.BooleanRef, index: Int, splitSize: Int, controller: BKLinkController,
            times: Int, type: Byte, data: ByteArray, device: ProductDevice?, success: Boolean
        ) {
            flag.element = flag.element or success
            if (index == splitSize - 1) controller.retrySendConfig(times, type, data)
        }
        /**
         * Creates a controller with a timeout period of 50000, passed to BaseLinkController.
         */
        fun with(device: ProductScanDevice): BKLinkController {
            return BKLinkController(
                device,
                50000L
            )
        }
    }

    /**
     * Type of the step awaiting a device reply, or 0 when none is pending. A retry runs only while
     * this still equals the type it was sent with.
     */
    private var currentSendType: Byte = 0
    private val split = WCloudSplit()
    /**
     * Partial incoming messages are keyed by "3" for the UUID and "4" for the domain.
     */
    private val devDataMap =
        ConcurrentSkipListMap<String, ArrayList<ByteArray>>()
}
