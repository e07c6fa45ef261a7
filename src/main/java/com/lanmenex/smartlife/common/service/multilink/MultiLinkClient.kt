/*
 * Links a batch of scanned devices one at a time, with one controller per device held in a queue.
 * nextSetConfig takes the controller at the head of linkDeviceClient, attaches a listener and
 * calls link. Each outcome posts a delayed message to nextHandler, which removes the matching
 * controller by MAC address, clears isLinking and calls nextSetConfig again. isLinking stops a new
 * link from starting until the handler has cleared it. Mesh devices take their addresses from
 * addressList, and onComplete fires once the queue is empty.
 */
package com.lanmenex.smartlife.common.service.multilink

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.blemesh.BleMeshManager
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * domain is passed to the BK and HF controllers built in createClientController.
 */
class MultiLinkClient(private val context: Application, val domain: String, private val host: String) {

    private var onMultiListener: OnMultiListener? = null

    private var token: String? = null

    /**
     * Every added device is kept here in the order it was added. State 3 is treated as failed and
     * state 1 is counted as loading.
     */
    val devices: ArrayList<ProductScanDevice> by lazy {
        ArrayList()
    }

    // 是否正在配网
    private val isLinking: AtomicBoolean = AtomicBoolean(false)

    /**
     * Each poll hands out and removes one address, so this pool never gives the same address to
     * two devices.
     */
    private var addressList = ConcurrentLinkedQueue<Int>()

    /**
     * The head of this queue is the device being linked now. Only nextHandler and onCleared remove
     * entries.
     */
    private val linkDeviceClient: ConcurrentLinkedQueue<BaseLinkController> = ConcurrentLinkedQueue()

    fun addDevice(device: ProductScanDevice): MultiLinkClient {
        // Duplicates are found with contains, so a device already present is not queued again. It
        // can still receive a mesh address below.
        if (!devices.contains(device)) {
            device.state = 4
            devices.add(device)
            linkDeviceClient.add(createClientController(device))
        }
        if (ProductDevice.isMeshProduct(device)) {
            // If the pool is empty, meshAddress stays 0 and startMeshDeviceConfig can assign it
            // later.
            if (device.meshAddress == 0) {
                addressList.poll()?.let {
                    //分配地址给新添加的设备 防止重复
                    device.meshAddress = it
                }
            }
        }
        return this
    }

    /**
     * 需要配网的设备
     *
     * 设备分成三类，按以下顺序加入配网队列：
     *
     * 局域网直连单蓝牙设备
     * 其他局域网蓝牙设备
     * Mesh 设备
     */
    fun addDevice(list: List<ProductScanDevice>): MultiLinkClient {
        // This overload does no duplicate check, so a device passed twice is queued twice. A
        // device that matches none of the three filters is neither stored nor queued.
        if (list.isNotEmpty()) {
            val local = list.filter {
                // 局域网直连单蓝牙设备
                ProductDevice.isLocalSingleBleProduct(it)
            }
            // 局域网蓝牙设备，排除单蓝牙设备
            val esp = list.filter {
                // Single BLE devices are excluded here because the local filter already takes
                // them.
                ProductDevice.isLocalBleProduct(it) && !ProductDevice.isLocalSingleBleProduct(it)
            }
            // mesh蓝牙设备
            val mesh = list.filter {
                ProductDevice.isMeshProduct(it)
            }
            devices.addAll(local)
            devices.addAll(esp)
            devices.addAll(mesh)
            for (d in local) {
                linkDeviceClient.add(createClientController(d))
            }
            for (d in esp) {
                linkDeviceClient.add(createClientController(d))
            }
            for (d in mesh) {
                linkDeviceClient.add(createClientController(d))
            }
        }

        // This runs over all devices, including earlier ones, and moves any still in state 0 to 4.
        devices.filter { it.state == 0 }
            .forEach {
                it.state = 4
            }

        return this
    }

    fun start() {
        nextSetConfig()
    }

    fun getOnMultiListener(): OnMultiListener? {
        return onMultiListener
    }

    fun setOnMultiListener(onMultiListener: OnMultiListener?) {
        this.onMultiListener = onMultiListener
    }

    fun getToken(): String? {
        return token
    }

    fun setToken(token: String?) {
        this.token = token
    }

    /**
     * 开始配置Mesh地址
     * @param addresses 地址的列表
     */
    fun startMeshDeviceConfig(addresses: Array<Int>?) {
        // A null array keeps the current pool, and any other array replaces it. Example: with the
        // pool [5, 6] and three new mesh devices, the first two get 5 and 6 and the third stays 0.
        if (addresses != null) {
            addressList.clear()
            addressList.addAll(addresses.toList())
        }
        devices.filter {
            ProductDevice.isMeshProduct(it) && it.meshAddress == 0 // 新设备 Mesh设备
        }.forEach {
            val meshAddress = addressList.poll()
            if (meshAddress != null) {
                LogUtils.e("meshAddress:", meshAddress)
                it.meshAddress = meshAddress
            }
        }
        // If a link is already running, nextSetConfig ignores this call.
        if (devices.size > 0) {
            nextSetConfig()
        }
    }

    /**
     * Returns the live queue itself, the same object getAddressList returns.
     */
    fun getMeshAddresses(): ConcurrentLinkedQueue<Int> {
        return addressList
    }

    // 获取地址列表
    fun getAddressList(): ConcurrentLinkedQueue<Int> {
        return addressList
    }

    fun setAddressList(addressList: ConcurrentLinkedQueue<Int>) {
        this.addressList = addressList
    }

    /**
     * Calling with no argument replaces the stored token with an empty string.
     */
    fun retryLink(token: String = "") {
        this.token = token
        nextSetConfig()
    }

    /**
     * Acts only on the head controller and leaves it in the queue.
     */
    fun closeCurrentDevice() {
        linkDeviceClient.peek()?.let {
            if (it is TKMeshLinkController) {
                it.resetDevice()
            } else {
                it.onDestroy()
            }
        }


    }

    fun closeMeshConnect(reset: Boolean, device: ProductScanDevice) {
        // what = 1 tells nextHandler to reset a TK mesh controller before destroying it. The
        // removal happens after NEXT_INTERVAL.
        nextHandler.sendMessageDelayed(
            nextHandler.obtainMessage(if (reset) 1 else 0, device),
            NEXT_INTERVAL
        )
    }

    /**
     * 是否有添加成功的设备
     * 只统计非Mesh、非单蓝牙设备
     */
    fun hasSuccessDevice(): Boolean {
        val count = devices.count {
            // 设备已配置成功
            !it.deviceId.isNullOrEmpty() && !ProductDevice.isMeshProduct(it) && !ProductDevice.isLocalSingleBleProduct(it)
        }
        LogUtils.d("count --> $count")
        return count > 0
    }

    /**
     * 正在添加的设备数量
     *
     */
    fun getLoadingDeviceCount(): Int {
        return devices.count {
            it.state == 1
        }
    }

    /**
     * The lock is the class object, so it is shared by every MultiLinkClient instance.
     * compareAndSet makes a call that arrives during an active link do nothing.
     */
    private fun nextSetConfig() {
        synchronized(MultiLinkClient::class.java) {
            if (isLinking.compareAndSet(false, true)) {
                LogUtils.e("-----------nextSetConfig----------${linkDeviceClient.size}")
                //取队列头部的设备
                val clientController = linkDeviceClient.peek()
                // 没有设备时，延时后再进入下一步
                clientController?.also {
                    // A failed device at the head is not linked again. It is removed through the
                    // handler, and isLinking stays true until that message runs.
                    if (clientController.device.state == 3) {
                        LogUtils.e("STATE_FAILED => ${clientController.device}")
                        //延时后移除失败的设备并进入下一个
                        nextHandler.sendMessageDelayed(
                            nextHandler.obtainMessage(0, clientController.device),
                            NEXT_INTERVAL
                        )
                        return
                    }

                    //设置配网监听
                    clientController.setToken(getToken())
                    clientController.setOnLinkListener(object : BaseLinkController.OnLinkListener {
                        override fun onSuccess(device: ProductScanDevice, deviceId: String) {
                            LogUtils.e("success => ${device?.toString()}")
                            onMultiListener?.onFinish(device, true)
                            // Mesh and single BLE devices do not advance the queue on success.
                            // They advance only when a message is posted, for example by
                            // closeMeshConnect.
                            if (!ProductDevice.isMeshProduct(device) && !ProductDevice.isLocalSingleBleProduct(device)) {
                                nextHandler.sendMessageDelayed(
                                    nextHandler.obtainMessage(0, device),
                                    NEXT_INTERVAL
                                )
                            }
                        }

                        override fun onRetry(device: ProductScanDevice, retryCount: Int) {
                            onMultiListener?.onRetry(device, retryCount)
                        }

                        override fun onFailed(
                            device: ProductScanDevice,
                            code: Int,
                            message: String?
                        ) {
                            MeshLogger.e("${device?.macAddress} connect onFailed = $code. message = $message")
                            device?.errCode = code
                            device?.desc = message
                            // State 3 marks the device as failed. hasSuccessDevice and later
                            // passes of nextSetConfig rely on this value.
                            device?.state = 3
                            onMultiListener?.onFinish(device, false)
                            nextHandler.sendMessageDelayed(
                                nextHandler.obtainMessage(0, device),
                                NEXT_INTERVAL
                            )
                        }

                    })
                    clientController.link()
                    // onStart is reported only after link has been called.
                    getOnMultiListener()?.onStart(clientController.device)
                } ?: nextHandler.sendEmptyMessageDelayed(0, NEXT_INTERVAL)
            }
        }
    }

    fun onCleared() {
        // Pending messages are dropped first so that a delayed message cannot restart linking
        // after the clear. Queued controllers are cleared without onDestroy.
        nextHandler.removeCallbacksAndMessages(null)
        // 重置配网状态
        isLinking.set(false)

        BleMeshManager.getInstance().setProvingDeviceFlag(false) //复位流程

        BleMultipleManager.getInstance().clearSingleGattListener() // 移除单连接 GATT 监听
        onMultiListener = null
        token = null
        devices.clear()
        addressList.clear()
        linkDeviceClient.clear()
    }

    private fun createClientController(device: ProductScanDevice): BaseLinkController {
        // BK设备
        if (device.isBKModel() || ProductDevice.isBKBleProduct(device)) {
            return BKLinkController.with(device)
                .setDomain(domain)
                .setHost(device.domain)
        } else if (ProductDevice.isMeshProduct(device)) {
            return TKMeshLinkController.with(device)
        } else if (ProductDevice.isLocalSingleBleProduct(device)) {
            return MYLinkController.with(device)
        } else {
            return HFLinkController.with(device)
                .setDomain(domain)
                .setHost(device.domain)
        }
    }

    /**
     * Runs on the main looper, so queue changes and nextSetConfig calls made from here happen on
     * the main thread.
     */
    private val nextHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            isLinking.set(false)
            if (linkDeviceClient.isNotEmpty()) {
                val iterator = linkDeviceClient.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // An empty message has a null obj and removes nothing, so only the restart or
                    // completion step runs.
                    val device = msg.obj
                    if ((device != null) && device is ProductScanDevice) {
                        // Matching is by MAC address, so every queued controller with that MAC is
                        // destroyed and removed.
                        if ((device.macAddress == next.device.macAddress)) {
                            if (msg.what == 1 && next is TKMeshLinkController) { //有连接 重置连接
                                next.resetDevice()
                            }
                            next.onDestroy()
                            iterator.remove()
                            LogUtils.e(next.device.macAddress)
                        }
                    }

                }
                LogUtils.e("nextHandler...")
                nextSetConfig()
            } else {
                LogUtils.e("没有要配网的设备，结束配网")
                onMultiListener?.onComplete()
            }
        }
    }

    interface OnMultiListener {
        fun onStart(device: ProductScanDevice)

        fun onFinish(device: ProductScanDevice?, isSuccess: Boolean)

        fun onRetry(device: ProductScanDevice?, retryCount: Int)

        fun onComplete()
    }

    companion object {
        /**
         * This delay in milliseconds separates the end of one device from the start of the next.
         */
        private const val NEXT_INTERVAL = 1000L
    }
}
