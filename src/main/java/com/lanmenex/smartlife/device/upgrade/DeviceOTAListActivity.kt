/*
 * Lists the house's devices that have firmware upgrades and sends a tapped entry to an upgrade
 * screen. Each onResume asks the view model for the list, and the observer fills OTAListAdapter
 * and switches between the list and the empty view. A tap picks a label key from the product type.
 * Mesh products and other types navigate at once. Single BLE products first request a device
 * label, and the label observer finishes navigation using the saved device field.
 */
package com.lanmenex.smartlife.device.upgrade

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.service.BleDeviceConnector
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.data.DeviceOTAInfo
import com.lanmenex.smartlife.device.databinding.DeviceOtaListActivityBinding

class DeviceOTAListActivity :
    BaseMvvmActivity<DeviceOTAListViewModel, DeviceOtaListActivityBinding>() {

    private val mAdapter = OTAListAdapter()

    /**
     * Holds the last tapped entry so that the later label result knows which device to open; every
     * tap overwrites it.
     */
    var device = DeviceOTAInfo()

    override fun onResume() {
        super.onResume()
        mViewModel.fetchDeviceOTAListInfo()
    }

    override fun initViewObservable() {
        mViewModel.houseDetail?.observe(this, {
            // A role of 3 sets hasAuthor true, which hides every row's upgrade button; any other
            // role sets it false, and a null detail or role leaves it unchanged.
            if (null != it && null != it.role) mAdapter.hasAuthor = Integer.parseInt(it.role) == 3
        })
        mViewModel.deviceFirmwareInfoListLiveData.observe(this, {
            mAdapter.setNewInstance(it as MutableList<DeviceOTAInfo>?)
            refreshView(it)
        })
        mViewModel.deviceLiveLabel.observe(this, { deviceLabel ->
            deviceLabel.onSuccess {
                if (!it.isNullOrEmpty()) {
                    // Only the first label is used. An empty labelValue gives a null key, which
                    // enterOTAActivity ignores; "1" opens the firmware upgrade route, and any
                    // other number opens the BLE mesh route.
                    enterOTAActivity(device, if (TextUtils.isEmpty(it[0]?.labelValue))null else Integer.parseInt(it[0]?.labelValue))
                }
            }.onError {

            }
        })
        mViewModel.showLoadingViewEvent.observe(this, {
            toggleLoading(it)
        })
        mViewModel.showErrorViewEvent.observe(this, {
            // An error passes null, so the empty placeholder shows and the list and tips are
            // hidden.
            refreshView(null)
        })
    }

    private fun refreshView(it: List<DeviceOTAInfo>?) {
        mDataBinding.llEmpty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        mDataBinding.list.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        mDataBinding.topTips.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        // Mesh products go straight to the mesh route with key 100, single BLE products wait for
        // checkDevLabel's result, and every other type uses key 1.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            device = mAdapter.getItem(position)
            if (Product.isBleMeshProduct(device.deviceType)) {
                enterOTAActivity(device, 100)
            } else if (Product.isSingleBleProduct(device.deviceType)){
                mViewModel.checkDevLabel(device.productKey)
            } else {
                enterOTAActivity(device, 1)
            }
        }
    }

    /**
     * Key 1 opens the firmware upgrade screen; any other non-null key opens the BLE mesh OTA
     * screen with that key as otaType, plus the target version and download URL; null does
     * nothing.
     */
    private fun enterOTAActivity(deviceOTAInfo: DeviceOTAInfo = DeviceOTAInfo(), labelKey: Int?) {
        if (labelKey == 1) {
            ARouter.getInstance().build("/device/firmware_upgrade")
                .withString("deviceId", deviceOTAInfo.deviceId)
                .withString("productKey", deviceOTAInfo.productKey)
                .navigation()
        } else if (labelKey != null) {
            // A single BLE device needs a live BleDeviceConnector connection, otherwise an offline
            // toast is shown and navigation stops; mesh devices skip this check.
            if (Product.isSingleBleProduct(deviceOTAInfo.deviceType) &&
                !BleDeviceConnector.getInstance().isConnected(deviceOTAInfo.deviceId)
            ){
                ToastUtils.showShort(R.string.device_offline_tips)
                return
            }
            ARouter.getInstance().build("/device/ble_mesh_ota")
                .withString("deviceId", deviceOTAInfo.deviceId)
                .withString("otaType", labelKey.toString())
                .withInt("isUpdateEnable", 1)
                .withString("firmwareUrl", deviceOTAInfo.attachment_https_url)
                .withString("lastedFirmware", deviceOTAInfo.version)
                .navigation()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.device_ota_list_activity
    }

    override fun initView() {
        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = mAdapter
    }

    override fun initData() {

    }

    class OTAListAdapter :
        BaseQuickAdapter<DeviceOTAInfo, BaseViewHolder>(R.layout.device_ota_list_item) {

        /**
         * Shared by all rows, it only affects rows bound after it changes.
         */
        var hasAuthor = false

        init {
            addChildClickViewIds(R.id.tv_upgrade)
        }

        override fun convert(holder: BaseViewHolder, item: DeviceOTAInfo) {
            holder.setText(
                R.id.tv_current_version,
                context.getString(R.string.device_firmware_cur_version, item.current_version)
            )
            holder.setText(
                R.id.tv_server_version,
                context.getString(R.string.device_firmware_last_version, item.version)
            )
            holder.setText(R.id.tv_device_name, item.deviceName)
            holder.setText(R.id.tv_device_room, item.roomName)
            holder.setGone(R.id.tv_upgrade, hasAuthor)

            val iconImageView = holder.getView<ImageView>(R.id.iv_device_icon)
            GlideApp.with(iconImageView)
                .load(item.icon)
                .placeholder(R.mipmap.ic_product_default)
                .fitCenter()
                .into(iconImageView)
        }
    }

}
