/*
 * Drives the Wi-Fi provisioning exchange over BLE for one scanned device. Text notifications
 * arrive in parseData, and a UUID line triggers setBleConfig once. setBleConfig gets a
 * CRC-checked, TEA-encrypted payload from getConfigData, splits it into headed 17-byte chunks with
 * HiFenFactory and writes the joined bytes. The config is resent every 1500 ms until the device
 * answers config_success, which cancels pending handler work and starts the ack sequence;
 * config_fail ends the link through the listener. The shared handler is cleared before each new
 * delayed step, so only one resend or ack retry is pending at a time, and the atomic flags stop
 * each phase from running twice.
 */
package com.lanmenex.smartlife.common.service.multilink

import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.common.service.factory.SplitWriterFactory
import com.lanmenex.smartlife.common.utils.hifen.CRC
import com.lanmenex.smartlife.common.utils.hifen.TeaEncryptor
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

internal class HFLinkController private constructor(device: ProductScanDevice, timeoutPeriod: Long)
    : BaseLinkController(device, timeoutPeriod) {
    /**
     * Created on first use; it holds no state, so one instance serves every config send.
     */
    private val splitFactory by lazy { HiFenFactory() }
    /**
     * Set once the three config attempts are used up, so the reset-and-close path runs at most
     * once per controller.
     */
    private val resendConfig = AtomicBoolean(false)

    companion object {
        private const val TEA_ENCRYPTION_KEY = "TEA_KEY_16_BYTES"
        private const val BLE_CONFIG_SUCCESS = "config_success"
        private const val BLE_CONFIG_FAIL = "config_fail"
        private const val BLE_CONFIG_ACK = "config_ack"

        internal fun with(device: ProductScanDevice): HFLinkController {
            // Instances are only created here, with a timeout period of 50000 passed to the base
            // controller.
            return HFLinkController(device, 50000)
        }
    }

    override fun parseData(data: ByteArray) {
        val message = String(data)
        LogUtils.i("notify --> $message")
        when {
            message.startsWith("UUID:") -> {
                // The prefix is stripped and the rest stored as the device UUID; compareAndSet on
                // hasDeviceId makes repeated UUID notifications start only one config sequence.
                updateDeviceUUID(message.replace("UUID:", ""), success = {
                    LogUtils.d("hasDeviceId = ${hasDeviceId.get()}")
                    if (hasDeviceId.compareAndSet(false, true)) {
                        LogUtils.d("uuid_03 = $deviceUUID")
                        setBleConfig()
                    }
                })
            }
            message == BLE_CONFIG_SUCCESS -> {
                // 直接发送成功应答
                handler.removeCallbacksAndMessages(null)
                // Clearing the handler cancels any pending config resend. The ack gets a budget of
                // 6, which the retry path spends two at a time (6, 4, 2, 0), so there are at most
                // four writes.
                sendBleConfigAck(6)
            }
            message == BLE_CONFIG_FAIL -> {
                // The listener is cleared after reporting, so later notifications cannot report
                // again.
                onLinkListener?.onFailed(device, 503, "config_fail")
                onLinkListener = null
            }
        }
    }

    /**
     * Each write schedules the next attempt 1500 ms later whether or not it succeeded, so the
     * config is resent until config_success clears the handler. Counts 3, 2 and 1 are logged as
     * attempts 1, 2 and 3.
     */
    private fun setBleConfig(count: Int = 3) {
        if (count == 0) {
            LogUtils.d("uuid_04 =")
            // After three unanswered attempts, the UUID state is reset, retryCount is set to 2 for
            // the base controller, and the connection is closed; the flag keeps this from running
            // twice.
            if (resendConfig.compareAndSet(false, true)) {
                LogUtils.e("发送了3次配网信息失败，断开重新连接")
                retryCount.set(2)
                deviceUUID = null
                hasDeviceId.set(false)
                closeThisConnect()
            }
            return
        }
        LogUtils.d("uuid_05 =")
        device.bleManager?.run {
            LogUtils.d("uuid_09 =")
            val data = getConfigData()
            // 分包规则
            val queue = splitFactory.split(data, 0)
            // 合并分包数据
            val mData = queue.fold(ByteArray(0)) { tmp, element ->
                tmp + element
            }
            LogUtils.e(device.macAddress + "发送配网信息：${4 - count}次")
            writeDataWithMinSize(mData) { _, state ->
                LogUtils.d("write result: $state")
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    setBleConfig(count - 1)
                }, 1500)
                // A failed write reports ERR_SET_CONFIG, but the resend scheduled above stays
                // queued.
                if (!state) {
                    onFailed(LinkErrorCode.ERR_SET_CONFIG, "未知错误")
                }
            }
        }
    }

    private fun getConfigData(): ByteArray {
        LogUtils.d("uuid_07 =")
        val token = token
        // With no token, the server field is the host alone; otherwise the token is appended as a
        // query parameter.
        val ap = if (token.isNullOrEmpty()) {
            host
        } else {
            "$host&token=$token"
        }
        val ssid = with(device.wifiName) {
            this?.toByteArray() ?: ByteArray(0)
        }
        val pwd = with(device.wifiPassword) {
            this?.toByteArray() ?: ByteArray(0)
        }
        val appServer = with(ap) {
            this?.toByteArray() ?: ByteArray(0)
        }
        // ssid长度+ssid+密码长度+密码+服务器长度+服务器+CRC
        val buffer = ByteBuffer.allocate(ssid.size + pwd.size + appServer.size + 4)
        buffer.put((ssid.size and 0xFF).toByte())
        if (ssid.isNotEmpty()) buffer.put(ssid)
        buffer.put((pwd.size and 0xFF).toByte())
        if (pwd.isNotEmpty()) buffer.put(pwd)
        buffer.put((appServer.size and 0xFF).toByte())
        if (appServer.isNotEmpty()) buffer.put(appServer)
        // Rewinding lets every byte except the last slot be read back for the CRC-8, and the get
        // leaves the position at that slot for the CRC put.
        buffer.position(0)
        val temp = ByteArray(buffer.capacity() - 1)
        buffer.get(temp)
        buffer.put(CRC.crc8Maxim(temp))
        return TeaEncryptor.encrypt(buffer.array(), TEA_ENCRYPTION_KEY)
    }

    private fun sendBleConfigAck(count: Int) {
        // Once the ack is recorded as sent, later config_success notifications and queued retries
        // do nothing.
        if (sendConfigSuccess.get()) {
            MeshLogger.e("sendBleConfigAck has send")
            return
        }
        hasDeviceId.set(true)
        device.bleManager?.run {
            writeDataWithCallBack("config_ack".toByteArray()) { _, state ->
                if (state || count <= 1) {
                    sendConfigSuccess.set(true)
                    this@HFLinkController.disconnect()
                } else {
                    retrySendAck(count - 1)
                }
            }
        }
    }

    private fun retrySendAck(count: Int) {
        if (!sendConfigSuccess.get() && count > 0) {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                sendBleConfigAck(count - 1)
            }, 500)
        }
    }

    /**
     * Callbacks a caller receives: onFailed with an error code and message, or onSuccess with the
     * device id.
     */
    interface OnLinkListener {
        fun onFailed(device: ProductScanDevice, code: Int, message: String)

        fun onSuccess(device: ProductScanDevice, deviceId: String)
    }

    /**
     * 分包规则
     */
    class HiFenFactory : SplitWriterFactory {
//         * p:分包序号，最多255个序号
//         * n:当前使用的分包数，最多255个序号
//         * length : 此次数据的length，最大是17
        override fun split(data: ByteArray, count: Int): Queue<ByteArray> {
            // Each chunk has a 3-byte header (1-based index, total chunk count, payload length)
            // followed by up to 17 payload bytes. Example: 40 bytes give 3 chunks of 17, 17 and 6
            // bytes. Empty data yields an empty queue.
            val queue: Queue<ByteArray> = LinkedList()
            val size = data.size
            // 获取分包数
            var packetNums = size / 17
            if (size % 17 != 0) {
                packetNums += 1
            }
            var indexErr = 0
            if (packetNums > 0) {
                do {
                    ++indexErr

                    /*将大数据包分割成指定大小的多个数据包（1个或者多个）*/
                    //将要发送的数据长度
                    val length = (size - (indexErr - 1) * 17).coerceAtMost(17)
                    //将要发送的数据包
                    val allData = ByteArray(length + 3)
                    allData[0] = (indexErr and 0xFF).toByte()
                    allData[1] = (packetNums and 0xFF).toByte()
                    allData[2] = (length and 0xFF).toByte()
                    System.arraycopy(data, (indexErr - 1) * 17, allData, 3, length)
                    queue.add(allData)
                } while (indexErr < packetNums)
            }
            return queue
        }
    }
}
