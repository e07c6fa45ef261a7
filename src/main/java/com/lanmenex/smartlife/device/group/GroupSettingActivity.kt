/*
 * Settings screen for one group, whose id arrives in the "deviceId" extra: rename it, edit its
 * devices, share it or delete it. The group record is loaded in initViewObservable and kept in
 * group. The rename default, the device editor's product key and delete all read that field, so
 * until the record arrives they fall back to an empty name, a null key or no action.
 */
package com.lanmenex.smartlife.device.group

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupSettingActivityBinding
import com.lanmenex.smartlife.device.dialog.DeviceShareModeDialog
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 群组设置: 改名, 成员, 分享, 删除. 删除成功时 GroupViewModel 发出 WCloudGroupInfo, 本页随之关闭.
 */
@Route(path = "/device/group_setting")
@BindEventBus
class GroupSettingActivity : BaseMvvmActivity<GroupViewModel, DeviceGroupSettingActivityBinding>() {

    @Autowired(name = "deviceId")
    @JvmField var deviceId: String = ""

    private var group: DeviceDetail? = null

    override fun getContentLayoutId(): Int = R.layout.device_group_setting_activity

    override fun initView() {
        setTitle(R.string.device_group_setting)
    }

    override fun initListener() {
        mDataBinding.deviceGroupName.setOnClickListener {
            // The group id must be numeric text, because toInt throws on anything else. The dialog
            // starts from the loaded name, or from an empty string before the group arrives.
            CommonEditDialog.show(this, getString(R.string.edit_name), group?.name ?: "",
                getString(R.string.device_group_input), 20) { mViewModel.updateGroupName(deviceId.toInt(), it.toString()) }
        }
        mDataBinding.deviceGroupDevice.setOnClickListener {
            // isHouseOwner is read at click time, so isMaster reflects whatever house detail the
            // view model holds at that moment.
            ARouter.getInstance().build("/device/group")
                .withString("deviceId", deviceId)
                .withString("productKey", group?.productKey)
                .withBoolean("modify", true)
                .withBoolean("isMaster", mViewModel.isHouseOwner())
                .navigation()
        }
        mDataBinding.deviceShareGroup.setOnClickListener {
            // Mode 1 opens the share-code page, and any other mode shares by account. In both
            // cases the group id travels under the key "groupId", not "deviceId".
            DeviceShareModeDialog(this) { mode ->
                ARouter.getInstance().build(if (mode == 1) "/device/share_code" else "/device/share_by_account")
                    .withString("groupId", deviceId)
                    .navigation()
            }.show(supportFragmentManager, "share")
        }
        // Asks first, as the device settings' delete does.
        mDataBinding.tvGroupDelete.setOnClickListener {
            // Deletion needs the loaded group record, so confirming before it arrives does
            // nothing.
            MessageDialog.show(this, getString(R.string.string_sure_delete), "", getString(R.string.family_btn_delete_text))
                .setConfirmClickListener { group?.let { mViewModel.deleteGroup(it) } }
        }
    }

    override fun initData() {}

    override fun initViewObservable() {
        mViewModel.loadGroupInfo(deviceId).observe(this) {
            group = it
            mDataBinding.deviceGroupName.setDetail(it?.name)
        }
        // isHouseOwner reads this value. One observer per screen: an empty lambda is one shared object, and a
        // second screen opened before the first is destroyed could not observe with it.
        mViewModel.houseDetailLiveData.observe(this) { mViewModel.isHouseOwner() }
        mViewModel.showLoadingViewEvent.observe(this) { toggleLoading(it) }
        mViewModel.showErrorViewEvent.observe(this) { it?.let { e -> ToastUtils.showShort(e.message) } }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: WCloudGroupInfo) {
        finish()
    }
}
