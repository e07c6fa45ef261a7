/*
 * Runs batch provisioning for a list of scanned BLE devices, showing each one's binding state in a
 * list and starting binds one at a time or all at once through the view model. Devices that need
 * Wi-Fi first open the Wi-Fi settings screen, and its result in onActivityResult resumes the bind
 * that was chosen before leaving, using mCurState and mCurPosition. View-model LiveData observers
 * update item states, the title count and the next button. Item state codes are 0 not added, 1 and
 * 4 in progress, 2 success, and 3 and 5 failed. Leaving asks for confirmation while devices remain
 * unadded or are still binding.
 */
package com.lanmenex.smartlife.device.bledevice.batch

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talsarex.ble.mode.ProductDevice
import com.talsarex.ble.mode.ProductScanDevice
import com.talsarex.ble.utils.MeshLogger
import com.lanmenex.smartlife.common.core.multi.WCloudService
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.view.AnimatedImageView
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.data.ConfigurationParams
import com.lanmenex.smartlife.device.databinding.DeviceBleComboProvisionActivityBinding
import com.lanmenex.smartlife.device.dialog.FailedDevDialog
import com.lanmenex.smartlife.device.event.PopStackEvent
import org.greenrobot.eventbus.EventBus

class BleBatchProvisionActivity:
    BaseMvvmActivity<BleDeviceComboViewModel,DeviceBleComboProvisionActivityBinding>(){

    @JvmField
    var deviceList: ArrayList<ProductScanDevice>? = null

    @JvmField
    var paringType: String? = null

    /**
     * Set to 1 when next is pressed with no successful binds; the finish paths then post
     * PopStackEvent.closeAll() before closing.
     */
    private var mCurBackFlag:Int = 0
    /**
     * Adapter position of the last state-0 item clicked, read again after the Wi-Fi screen
     * returns.
     */
    private var mCurPosition:Int = 0
    /**
     * Which bind the Wi-Fi result should resume: STATE_SINGLE_LINK for one item, STATE_LINK_ALL
     * for every unadded item.
     */
    private var mCurState:Int = STATE_NORMAL
    private val appChannel:String by lazy { MetaDataUtils.getMetaDataInApp("CHANNEL") }
    private val adapter = BleMeshAdapter()

    private class BleMeshAdapter :
        BaseQuickAdapter<ProductScanDevice, BaseViewHolder>(layoutResId = R.layout.device_ble_mesh_provision_list_item){
        init {
            addChildClickViewIds(R.id.btn_action)
        }

        // Counts states 3, 5 and 6 as failed, a wider set than the warning icon in convert, which
        // covers only 3 and 5.
        fun hasFailedDevices() = data.any {
            it.state == 3 || it.state == 6 || it.state == 5
        }

        override fun convert(holder: BaseViewHolder, item: ProductScanDevice) {
            // Maps state to the action icon; any other state, such as 6, gives resource 0.
            val imgId = when (item.state) {
                0 -> R.drawable.ic_item_add
                1, 4 -> R.drawable.list_item_progress
                3, 5 -> R.drawable.svg_warning_gray
                2 -> R.drawable.svg_item_right
                else -> 0
            }

            val icon = holder.getView<ImageView>(android.R.id.icon)
            GlideApp.with(context).load(item.productIcon).placeholder(R.mipmap.ic_ble_mesh_device).fitCenter()
                .into(icon)

            holder.setText(android.R.id.title, item.productName)
            holder.setText(android.R.id.summary, "MAC: ${item.macAddress}")
            holder.getView<AnimatedImageView>(R.id.btn_action).setImageResource(imgId)
            holder.setVisible(R.id.btn_action,true)
            holder.setGone(R.id.fl_progress,true)
            // Hides the divider only under the last row, so each row but the last shows one.
            holder.setGone(R.id.line, getItemPosition(item) == getDefItemCount() - 1)
        }

    }

    override fun getContentLayoutId() = R.layout.device_ble_combo_provision_activity

    override fun initView() {
        adapter.setDiffCallback(BleDevDiffCallback())
        with(mDataBinding) {
            list.layoutManager = LinearLayoutManager(applicationContext)
            list.adapter = adapter
            // The diff callback must be set before setDiffNewData, which compares the new list
            // against the current one.
            adapter.setDiffNewData(deviceList)
            updateTitle(0)
        }
        // Starts the LogDumper service; onDestroy clears it by the same name.
        WCloudService.obtainBuilder(applicationContext, "LogDumper").setActionName("start").build().call()
    }

    override fun initListener() {
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // For a mesh item, every unadded mesh device in the list is bound in the same
            // multiBind call, not just the clicked one.
            val notConnectedMeshDevs = adapter.data.filter { it.state == 0 && ProductDevice.isMeshProduct(it) }
            when (item.state) {
                0 -> {
                    mCurState = STATE_SINGLE_LINK
                    mCurPosition = position
                    when {
                        ProductDevice.isMeshProduct(item) -> {
                            notConnectedMeshDevs.forEach { MeshLogger.e(it.macAddress) }
                            mViewModel.multiBind(notConnectedMeshDevs)
                        }

                        // Local single BLE devices need no Wi-Fi and bind straight away; any other
                        // product type goes to the Wi-Fi screen first.
                        ProductDevice.isLocalSingleBleProduct(item) -> mViewModel.singleBind(0, item)
                        else -> setWiFiInfo()
                    }
                }
                // 这 2 个状态可以查看设备绑定结果
                3, 5 -> showErrorDialog(item)
            }
        }

        mDataBinding.btnNext.setOnClickListener {
            val successBindDevices = mViewModel.formatSuccessBindDevices
            if (successBindDevices.isNotEmpty()) {
                val deviceList = adapter.data
                // Devices in state 1 or 4 are still binding, so the user must confirm before
                // moving on and leaving them.
                val addingDevices = deviceList.count { it.state == 4 || it.state == 1 }
                if (addingDevices > 0) {
                    createWaitingDismissDialog { mViewModel.toBatchModify(successBindDevices);finish() }
                } else {
                    mViewModel.toBatchModify(successBindDevices)
                    finish()
                }
            } else {
                mCurBackFlag = 1
                // With nothing bound, next acts as the back action; the flag makes the finish
                // paths also close the whole stack.
                onLeftClick(it)
            }
        }

        mDataBinding.btnAddAll.setOnClickListener {
            val notAddDeviceList = adapter.data.filter { it.state == 0 }
            // Local BLE products that are not single-BLE need Wi-Fi credentials. If even one such
            // device is present, the whole batch waits for the Wi-Fi screen.
            val needWifiDevices = notAddDeviceList.filter {
                ProductDevice.isLocalBleProduct(it) && !ProductDevice.isLocalSingleBleProduct(it)
            }
            if (notAddDeviceList.isNotEmpty()) {
                mCurState = STATE_LINK_ALL
                if (needWifiDevices.isNotEmpty()) {
                    setWiFiInfo()
                } else {
                    mViewModel.multiBind(notAddDeviceList)
                }
            }
        }

        mDataBinding.btnShare.visibility = View.GONE
    }


    private fun showErrorDialog(dev: ProductScanDevice) {
        // Style 1 for mesh or single-BLE devices, otherwise 0.
        val styleType = if (ProductDevice.isMeshProduct(dev) || ProductDevice.isLocalSingleBleProduct(dev)) 1 else 0
        // Reuses a dialog already registered under the tag, so repeated taps do not stack copies.
        // commitAllowingStateLoss avoids an exception if state has already been saved.
        val dialog = (supportFragmentManager.findFragmentByTag("failedDialog") as FailedDevDialog?)
                        ?.apply { setStyleType(styleType) }
                        ?: FailedDevDialog(this, styleType)
        if (!isFinishing && !dialog.isAdded) {
            supportFragmentManager.beginTransaction().add(dialog, "failedDialog").commitAllowingStateLoss()
        }
    }


    override fun onBackPressed() {
        val deviceList = adapter.data
        val notAddDeviceList = deviceList.filter { it.state == 0 }
        val addingDevices = deviceList.filter { it.state == 4 || it.state == 1 }
        when {
            // Unadded devices take priority: for example, with one device at state 0 and one at
            // state 4, the not-added dialog is shown. Both dialogs call backFinish on confirm.
            notAddDeviceList.isNotEmpty() -> createNormalDismissDialog()
            addingDevices.isNotEmpty() -> createWaitingDismissDialog { backFinish() }
            else -> normalFinish()
        }
    }

    private fun createWaitingDismissDialog(confirm:()-> Unit) {
        MessageDialog.show(
            this,
            getString(R.string.device_add_away),
            "",
            getString(R.string.cancel),
            getString(R.string.confirm)
        ).setConfirmClickListener {
            confirm()
        }
    }

    private fun createNormalDismissDialog() {
        MessageDialog.show(
            this,
            getString(R.string.device_not_add_away),
            "",
            getString(R.string.cancel),
            getString(R.string.confirm)
        ).setConfirmClickListener { backFinish() }
    }

    private fun backFinish() {
        if (mCurBackFlag == 1)
            EventBus.getDefault().post(PopStackEvent.closeAll())
        // Drops any BLE connections left open before closing.
        mViewModel.disconnectAll()
        finish()
    }

    private fun normalFinish() {
        if (mCurBackFlag == 1)
            EventBus.getDefault().post(PopStackEvent.closeAll())
        finish()
    }

    private fun setWiFiInfo() {
        // Request code 4096 is sent, but onActivityResult checks only for result code 1000.
        ARouter.getInstance().build("/device/set_wifi").withBoolean("autoFoundDevice", true)
            .navigation(this, 4096)
    }

    override fun initViewObservable() {
        mViewModel.bleData.observe(this) { scanResults ->
            val successResults = scanResults.filter { it.state == 2 }
            successResults.forEach {
                mViewModel.removeLogoDevices(it)
            }
            updateTitle(successResults.size)
            adapter.notifyDataSetChanged()
        }
        mViewModel.showErrorViewEvent.observe(this) {
            // Only codes above 1000 fail the batch. Every device still in state 1 or 4 is moved to
            // state 3, so it shows the warning icon and can open the failure dialog.
            if (null != it && it.code > 1000) {
                ToastUtils.showShort(ResUtil.getErrorMessageByCode(this@BleBatchProvisionActivity, it.code))
                adapter.data.filter {
                    it.state == 1 || it.state == 4
                }.forEach {
                    it.state = 3
                }
                adapter.notifyDataSetChanged()
            }
        }
        mViewModel.bindComplete.observe(this) {
            if (it > 0) {
                adapter.data.forEach {
                    MeshLogger.e(it.toString())
                }
                adapter.notifyDataSetChanged()
            }
        }
        mViewModel.showLoadingViewEvent.observe(this) {
            toggleLoading(it)
        }
        mViewModel.bindSuccessDevices.observe(this) {
            // The visibility check sets the button text and shows it only once, on the first
            // non-empty success list.
            if (!it.isNullOrEmpty() && mDataBinding.btnNext.visibility != View.VISIBLE) {
                mDataBinding.btnNext.text = getString(R.string.next_step)
                mDataBinding.btnNext.visibility = View.VISIBLE
            }
        }
    }

    private fun updateTitle(successCount:Int) {
        with(mDataBinding) {
            // Formats the total number of devices passed in and the success count; 0 is used when
            // deviceList is null.
            title.text = getString(
                R.string.ble_mesh_provision_tips,
                this@BleBatchProvisionActivity.deviceList?.size ?: 0,
                successCount
            )
        }
    }

    override fun initData() {

    }

    fun getMeshBottomDialog(type: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1000 && data != null) {
            // The !! throws if the returned intent has no "param" extra.
            val param = data.getParcelableExtra<ConfigurationParams>("param")!!
            mDataBinding.btnShare.visibility = View.GONE

            if (mCurState == STATE_SINGLE_LINK) {
                // 处理这个设备发起的绑定请求
                val item = adapter.getItem(mCurPosition)
                item.wifiName = param.wifiName
                item.wifiPassword = param.wifiPassword
                item.state = 4
                // Unlike the direct single-BLE path, which passes 0, this call passes the full
                // list size as the first argument.
                mViewModel.singleBind(deviceList!!.size, item)
                adapter.notifyItemChanged(mCurPosition)
            } else if (mCurState == STATE_LINK_ALL) {
                // 处理全部设备的绑定请求
                val list = adapter.data.filter { it.state == 0 }
                list.forEach {
                    it.state = 4
                    it.wifiName = param.wifiName
                    it.wifiPassword = param.wifiPassword
                }
                mViewModel.multiBind(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        WCloudService.clear("LogDumper")
        super.onDestroy()
    }

    companion object {
        private const val STATE_NORMAL      = 0
        private const val STATE_SINGLE_LINK = 1
        private const val STATE_LINK_ALL    = 2
        private const val STATE_COMPLETE    = 3
    }
}
