/*
 * Runs a firmware update for one Bluetooth device, either a mesh node or a directly connected
 * single device, and reports progress and the final result through LiveData. A caller first calls
 * getLocalVersion to load the device record and cache the mesh node. It then calls firmwareOTA,
 * which picks an OTA manager from the device type and otaType, attaches the listener, downloads
 * the firmware and starts the transfer. On success, mesh nodes get a new vid and are posted on
 * EventBus, then updateWebVersion pushes device info to the cloud, writes the local version and
 * posts the final result.
 */
package com.lanmenex.smartlife.device.upgrade

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.talsarex.ble.mesh.base.util.Arrays
import com.talsarex.ble.protocol.maiyuan.BaseOTA
import com.talsarex.ble.protocol.maiyuan.MYJLOtaManager
import com.talsarex.ble.protocol.maiyuan.MYOtaManager
import com.talsarex.ble.protocol.maiyuan.MeshOtaManager
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.blemesh.model.CloudMeshDev
import com.lanmenex.smartlife.blemesh.model.KeyIndex
import com.lanmenex.smartlife.blemesh.model.NodeInfo
import com.lanmenex.smartlife.common.SmartLifeApplication
import com.lanmenex.smartlife.common.mvvm.viewmodel.BaseFragmentsViewModel
import com.lanmenex.smartlife.common.service.BleDeviceConnector
import com.lanmenex.smartlife.common.utils.ByteUtils
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.CloudBleDev
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.device.configuration.ConfigurationModel
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

class BleMeshOTAViewModel(application: Application, model: ConfigurationModel) :
    BaseFragmentsViewModel<ConfigurationModel>(application, model) {

    /**
     * Set only by getLocalVersion; if firmwareOTA runs before it for a mesh device, the start step
     * posts false.
     */
    private var nodeInfo: NodeInfo? = null
    /**
     * Target version given to firmwareOTA; on success it becomes the node vid, the cloud version
     * and mDevice.version.
     */
    var firmware: String? = null

    /**
     * Progress of the transfer stage (callback type 1).
     */
    val otaProgress: MutableLiveData<Int> by lazy { MutableLiveData() }
    /**
     * Progress of the start stage (callback type 0).
     */
    val otaStartProgress: MutableLiveData<Int> by lazy { MutableLiveData() }
    /**
     * True only when the cloud update after a successful OTA succeeds; every failure path posts
     * false.
     */
    val otaComplete: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    var bleOTA: BaseOTA? = null

    var mDevice: DeviceDetail? = null

    /**
     * Product keys of single-BLE devices that canOTAFlag allows to update.
     */
    var singleProductKeys = arrayOf("iU88YOF", "ttVbYIL", "U8GeTr8")

    /**
     * Reads the whole file at the given path into an array sized by available(); an IOException is
     * printed and yields null.
     */
    private fun readFirmware(fw: String?): ByteArray? {
        try {
            val inStream = FileInputStream(fw)
            val buffer = ByteArray(inStream.available())
            inStream.read(buffer)
            inStream.close()
            return buffer
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 初始化ota监听.
     */
    private fun initListener() {
        // Registers with this view model as the key that onCleared uses to remove it; postValue
        // lets callbacks arrive on any thread.
        bleOTA?.addOTAListener(this, object : BaseOTA.OnOTAListener {
            override fun onOTAProgress(type: Int, progress: Int) {
                // 0: 开始阶段进度, 1: 升级中进度
                when (type) {
                    0 -> {
                        otaStartProgress.postValue(progress)
                    }
                    1 -> otaProgress.postValue(progress)
                }
            }

            override fun onOTASuccess() {
                if (Product.isBleMeshProduct(mDevice?.deviceType)) {
                    nodeInfo?.run {
                        // Converts the web version string to a vid and refreshes the composition
                        // data before the node is posted and serialized by updateWebVersion.
                        this.compositionData.vid = ByteUtils.meshWebFirmwareVersion2Vid(firmware)
                        this.compositionData.updateVersion()
                    }
                    sendUpdateCloudConfig(nodeInfo)
                }
                // Runs for every product type; for a single-BLE product only the cloud update
                // happens.
                updateWebVersion()
            }

            override fun onOTAFail() {
                otaComplete.postValue(false)
            }
        })
    }

    fun exitOTA() {
        bleOTA?.exitOTA()
    }

    /**
     * 固件升级
     *
     * @param deviceMac
     * @param firmUrl
     */
    fun firmwareOTA(deviceMac: String, firmUrl: String?, mFirmVersion: String?, otaType: String?) {
        // The order matters: the device must be loaded before initOTAManager reads its type, and
        // the manager must exist before initListener attaches to it.
        firmware = mFirmVersion
        mDevice = mModel.getDevice(deviceMac)
        // For a type other than "4" or "5", or an unmatched otaType, bleOTA keeps its previous
        // value, and a null manager means no transfer and no result posted.
        initOTAManager(otaType)
        initListener()
        mModel.downLoadDevFirm(firmUrl) { viewState ->
            viewState.onSuccess { body: ResponseBody ->
                if (Product.isBleMeshProduct(mDevice?.deviceType)) {
                    //  升级mesh; without meshInfo there is no node to flash
                    val node = nodeInfo ?: return@onSuccess otaComplete.postValue(false)
                    // Mesh updates address the node by its cached MAC and pass false, while single
                    // devices pass true.
                    bleOTA?.startOTA(
                        node.macAddress,
                        false,
                        SmartLifeApplication.getAppContext(),
                        body.bytes()
                    )
                } else {
                    // A single device must already hold a live connection; otherwise the update
                    // fails at once.
                    if (BleDeviceConnector.getInstance().isConnected(deviceMac)) {
                        //升级单品
                        bleOTA?.startOTA(deviceMac, true, SmartLifeApplication.getAppContext(), body.bytes())
                    } else {
                        otaComplete.postValue(false)
                    }
                }
            }.onError { _ ->
                otaComplete.postValue(false)
            }
        }
    }

    /**
     * 回退关闭.`gatt`连接
     */
    fun backCloseGatt() {
        // Stops the transfer and drops the manager, so the next firmwareOTA must create a new one.
        bleOTA?.stopOTA()
        bleOTA = null
    }

    /**
     * 获取当前设备固件版本.
     */
    fun getLocalVersion(deviceMac: String): String {
        // Loads the record lazily; with no record the method returns an empty string and leaves
        // nodeInfo unchanged.
        if (mDevice == null) {
            mDevice = mModel.getDevice(deviceMac)
        }
        mDevice ?: return ""

        // Caches the node that mesh OTA start and the success handler use; without meshInfo the
        // node stays null.
        nodeInfo = BleMeshManager.getInstance().meshInfo
            ?.getDeviceByMacAddress(deviceMac)
        return mDevice!!.version
    }

    /**
     * 判断当前设备是否可以OTA
     */
    fun canOTAFlag(): Boolean {
        // With no record yet the update is allowed. A single-BLE device is allowed only if its
        // productKey is in singleProductKeys, for example "ttVbYIL" gives true, and any other type
        // is allowed.
        if (mDevice == null)
            return true
        mDevice?.run {
            if (Product.isSingleBleProduct(deviceType)) {
                val contains = singleProductKeys.toList().contains(productKey)
                if (contains) {
                    return true
                }
            } else {
                return true
            }
        }
        return false
    }

    /**
     * 升级完成，更新云端信息.
     */
    fun updateWebVersion() {
        mDevice?.run {
            var devInfo: String? = null
            // For single devices the MAC loses its colons, so "AA:BB" becomes "AABB"; for mesh
            // devices devInfo is built only when nodeInfo is cached, otherwise no cloud call is
            // made.
            if (Product.isSingleBleProduct(this.deviceType)) {
                devInfo = GsonUtils.toJson(
                    CloudBleDev(
                        productKey = productKey,
                        macCode = this.mac.replace(":", ""),
                        token = this.bleToken,
                        version = firmware
                    )
                )
            } else if (Product.isBleMeshProduct(this.deviceType)) {
                nodeInfo?.let {
                    val deviceKey = Arrays.bytesToHexString(it.deviceKey)
                    val data = it.compositionData.cpsString
                    val uuid = Arrays.bytesToHexString(it.deviceUUID)
                    // Formats the mesh address as four upper-case hex digits, so 0x1a becomes
                    // "001A".
                    val unicastAddr = String.format("%04x", it.meshAddress).uppercase(Locale.getDefault())
                    val projectVersion: Int? = it.projectVersion
                    val meshDev = CloudMeshDev(
                        deviceKey,
                        data,
                        uuid,
                        unicastAddr,
                        projectVersion
                    )
                    // Each list gets one entry for key index 0 with enable set to false.
                    meshDev.netKeys.add(KeyIndex(index = 0, enable = false))
                    meshDev.appKeys.add(KeyIndex(index = 0, enable = false))
                    devInfo = GsonUtils.toJson(meshDev)
                }
            }

            devInfo?.run {
                // 更新web固件版本.
                mModel.updateWebFirmInfo(deviceId, this) {
                    // Both branches store the new version locally; only the cloud result decides
                    // whether completion is true or false.
                    it.onSuccess {
                        // The local version changes after the cloud update; a cloud error still
                        // updates it and reports completion as false.
                        mDevice?.version = firmware
                        mModel.updateDeviceLocalVersion(mDevice)
                        otaComplete.postValue(true)
                    }.onError { _ ->
                        mDevice?.version = firmware
                        mModel.updateDeviceLocalVersion(mDevice)
                        otaComplete.postValue(false)
                    }
                }
            }
        }
    }

    private fun initOTAManager(otaType: String?) {
        mDevice?.run {
            when (this.deviceType) {
                "4" -> {
                    bleOTA = MeshOtaManager()
                }
                "5" -> {
                    // otaType is parsed as an Int, so "2" selects MYOtaManager and "3" selects
                    // MYJLOtaManager.
                    if (!TextUtils.isEmpty(otaType) && (otaType!!.toInt() == 2)) {
                        bleOTA = MYOtaManager()
                    } else if (!TextUtils.isEmpty(otaType) && (otaType!!.toInt() == 3)) {
                        bleOTA = MYJLOtaManager()
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the listener that initListener registered under this key.
        bleOTA?.removeOTAListener(this)
    }

    /**
     * Delegates to ByteUtils.comparisonVersionInt with the node's current vid; it returns false
     * when there is no mesh info or no node for the MAC.
     */
    fun comparedVersion(firmVersion: String?, deviceMac: String): Boolean {
        val mesh = BleMeshManager.getInstance().meshInfo ?: return false
        val node = mesh.getDeviceByMacAddress(deviceMac)
        node?.let{
            return ByteUtils.comparisonVersionInt(firmVersion, node.compositionData.vid)
        }
        return false
    }

    /**
     * 通知数据固件升级完成.
     */
    private fun sendUpdateCloudConfig(nodeInfo: NodeInfo?) {
        // Posts the node or, when it is null, an empty NodeInfo, so subscribers always receive an
        // event.
        EventBus.getDefault().post(nodeInfo ?: NodeInfo())
    }

}
