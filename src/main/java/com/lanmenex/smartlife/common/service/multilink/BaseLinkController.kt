/*
 * Runs one Bluetooth provisioning attempt for a scanned device and reports the result through
 * OnLinkListener. link() starts a GATT connection and an overall timeout Timer, and registers a
 * listener that sends notified bytes to the subclass's parseData. The subclass hands a UUID to
 * updateDeviceUUID. A disconnect after the UUID is known ends in onSuccess. Connect failures,
 * connect timeouts and a disconnect with no UUID retry through reLink until RETRY_MAX_COUNT is
 * used up, then onFailed notifies the listener.
 */
package com.lanmenex.smartlife.common.service.multilink

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.HandlerThread
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.talsarex.ble.gatt.BleGattListener
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Description:快连设备
 */
abstract class BaseLinkController(
    var device: ProductScanDevice,//当前连接的设备，使用这个更新状态
    val timeoutPeriod: Long
) {

    /**
     * Set to null after a success or a final failure, so later GATT callbacks reach no one.
     */
    internal var onLinkListener: OnLinkListener? = null
    internal var ssid: String? = null
    internal var password: String? = null
    internal var deviceUUID: String? = null
    internal var host: String? = null
    internal var token: String? = null
    /**
     * Matched against the text after "@" in the UUID string; "all" also matches any domain.
     */
    internal var domain = ""

    private val handlerThread = HandlerThread("link_controller")

    /**
     * The thread is started only on first access; it runs the delayed disconnect that
     * onDeviceConnect posts.
     */
    internal val handler by lazy {
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    /**
     * Overall deadline for one attempt; deviceReady replaces it and timeout() runs when it fires.
     */
    var timer: Timer? = null

    fun setWifiInfo(ssid: String?, password: String?): BaseLinkController {
        this.ssid = ssid
        this.password = password
        return this
    }

    fun setHost(host: String): BaseLinkController {
        this.host = host
        return this
    }

    fun setToken(token: String?): BaseLinkController {
        this.token = token
        return this
    }

    fun setOnLinkListener(listener: OnLinkListener): BaseLinkController {
        this.onLinkListener = listener
        return this
    }

    fun setDomain(doMain: String): BaseLinkController {
        this.domain = doMain
        return this
    }

    /**
     * Both flags are reset to false at the start of every link().
     */
    internal val hasDeviceId = AtomicBoolean(false)
    internal val sendConfigSuccess = AtomicBoolean(false)

    /**
     * Lets only the first matching disconnect be handled; it is set back to false only when that
     * disconnect comes before any UUID, so the retry can finish later.
     */
    private val completed = AtomicBoolean(false)

    /**
     * Counts retries across link() calls and is never reset here; timeout forces it to
     * RETRY_MAX_COUNT.
     */
    internal val retryCount = AtomicInteger()

    /**
     * Called on the GATT callback for every non-null notification from this device's MAC.
     */
    abstract fun parseData(data: ByteArray)

    /**
     * 发起蓝牙连接
     */
    open fun link() {
        LogUtils.e(javaClass.simpleName + " link -> " + device.macAddress + " :: " + device)
        ssid = device.wifiName
        // A state of 4 is turned back to 1 before a new attempt; other states are kept.
        if (device.state == 4) {
            device.state = 1
        }
        password = device.wifiPassword
        //重置uuid为null
        deviceUUID = null
        //关闭自连
        BleMultipleManager.getInstance().checkComboConnect()
        // Drops any pending delayed disconnect left by an earlier attempt.
        handler.removeCallbacksAndMessages(null)
        hasDeviceId.set(false)
        sendConfigSuccess.set(false)
        device.deviceType = "local_ble" //标注为蓝牙连接
        device.provision = 1
        // Starts the overall timeout before the connection is requested.
        deviceReady(device)

        BleMultipleManager.getInstance().gattProduct(device,true).addSingleGattListener(device.macAddress,object :
            BleGattListener {
            override fun onDeviceReady(bleDevice: ProductDevice?) {
                if (bleDevice?.macAddress == device.macAddress) {
                    onDeviceConnect(device)
                }
            }

            override fun onDeviceFailedToConnect(
                bleDevice: BluetoothDevice?,
                reason: Int,
                bleStatus: Int
            ) {
                if (bleDevice!!.address.equals(device.macAddress)) {
                    MeshLogger.e("Control : onDeviceFailedToConnect")
                    device.reason = reason
                    device.bleStatus = bleStatus
                    reLink(49,"连接失败")
                }
            }

            override fun onDeviceDisconnected(bleDevice: BluetoothDevice?, fromUser: Boolean) {
                LogUtils.w("${device.macAddress} --> Control : onDeviceDisconnected")
                // compareAndSet makes only one thread take the disconnect path, even if callbacks
                // repeat.
                if (bleDevice!!.address.equals(device.macAddress) && completed.compareAndSet(false, true)) {
                    if (deviceUUID.isNullOrEmpty()) {
                        //写入数据失败时，需要校验蓝牙配网成功后，device_id是否有返回
                        completed.set(false)
                        reLink(82,"设备uuid为空")
                    } else {
                        onComplete(device)
                    }
                }
            }

            override fun deviceConnectTimeout(bleDevice: BluetoothDevice?) {
                LogUtils.w("${device.macAddress} --> deviceConnectTimeout")
                if (bleDevice!!.address.equals(device.macAddress)) {
                    reLink(48,"连接超时")
                }
            }

            override fun notifyBleData(bleDevice: ProductDevice?, data: ByteArray?) {
                if (bleDevice!!.macAddress.equals(device.macAddress)) {
                    // Incoming data cancels the 5 s disconnect posted by onDeviceConnect.
                    handler.removeCallbacksAndMessages(null)
                    if (data != null) {
                        parseData(data)
                    }
                }
            }

            override fun writeCallBack(device: ProductDevice?, isWriteSuccess: Boolean) {
            }
        })
    }

    companion object {
        /**
         * reLink allows four retries. The fifth failure finds the counter at 4 and goes to
         * onFailed.
         */
        const val RETRY_MAX_COUNT = 4
    }

    /**
     * Example: failures 1 to 4 read 0 to 3, post link() again after 1500 ms on the UI thread and
     * report counts 1 to 4 to onRetry. Failure 5 reads 4 and calls onFailed, which notifies the
     * listener because the count is now 5.
     */
    private fun reLink(code:Int,message: String){
        //重连
        if (retryCount.getAndAdd(1) < RETRY_MAX_COUNT) {
            LogUtils.e("${device.macAddress} 连接超时，尝试重新连接第${retryCount.get()}次")
            timer?.cancel()
            onLinkListener?.onRetry(device, retryCount.get())
            ThreadUtils.runOnUiThreadDelayed({
                link()
            }, 1500)
        } else {
            onFailed(code, message)
        }
    }

    /**
     *  @param uuidText ble广播的域信息"@ble","@"前是ｕuid　"@"后是domain
     */
    internal fun updateDeviceUUID(uuidText: String, success: (() -> Unit)) {
        // Locks on the class object, so UUID updates are serialized across all controllers.
        synchronized(BaseLinkController::class.java) {
            val uuidStr = uuidText.trim()
            if (uuidStr.contains("@")) {
                val str = uuidStr.split("@")
                if (str.size == 2) {
                    // "abc@all", or "abc@d" when domain is "d", sets the UUID to "abc". "abc@x"
                    // fails with 80. "a@b@c" splits into three parts and fails with 81.
                    if (str[1] == domain || str[1] == "all") {
                        deviceUUID = str[0]
                    } else {
                        onFailed(80, "该域不支持当前设备")
                    }
                } else {
                    onFailed(81, "UUID格式错误")
                }
            } else {
                deviceUUID = uuidStr
            }
            // success runs only when a non-empty UUID is held. A UUID text without "@" is used
            // whole after trimming.
            if (deviceUUID?.isNotEmpty() == true) {
                LogUtils.d("uuid_01 = $deviceUUID")
                success.invoke()
            }
        }
    }

    open fun onDeviceConnect(device: ProductDevice) {
        handler.removeCallbacksAndMessages(null)
        deviceReady(device)
        // If no notification arrives within 5000 ms of connecting, the GATT link is dropped.
        val taskPeriod = 5 * 1000L
        handler.postDelayed({
            disconnect()
        }, taskPeriod)

    }


    open fun deviceReady(bleDevice: ProductDevice?) {
        timer?.cancel()
        if (bleDevice != null) {
            // java.util.Timer runs the task on its own thread, not on the handler or UI thread.
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    // Forcing the counter to the maximum makes onFailed report at once instead of
                    // retrying.
                    retryCount.set(RETRY_MAX_COUNT)
                    timeout()
                }
            }, timeoutPeriod)
        }
    }

    fun closeThisConnect() {

        // A local single-BLE product is closed through checkLocalConnect(3). Other products call
        // gattProduct with false.
        if (ProductDevice.isLocalSingleBleProduct(device)) {
            LogUtils.e("single closeThisConnect")
            BleMultipleManager.getInstance().checkLocalConnect(3)
        } else {
            LogUtils.e("closeThisConnect")
            BleMultipleManager.getInstance().gattProduct(device, false)
        }
    }

    private fun onComplete(device: ProductScanDevice) {
        LogUtils.e("deviceUUID:$deviceUUID")
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        val deviceId: String? = deviceUUID
        if (deviceId != null) {
            device.deviceId = deviceId
            onLinkListener?.onSuccess(device, deviceId)
        } else {
            onLinkListener?.onFailed(device, 82, "设备uuid为空")
        }
        // Cleared so a later disconnect or timeout cannot report a second result.
        onLinkListener = null
    }

    /**
     * 连接失败
     */
    internal fun onFailed(code: Int, message: String) {
        // Int.MIN_VALUE counts as "no reason yet", so the first code is kept and later codes do
        // not overwrite it.
        if (device.reason == Int.MIN_VALUE) {
            device.reason = code
        }
        // A reason of 133 also closes the connection before the normal disconnect.
        if (device.reason == 133) {
            LogUtils.e("133错误，尝试再次断开连接")
            //断开当前连接
            closeThisConnect()
        }
        device.message = message
        MeshLogger.e("Failed : code:${code}message:${message}")
        timer?.cancel()
        disconnect()

        // Below the limit this only tears the link down without notifying, so reaching the
        // listener depends on the counter.
        if (retryCount.get() >= RETRY_MAX_COUNT) {
            onLinkListener?.onFailed(device, code, message)
            onLinkListener = null
        }
    }

    /**
     * 超时
     */
    private fun timeout() {
        // Clears pending work and the timer before reporting, so the 5 s disconnect and the
        // timeout cannot both run.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
        closeThisConnect()
        onFailed(48, "time out")
    }

    /**
     * 关闭gatt
     */
    internal fun disconnect() {
        // Removes the device from the manager by MAC; a null MAC does nothing.
        device.macAddress?.let {
            BleMultipleManager.getInstance().removeDeviceByMac(it)
        }
    }

    open fun onDestroy() {
        LogUtils.i("")
        closeThisConnect()
        device.macAddress?.let {
            BleMultipleManager.getInstance().removeSingleGattListener(it)
        }
        // The isAlive check keeps the lazy handler from starting the thread only to clear it.
        if (handlerThread.isAlive) {
            handler.removeCallbacksAndMessages(null)
        }
        handlerThread.quit()
        timer?.cancel()
        timer = null
        onLinkListener = null
    }


    /**
     * Receives the final outcome of one attempt plus each retry, with the retry number counting
     * from 1.
     */
    interface OnLinkListener {
        fun onFailed(device: ProductScanDevice, code: Int, message: String?)
        fun onSuccess(device: ProductScanDevice, deviceId: String)
        fun onRetry(device: ProductScanDevice, retryCount: Int)
    }


}
