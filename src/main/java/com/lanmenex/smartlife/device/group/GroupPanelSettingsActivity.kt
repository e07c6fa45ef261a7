/*
 * Lets the user pick a product panel for a new device group, then creates the group from the
 * devices passed in through the "data" extra. initData asks GroupViewModel for the products that
 * match those devices, and the returned list fills PanelAdapter, whose selectPosition marks the
 * highlighted row. The create button opens a name dialog and passes the typed name, the
 * highlighted product key and the device list to createDeviceGroup. Group info sent back by the
 * view model opens a React Native panel. The EventBus subscribers close the screen on
 * WCloudGroupInfo or on CountEvent.
 */
package com.lanmenex.smartlife.device.group

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.react.PackageInfo
import com.lanmenex.smartlife.common.react.ReactNativeManager
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.utils.ToastExUtils
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupActivityBinding
import com.lanmenex.smartlife.device.event.CountEvent
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import com.lanmenex.smartlife.sdk.product.entity.WCloudProductSimpleInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/device/group_pancel")
@BindEventBus
class GroupPanelSettingsActivity: BaseMvvmActivity<GroupViewModel, DeviceGroupActivityBinding>() {

    /**
     * Stays null when no serialization service is available for injection; in that case the create
     * button does nothing.
     */
    @Autowired(name = "data")
    @JvmField var data: List<DeviceDetail>? = null

    private val mAdapter = PanelAdapter()

    override fun getContentLayoutId(): Int  = R.layout.device_group_activity

    override fun initViewObservable() {
        mViewModel.showLoadingViewEvent.observe(this) {
            LogUtils.e(it)
            toggleLoading(it)
        }

        // 错误视图
        mViewModel.showErrorViewEvent.observe(this) {
            // Code -2 shows the message carried with the error, -1 shows a fixed save-failure
            // text, and any other code is turned into text through ResUtil.
            if (it != null) {
                when (it.code) {
                    -2 -> ToastUtils.showShort(it.message)
                    -1 -> ToastUtils.showShort(getString(R.string.scene_save_fail))
                    else -> ToastUtils.showShort(ResUtil.getErrorMessageByCode(applicationContext, it.code))
                }
            }
        }
        mViewModel.groupPanelLiveData.observe(this) {
            // Replaces the whole list but keeps selectPosition as it was, so the highlight stays
            // on the same index.
            mAdapter.setNewInstance(it as MutableList<WCloudProductSimpleInfo>)
        }

        mViewModel.wCloudGroupInfoLiveData.observe(this) {
            if (it != null) {
                // The no-network dialog appears only when the device is offline and the group has
                // no mesh MAC; the panel opens in either case.
                if (!NetworkUtils.isConnected() &&
                    TextUtils.isEmpty(it.meshMac)
                ) {
                    MessageDialog.show(this, R.string.common_not_network_dialog_text, true, false)
                }

                ReactNativeManager.getInstance().open(
                    PackageInfo.with(it.productKey)
                        .setDeviceId(it.groupId.toString())
                )
            }
            // Posted even when the info is null; this class's own WCloudGroupInfo subscriber
            // reacts to it by finishing the activity.
            EventBus.getDefault().post(WCloudGroupInfo())
        }
    }

    override fun initView() {
        mDataBinding.topTips.setText(R.string.group_panel_select)
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            mDataBinding.topTips,
            R.drawable.svg_device_group_pacel_setting,
            0,
            0,
            0
        )
        mDataBinding.btnCreate.setText(R.string.device_create_group)
        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = mAdapter
        mDataBinding.list.visibility = View.VISIBLE
    }

    override fun initListener() {
        // Only moves the highlight; the setter of selectPosition redraws every row.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.selectPosition = position
        }

        mDataBinding.btnCreate.setOnClickListener {
            val list = data
            if (list != null) {
               // Uses the highlighted row. If the product list is still empty, there is no row
               // to use and nothing happens.
               val info= mAdapter.data.getOrNull(mAdapter.selectPosition) ?: return@setOnClickListener
                CommonEditDialog.Builder()
                    .setConfirmText(getString(R.string.common_save))
                    .setTitleText(getString(R.string.device_group_input))
                    .setHintText(getString(R.string.device_group_input))
                    .setListener {
                        // it is the name typed in the dialog; info and list were captured when the
                        // button was pressed.
                        mViewModel.createDeviceGroup(it, info.product_key, list)
                    }
                    .build()
                    .show(this)
            }
        }
    }

    override fun initData() {
        mViewModel.fetchInfoByProductKey(data)
    }

    class PanelAdapter:BaseQuickAdapter<WCloudProductSimpleInfo, BaseViewHolder>(R.layout.device_group_pancl_setting_list_item) {
        /**
         * Starts at 0, so the first product is highlighted as soon as the list arrives.
         */
        var selectPosition: Int =0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(holder: BaseViewHolder, info: WCloudProductSimpleInfo) {
            val imageV= holder.getView<ImageView>(android.R.id.icon)
            // The tag holds the icon URL last loaded into this recycled view, so Glide runs again
            // only when the URL differs.
            if(imageV.tag==null||imageV.tag!=info.product_icon) {
                GlideApp.with(holder.itemView).load(info.product_icon).placeholder(R.mipmap.ic_product_default).into(imageV)
                imageV.tag =info.product_icon
            }
            holder.setText(android.R.id.title, info.product_name)
            holder.setText(android.R.id.summary, context.getString(R.string.device_product_id, info.product_key))
            val position =getItemPosition(info)
            // Hides the divider under the last row only. For example, with 3 items the divider is
            // hidden at position 2 alone.
            holder.setVisible(R.id.divider, position!=getDefItemCount()-1)
            // The selected state is set on the whole row.
            holder.itemView.isSelected = position==selectPosition

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: WCloudGroupInfo) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: CountEvent) {
        ToastExUtils.showCustomToast(0, getString(R.string.save_success))
        finish()
    }
}
