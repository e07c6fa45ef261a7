/*
 * Singleton that connects the app to the multi-device BLE manager. It chooses which stored devices
 * go into the manager's connect list, receives every GATT event through the one listener
 * registered in init, and keeps a BleDeviceProxy for each connected device so that control and
 * status calls can reach it. Incoming device JSON is parsed as a WebSocketMessage, its switch
 * value is written to the Room device table, and the message is passed on to the registered notify
 * listeners. Connection changes update a LiveData and go out to the registered gatt listeners.
 * init must run first, because every database helper does nothing while application is null.
 */
package com.lanmenex.smartlife.common.service

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent

import androidx.collection.ArrayMap
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.talsarex.ble.gatt.MultipleBleGattListener
import com.talsarex.ble.gatt.manager.BleMultipleManager
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.nrf.BleManager
import com.talsarex.ble.scan.ScanManager
import com.talsarex.ble.utils.BleUtils
import com.lanmenex.smartlife.common.ws.WSMessageCallback
import com.lanmenex.smartlife.common.ws.WebSocketMessage
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.data.event.DeviceTopicMessage
import com.lanmenex.smartlife.data.repository.data.SPUtils
import com.lanmenex.smartlife.data.utils.toJson

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

import org.greenrobot.eventbus.EventBus

/**
 * 处理蓝牙设备的连接、断开以及设备的一些相关基本操作，例如设备状态，控制等
 *
 */
class BleDeviceConnector private constructor() {
    /**
     * Type codes for the app-to-device direction; Dev2App holds the codes for the reverse
     * direction.
     */
    object App2Dev {
        const val TYPE_CONTROL = 0
        const val TYPE_GET_STATUS = 1
    }

    object Dev2App {
        const val TYPE_STATUS = 1
        const val TYPE_RESET = 31
    }

    /**
     * Set from gattListener whenever a device takes the normal connect or disconnect path, and set
     * by clearCache with an empty id and false.
     */
    private var _connectStateLiveData = BleDeviceConnectStateLiveData()
    val connectStateLiveData: LiveData<BleDeviceConnectStateLiveData.ConnectState> =
        _connectStateLiveData
    /**
     * Keyed by key.toString(), so two keys with equal strings share one slot and the later
     * registration replaces the earlier one.
     */
    private val onNotifyListeners by lazy { ArrayMap<String, OnNotifyListener>() }
    /**
     * Uses the same string keys, but addGattListener keeps the first listener registered under a
     * key.
     */
    private val onBleGattListeners by lazy { ArrayMap<String, SimpleBleGattCallback>() }

    private var application: Application? = null

    /**
     * Its only write here is the reset to false in onCleared.
     */
    private var isSetDevice = false

    companion object {
        @JvmStatic
        fun getInstance(): BleDeviceConnector {
            return BleDeviceConnectorHolder.instance
        }
    }

    /**
     * Holder idiom: the JVM builds the instance once, when getInstance first touches this object.
     */
    private object BleDeviceConnectorHolder {
        val instance = BleDeviceConnector()
    }

    /**
     * Concurrent because entries are written on a background pool in deviceConnectState and read
     * from callers' threads. An entry is added when a device connects with a known type and is
     * removed on disconnect or when the device's name starts with "AZ".
     */
    private val bleDeviceProxies = ConcurrentHashMap<String, BleDeviceProxy>()

    /**
     * Mutable record of a pending write: the type code, the in-flight and upload flags, and the
     * raw bytes.
     */
    class WriteDataCache(
        var type: Int = 0,
        var isWriting: Boolean = false,
        var uploadStatus: Boolean = false,
        var data: ByteArray? = null
    )

    /*–––––––– 初始化 ––––––––*/
    fun init(application: Application) {
        // Stored before the manager is set up, so that the database helpers can work from this
        // point on.
        this.application = application
        BleMultipleManager.getInstance().init(application)
        // The connector itself is the owner key, and GATT events for all managed devices arrive in
        // gattListener.
        BleMultipleManager.getInstance().addMultiGattListener(this, gattListener)
    }

    /**
     * 更新数据库中的设备信息
     */
    fun  updateDeviceDetail(device: DeviceDetail)=synchronized(this){
        // Uses the connector instance as its lock, which is a different lock from the class lock
        // used in deviceConnectState.
        application?.let {
            AppDatabase.getInstance(it).deviceDao().updateDevice(device)
        }

    }

    /**
     * 设置及更新蓝牙连接的设备列表
     */
    fun updateDeviceList(deviceList: List<DeviceDetail>, shouldEnableStart: Boolean) {
        // With BLE off, the list is not passed on. Instead the enable prompt fires at most once
        // per app version: if the stored code is -1 or 56 and the app is at 57, 57 is stored and
        // the prompt fires; further calls at 57 do nothing until the version changes.
        if (!isBleEnabled()) {
            ThreadUtils.getSinglePool().execute {
                val versionCode = AppUtils.getAppVersionCode()
                if (SPUtils.get().getInt("cur_ble_open_code", -1) != versionCode) {
                    SPUtils.get().putInt("cur_ble_open_code", versionCode)
                    _enableActionLiveData.connect(shouldEnableStart)
                }
            }
            // The manager keeps whatever product list it had before.
            return
        }
        val bleDevices = LinkedList<ProductDevice>()
        //只添加可以加入蓝牙连接列表的设备
        val list = deviceList.filter { d ->
            canAdd2ConnectList(d)
        }.map { d ->
            val type: String
            // For mesh devices the mac is built from deviceId: ".{2}(?=.)" matches each pair that
            // has a character after it, so "A1B2C3" becomes "A1:B2:C3". This also overwrites mac
            // on the caller's DeviceDetail.
            if (Product.isBleMeshProduct(d.deviceType)) {
                type = "mesh_proxy"
                d.mac =
                    d.deviceId.replace(Regex(pattern = ".{2}(?=.)")) {
                        "${it.value}:"
                    }
            } else {
                type = "local_ble"
            }
            ProductDevice(
                d.deviceId,
                d.mac,
                type
            ).also { productDevice ->
                LogUtils.w("${d.name}-${productDevice.deviceId}-${d.mac}添加到蓝牙连接列表中")
                // Only single-BLE products carry otherType "2", the BLE token and the product key.
                if (Product.isSingleBleProduct(d.deviceType)) {
                    productDevice.otherType = "2"
                    productDevice.token = d.bleToken
                    productDevice.productKey = d.productKey
                }
            }
        }
        bleDevices.addAll(list)
        LogUtils.i("是否自动发现设备：$shouldEnableStart")
        // The filtered list is passed on even when it is empty.
        BleMultipleManager.getInstance().setBleProducts(bleDevices)
        if (bleDevices.isEmpty()) {
            LogUtils.i("没有蓝牙设备要连接")
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastScanTimes < 2000L) {
            return
        }
        lastScanTimes = currentTimeMillis
    }

    private var lastScanTimes = 0L

    /**
     * 连接一个设备
     */
    fun connect(device: DeviceDetail) {
        // The type is always "local_ble", including for mesh devices.
        val productDevice = ProductDevice(device.deviceId, device.mac, "local_ble")
        BleMultipleManager.getInstance().forcedConnectDevice(productDevice, true)
    }

    fun scanRNDevice(device: DeviceDetail) {
        val productDevice = ProductDevice(device.deviceId, device.mac, "local_ble")
        BleMultipleManager.getInstance().forcedScanDevice(productDevice)
    }

    /**
     * 是否可以添加到蓝牙连接列表
     *
     * @return 可以连接
     */
    private fun canAdd2ConnectList(device: DeviceDetail): Boolean {
        // Mesh and single-BLE products are always accepted. Other products need a colon-formatted
        // mac and, while the network is up, must also be offline. For example, an online device
        // with "AA:BB" is rejected with the network up but accepted with the network down.
        if (Product.isBleMeshProduct(device.deviceType)) return true

        return if (Product.isSingleBleProduct(device.deviceType)) {
            true
        } else if (!NetworkUtils.isConnected()) {
            device.mac?.contains(":") == true
        } else {
            if (!device.isOnline && device.mac?.contains(":") == true) {
                true
            } else {
                false
            }
        }
    }

    /**
     * 获取设备状态
     *
     * @param deviceId 设备id
     */
    @JvmOverloads
    fun getDeviceStatus(deviceId: String, callback: Consumer<BleDeviceProxy.Result>? = null) {
        // Does nothing when no proxy exists, meaning the device has not completed a handled
        // connect.
        bleDeviceProxies[deviceId]?.getDeviceStatusLazy()
    }

    /**
     * 获取其他设备状态
     *
     * @param deviceId 设备id
     */
    @JvmOverloads
    fun getDeviceOtherStatus(
        deviceId: String,
        pdu: String,
        callback: Consumer<BleDeviceProxy.Result>? = null
    ) {
        // Kotlin's toByteArray encodes the string as UTF-8.
        getDeviceOtherStatus(deviceId, pdu.toByteArray(), callback)
    }

    /**
     * 获取其他设备状态
     *
     * @param deviceId 设备id
     */
    @JvmOverloads
    fun getDeviceOtherStatus(
        deviceId: String,
        pdu: ByteArray,
        callback: Consumer<BleDeviceProxy.Result>? = null
    ) {
        // A device without a proxy is skipped silently, so the callback never fires.
        bleDeviceProxies[deviceId]?.getDeviceOtherStatus(pdu, callback)
    }

    /**
     * 设置设备
     *
     * @param deviceId 设备id
     * @param data 需要操作的信息
     */
    @JvmOverloads
    fun control(
        deviceId: String,
        data: String,
        cache: Boolean = true,
        callback: Consumer<BleDeviceProxy.Result>? = null
    ) {
        // The cache flag and the callback go unchanged to the proxy; nothing happens without one.
        bleDeviceProxies[deviceId]?.control(data, cache, callback)
    }

    fun updateSwitchForData(data: String) {
        try {
            // "power_switch" is used first and "power_switch1" only when it is absent. The message
            // id is recorded before the null check, so it is stored even when there is no switch
            // value. Malformed JSON and any other exception are dropped without a log.
            val msg = GsonUtils.fromJson(data, WebSocketMessage::class.java)
            val any = msg.getDataItem("power_switch") ?: msg.getDataItem("power_switch1")
            WSMessageCallback.addMessageId(msg.deviceId, msg.msgId)
            if (any == null) return
            if (any is Number) {
                //需要修改状态
                updateDevicePower(msg.deviceId, any.toInt())
            }
        } catch (e: Exception) {

        }
    }

    fun addNotifyListener(key: Any, listener: OnNotifyListener): BleDeviceConnector {
        val string = key.toString()
        LogUtils.e("key值:"+string)
        // Replaces any listener already stored under the same key string.
        onNotifyListeners[string] = listener
        return this
    }

    fun removeNotifyListener(key: Any): BleDeviceConnector {
        val keyString = key.toString()
        if (onNotifyListeners.containsKey(keyString)) {
            onNotifyListeners.remove(keyString)
        }
        return this
    }

    fun addGattListener(key: Any, listener: SimpleBleGattCallback): BleDeviceConnector {
        val keyString = key.toString()
        // The first registration wins; later ones under the same key are ignored.
        if (!onBleGattListeners.containsKey(keyString)) {
            onBleGattListeners[keyString] = listener
        }
        return this
    }

    fun removeGattListener(key: Any): BleDeviceConnector {
        val keyString = key.toString()
        if (onBleGattListeners.containsKey(keyString)) {
            onBleGattListeners.remove(keyString)
        }
        return this
    }

    fun notifyCallback(deviceId: String, data: String) {
        // The database is updated first. Then every notify listener is called in map order, and
        // their Boolean results are not used.
        updateDeviceDetail(deviceId, data)
        //分发下去
        onNotifyListeners.forEach {
            LogUtils.d("分发数据:",it.key)
            it.value.notify(deviceId, data)
        }
    }

    /**
     * 根据接收的数据进行更新数据
     */
    private fun updateDeviceDetail(deviceId: String, data: String) {
        try {
            // Returns before parsing if init has not run.
            if (application == null) return
            LogUtils.d("收到一个包:", data)
            val msg = GsonUtils.fromJson(data, WebSocketMessage::class.java)
            LogUtils.e(data)
            // Command 300004 only posts a refresh event; no database work follows.
            if (300004 == msg.command) {
                EventBus.getDefault().post(WebsocketRefreshEvent(6, deviceId))
                return
            }
            // 数据库中的设备状态
            val deviceDetail =
                AppDatabase.getInstance(application!!).deviceDao().getDeviceById(deviceId)

            WSMessageCallback.addMessageId(msg.deviceId, msg.msgId)
            val any = msg.getDataItem("power_switch") ?: msg.getDataItem("power_switch1")
            if (any == null) return
            // The row is written only when the numeric value differs from the stored switchStatus.
            // For example, stored 1 and received 1.0 skips the write, while a received 0 writes 0.
            if (any is Number && any.toInt() != deviceDetail.switchStatus) {
                //需要修改状态
                updateDevicePower(msg.deviceId, any.toInt())
            }
            //如果非在线状态下，如果网络可用，可以上传，否则忽略
            if (!deviceDetail.isOnline) {
                // A device marked offline in the database has its raw JSON queued for upload only
                // while the network is up; otherwise the data is not uploaded.
                if (NetworkUtils.isConnected()) {
                    LogUtils.d("设备不在线，准备上传通过蓝牙获得的状态")
                    WSMessageCallback.addMessageId(msg.deviceId, msg.msgId)
                    DeviceStatusUploadManager.instance
                        .addStatus(DeviceStatusUploadManager.Data(deviceId, data))
                }
            }
        } catch (e: Exception) {
            // Parse, lookup and DAO failures end up here and are logged at info level.
            LogUtils.i(e)
        }

    }

    /**
     * No-op before init.
     */
    fun updateDevicePower(deviceId: String, onOff: Int) {
        application?.let {
            LogUtils.e(deviceId+"修改设备开关状态：："+onOff)
            AppDatabase.getInstance(it).deviceDao()
                .updateDeviceSwitch(deviceId, onOff)
        }
    }

    /**
     * The online state is stored as the string "1" or "0" for this single id.
     */
    fun updateDeviceLine(deviceId: String, isBleConnect: Boolean) {
        application?.let {
            AppDatabase.getInstance(it).deviceDao().updateOnlineStateByIds(
                if (isBleConnect) "1" else "0", arrayListOf(deviceId)
            )
        }
    }

    /**
     * 判断设备是否已经连接
     */
    fun isConnected(deviceId: String): Boolean {
        // False when the manager has no BleManager for the id.
        return getConnectBleManager(deviceId)?.isConnected ?: false
    }

    /**
     * 判断设备是否已经连接
     */
    fun isConnectedByMacAddress(mac: String): Boolean {
        // An entry that exists but is disconnected also gives false.
        return BleMultipleManager.getInstance().getConnectBleManagerByMac(mac)?.isConnected
            ?: false
    }

    /**
     * 判断设备是否位于蓝牙连接列表中
     */
    fun isInBleManager(mac: String): Boolean =
        BleMultipleManager.getInstance().getConnectBleManagerByMac(mac)?.isConnected ?: false

    private val gattListener = object : MultipleBleGattListener() {
        override fun deviceConnectState(
            productDevice: ProductDevice?,
            connectState: Boolean,
            autoConnect: Boolean
        ) {
            if (productDevice == null) {
                return
            }
            // Resolves the adapter's BluetoothDevice from the mac so that its name can be checked.
            val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(productDevice.macAddress)
            // A device whose name starts with "AZ" takes the else branch only when it connects;
            // its disconnect, and all other names, take this normal path.
            if (device.name?.startsWith("AZ") != true || !connectState) {
                _connectStateLiveData.updateConnectState(productDevice.deviceId, connectState)
                LogUtils.i("deviceConnectState: ${productDevice.deviceId} <> ${productDevice.macAddress} connect = $connectState, fromUser = $autoConnect: Boolean deviceType = ${productDevice.deviceType}")
                // The proxy is cleared and dropped on disconnect, when init has not run, or when
                // deviceType is null or empty, so later control calls for that id do nothing.
                if (!connectState || application == null || productDevice.deviceType.isNullOrEmpty()) {
                    LogUtils.e("断开一个蓝牙设备，从[bleDeviceProxies]移除")
                    bleDeviceProxies[productDevice.deviceId]?.onClear()
                    bleDeviceProxies.remove(productDevice.deviceId)
                } else {
                    // Proxy creation runs off the callback thread under the class lock, one
                    // connect event at a time. A new connect for the same id puts a new proxy in
                    // place of the old one.
                    ThreadUtils.getSinglePool(3).execute {
                        synchronized(BleDeviceConnector::class.java) {
                            val device = AppDatabase.getInstance(application!!).deviceDao().getDeviceById(productDevice.deviceId)
                            val bleDeviceProxy = BleDeviceProxy(productDevice.deviceId)
                            val deviceProxyId = productDevice.deviceId
                            bleDeviceProxies[deviceProxyId!!] = bleDeviceProxy
                            // Single-BLE products ask for status at once. Others ask lazily, and
                            // only when the network is down. A device missing from the database
                            // gets a proxy but no status request.
                            device?.let {
                                if (Product.isSingleBleProduct(it.deviceType)) {
                                    bleDeviceProxy.getDeviceStatus(null)
                                } else if (!NetworkUtils.isConnected()) {
                                    LogUtils.e("设备不在线，准备从蓝牙获得设备状态")
                                    bleDeviceProxy.getDeviceStatusLazy()
                                }
                            }
                        }
                    }
                }
                // Listeners are called right after the LiveData update, so the background proxy
                // for a new connection may not exist yet when they run.
                onBleGattListeners.forEach {
                    it.value.deviceConnectState(productDevice, connectState, autoConnect)
                }
            } else {
                LogUtils.e("连接上一个名为AZ开头的蓝牙设备，移除")
                bleDeviceProxies[productDevice.deviceId]?.onClear()
                bleDeviceProxies.remove(productDevice.deviceId)
                // Besides dropping the proxy, the device is also removed from the manager by its
                // adapter address.
                removeDeviceByMacAddress(device.address)
            }
        }

        override fun deviceConnectTimeout(productDevice: ProductDevice?) {
            if (productDevice == null) {
                return
            }
            LogUtils.d("device ${productDevice.deviceId} <> ${productDevice.macAddress} connect time out")
            // Timeouts change no state here and are only passed on to the gatt listeners.
            onBleGattListeners.forEach { it.value.deviceConnectTimeout(productDevice) }
        }

        override fun notifyBleData(productDevice: ProductDevice?, data: ByteArray) {
            // A null device maps to the key "", and data for an id without a proxy is dropped.
            bleDeviceProxies[productDevice?.deviceId ?: ""]?.notifyData(data)
        }

        override fun writeCallBack(productDevice: ProductDevice?, success: Boolean) {
            if (productDevice == null) {
                return
            }
            // Write results are only logged.
            LogUtils.i("${productDevice.deviceId ?: productDevice.macAddress} write result = $success")
        }
    }

    /**
     * Clears the notify listeners and proxies without calling onClear on them; gatt listeners and
     * the manager's own state are left as they are.
     */
    fun onCleared() {
        isSetDevice = false
        onNotifyListeners.clear()
        bleDeviceProxies.clear()
        clearCache()
    }

    fun clearCache() {
        // An empty id with false is used as the reset value.
        _connectStateLiveData.updateConnectState("", false)
    }

    /**
     * Wraps the value as "power_switch" in a command-300013 message with method
     * "thing.property.update" and sends it through control with caching on. It needs a proxy like
     * any other control call.
     */
    fun writeDeviceWitch(deviceId: String, lightStatus: Int) {
        val readFlagMessage =
            DeviceTopicMessage<Any>(300013, deviceId)
        val dataMap = HashMap<String, Any>()
        dataMap["power_switch"] = lightStatus
        readFlagMessage.data = dataMap
        readFlagMessage.method = "thing.property.update"
        val toJson = GsonUtils.toJson(readFlagMessage)
        control(deviceId, toJson)
    }

    fun isBleEnabled(): Boolean = BleUtils.isBleEnabled()

    /**
     * Opens the system Bluetooth-enable request, and the answer comes back to the activity's
     * onActivityResult with requestCode.
     */
    fun enableForActivity(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
            Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE),
            requestCode
        )
    }

    fun stopScan(): BleDeviceConnector {
        ScanManager.getInstance().stopScan()
        return this
    }

    fun disconnectAll() {
        // Posting null clears any pending enable action before the manager disconnects. postValue
        // delivers the null later on the main thread.
        _enableActionLiveData.postValue(null)
        BleMultipleManager.getInstance().disconnectAll()
    }

    fun closeAll() {
        _enableActionLiveData.postValue(null)
        BleMultipleManager.getInstance().closeAll()
    }

    fun disconnect(deviceId: String) {
        // Unlike removeDevice, this goes straight to the manager and does not need a proxy.
        BleMultipleManager.getInstance().removeDevice(deviceId)
    }

    /**
     * @param reset 是否需要先reset
     */
    @JvmOverloads
    fun removeDevice(deviceId: String?,reset: Boolean = false) {
        // A null id is ignored.
        if (deviceId == null) {
            return
        }
        // Acts only when a proxy exists. With reset, command 300004 is sent without caching, and
        // the manager removes the device in that control call's callback, so removal waits for the
        // write result.
        bleDeviceProxies[deviceId]?.let {
            if (reset) {
                LogUtils.e("接收到一个删除设备复位的指令，尝试复位设备")
                it.control(DeviceTopicMessage<Any>(300004, deviceId).toJson(), false) {
                    BleMultipleManager.getInstance().removeDevice(deviceId)
                }
            } else {
                BleMultipleManager.getInstance().removeDevice(deviceId)
            }
        }
    }

    fun removeDeviceByMacAddress(mac: String) {
        BleMultipleManager.getInstance().removeDeviceByMac(mac)
    }

    fun removeAllDevices(){
        BleMultipleManager.getInstance().removeAllDevices()
    }
    fun onTerminate() {
        BleMultipleManager.getInstance().onTerminate()
    }

    /**
     * Null when the manager has nothing for the id.
     */
    private fun getConnectBleManager(deviceId: String): BleManager? =
        BleMultipleManager.getInstance().getConnectBleManagerByDeviceId(deviceId)

    /**
     * Built during construction like the other properties, so it exists before any method of the
     * singleton can run.
     */
    private var _enableActionLiveData = BleEnableActionLiveData()
    val enableActionLiveData: LiveData<BleEnableActionLiveData.Action?> = _enableActionLiveData

    /**
     * notifyCallback does not use the returned Boolean.
     */
    interface OnNotifyListener {
        fun notify(deviceId: String, data: String): Boolean
    }

    /**
     * Gets the same connect-state and timeout events as the LiveData path, except for connects of
     * devices whose name starts with "AZ".
     */
    interface SimpleBleGattCallback {
        fun deviceConnectState(
            productDevice: ProductDevice?,
            connectState: Boolean,
            autoConnect: Boolean
        )

        fun deviceConnectTimeout(productDevice: ProductDevice?)
    }


}
