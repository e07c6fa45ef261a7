/*
 * Lists the user's own devices, and when one is tapped it opens the /device/group route with that
 * device's deviceId and productKey. The view model's loadOwnerDevInfo LiveData fills a
 * RecyclerView through DataAdapter. When no devices come back, it shows an empty view inflated
 * from a ViewStub instead. The screen closes itself when a WCloudGroupInfo event arrives through
 * EventBus.
 */
package com.lanmenex.smartlife.device.group

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupCreateActivityBinding
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class GroupCreateActivity : BaseMvvmActivity<GroupViewModel, DeviceGroupCreateActivityBinding>() {

    private val mAdapter = DataAdapter()
    /**
     * A ViewStub can inflate only once, so the inflated empty view is kept here and reused on
     * later empty results.
     */
    private var mEmptyView: View? = null

    override fun getContentLayoutId(): Int = R.layout.device_group_create_activity

    override fun initData() {
    }

    override fun initView() {
        mDataBinding.list.run {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = mAdapter
        }
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // Only BLE mesh devices are blocked when offline, and online must equal the string
            // "1", so null or any other value counts as offline; other device types navigate
            // whatever their state.
            if (Product.isBleMeshProduct(item.deviceType) && "1" != item.online) {
                ToastUtils.showShort(R.string.device_offline)
                return@setOnItemClickListener
            }
            ARouter.getInstance().build("/device/group")
                .withString("deviceId", item.deviceId)
                .withString("productKey", item.productKey)
                .navigation()
        }
    }

    override fun initViewObservable() {
        // A non-empty result replaces the adapter's items and returns early. An empty or null
        // result hides the list and shows the empty view, but leaves the adapter's previous items
        // in place.
        mViewModel.loadOwnerDevInfo().observe(this, Observer { data ->
            mDataBinding.list.visibility = if (data.isNullOrEmpty()) View.GONE else View.VISIBLE

            if (!data.isNullOrEmpty()) {
                mAdapter.setNewInstance(data as MutableList<DeviceDetail>?)
                return@Observer
            }

            if (null == mEmptyView) {
                mEmptyView = mDataBinding.llEmpty.viewStub?.inflate()
            }
            mEmptyView?.findViewById<TextView>(android.R.id.title)?.setText(R.string.not_device)
        })
    }

    /**
     * Any WCloudGroupInfo posted on the bus closes this screen on the main thread, and the payload
     * itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: WCloudGroupInfo){
        finish()
    }

    /**
     * Binds one DeviceDetail per row, using the framework ids icon, title and summary for the
     * image, name and room name.
     */
    class DataAdapter : BaseQuickAdapter<DeviceDetail, BaseViewHolder>(R.layout.device_group_create_list_item) {
        override fun convert(baseViewHolder: BaseViewHolder, detail: DeviceDetail) {
            GlideApp.with(baseViewHolder.itemView).load(detail.icon).placeholder(R.mipmap.ic_product_default).into(baseViewHolder.getView<ImageView>(android.R.id.icon))
            val name = baseViewHolder.getView<TextView>(android.R.id.title)
            val roomName = baseViewHolder.getView<TextView>(android.R.id.summary)
            name.text = detail.name
            roomName.text = detail.roomName
            // With a room name, the name's bottom sits on device_guideline and the room text shows
            // below it. Without one, the name's top and bottom are tied to the parent so it is
            // centred vertically, and the room view is gone.
            val hasRoom = !detail.roomName.isNullOrEmpty()
            roomName.visibility = if (hasRoom) View.VISIBLE else View.GONE
            val params = name.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop = if (hasRoom) ConstraintSet.UNSET else ConstraintSet.PARENT_ID
            params.bottomToBottom =
                if (hasRoom) R.id.device_guideline else ConstraintSet.PARENT_ID
            // Both branches above set both constraints because rows are recycled, and reassigning
            // layoutParams makes the change take effect.
            name.layoutParams = params
            // The divider is hidden on the last row only; with 3 items, the item at position 2
            // loses it.
            baseViewHolder.setVisible(R.id.divider, getItemPosition(detail) != getDefItemCount()-1)
        }
    }
}
