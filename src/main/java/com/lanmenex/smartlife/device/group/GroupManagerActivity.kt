/*
 * Lists the groups a device belongs to, and each row has an exit button that asks the view model
 * to take the device out of that group. The device id comes from the route's "deviceId" extra, and
 * initData starts the fetch for it. Every list the view model publishes replaces the adapter's
 * rows and switches between showing the list and an empty view.
 */
package com.lanmenex.smartlife.device.group

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupManagerActivityBinding
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo

/**
 * 设备所在的群组; 点 "退出" 让设备离开该群组.
 */
@Route(path = "/device/group_manager")
class GroupManagerActivity : BaseMvvmActivity<GroupViewModel, DeviceGroupManagerActivityBinding>() {

    /**
     * Filled from the "deviceId" route extra, and passed unchanged both to the fetch and to every
     * exit request.
     */
    @Autowired(name = "deviceId")
    @JvmField var deviceId: String = ""

    private val mAdapter = object : BaseQuickAdapter<WCloudGroupInfo, BaseViewHolder>(R.layout.device_group_manager_list_item) {
        init {
            addChildClickViewIds(R.id.btn_exit)
        }

        override fun convert(holder: BaseViewHolder, item: WCloudGroupInfo) {
            holder.setText(android.R.id.title, item.groupName)
        }
    }
    private var mEmptyView: View? = null

    override fun getContentLayoutId(): Int = R.layout.device_group_manager_activity

    override fun initView() {
        setTitle(R.string.device_group_device)
        mDataBinding.list.layoutManager = LinearLayoutManager(applicationContext)
        mDataBinding.list.adapter = mAdapter
    }

    override fun initListener() {
        // Only btn_exit is registered for child clicks, so every child click here is an exit from
        // the group at that position.
        mAdapter.setOnItemChildClickListener { _, _, position -> mViewModel.exitGroup(mAdapter.getItem(position), deviceId) }
    }

    override fun initData() {
        mViewModel.fetchDeviceInGroups(deviceId)
    }

    override fun initViewObservable() {
        mViewModel.groupListLiveData.observe(this) {
            mAdapter.setList(it)
            mDataBinding.list.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The empty view is inflated from the ViewStub only the first time the list is empty.
            // Later empty lists reuse it, and a non-empty list hides it again.
            if (it.isNullOrEmpty() && mEmptyView == null) {
                mEmptyView = mDataBinding.llEmpty.viewStub?.inflate()
                mEmptyView?.findViewById<TextView>(android.R.id.title)?.setText(R.string.not_device)
            }
            mEmptyView?.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        mViewModel.showLoadingViewEvent.observe(this) { toggleLoading(it) }
        mViewModel.showErrorViewEvent.observe(this) { it?.let { e -> ToastUtils.showShort(e.message) } }
    }
}
