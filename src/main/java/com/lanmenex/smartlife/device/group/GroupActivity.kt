/*
 * Lets the user pick devices for a device group, either to create a new group or, when modify is
 * set, to change the members of an existing one. initData asks GroupViewModel for the candidate
 * devices. The deviceLiveData observer then rebuilds onlineList, the adapter's position-keyed
 * selectedItem map and the selectProductKey set before handing the list to GroupItemAdapter. Row
 * taps and select-all keep selectedItem and selectProductKey in step, and updateActionText derives
 * the title-bar and button text from them. The create button saves the edited group, opens a panel
 * route when several product keys are chosen, or asks for a name and creates the group, and
 * EventBus events then close the screen or reload the data.
 */
package com.lanmenex.smartlife.device.group

import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.ArraySet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.blemesh.BleMeshManager
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.react.PackageInfo
import com.lanmenex.smartlife.common.react.ReactNativeManager
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.utils.ResUtil
import com.lanmenex.smartlife.common.utils.ToastExUtils
import com.lanmenex.smartlife.common.widget.dialog.CommonEditDialog
import com.lanmenex.smartlife.common.widget.dialog.MessageDialog
import com.lanmenex.smartlife.common.ws.WebsocketRefreshEvent
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import com.lanmenex.smartlife.device.R
import com.lanmenex.smartlife.device.databinding.DeviceGroupActivityBinding
import com.lanmenex.smartlife.device.event.CountEvent
import com.lanmenex.smartlife.sdk.device.entity.WCloudGroupInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class GroupActivity : BaseMvvmActivity<GroupViewModel, DeviceGroupActivityBinding>() {

    @JvmField
    var deviceId = ""

    /**
     * Sent to fetchGroupProductKeys and createDeviceGroup; the create button replaces it when the
     * selection holds one different product key.
     */
    @JvmField
    var productKey = ""

    /**
     * True to edit an existing group's members; it picks the button label, the fetch in initData
     * and the branch taken in the deviceLiveData observer.
     */
    @JvmField
    var modify = false

    /**
     * When false the screen only lists the group's devices, with no select-all, no bottom bar and
     * no arrow on rows.
     */
    @JvmField
    var isMaster: Boolean = true
    /**
     * Group record loaded for deviceId; it decides isMesh and is passed to updateGroupDevices on
     * save.
     */
    var localGroupInfo: DeviceDetail? = null

    /**
     * Set by the loadGroupInfo observer; when true, only online devices are listed and the
     * sub-node limit of 8 affects preselection.
     */
    var isMesh = false
    /**
     * Once the create button sets it, nothing here clears it again for the life of the screen.
     */
    var operateFlag = false // 置位后忽略 websocket 刷新
    /**
     * Rows currently shown: position i here is key i in mAdapter.selectedItem, so both are rebuilt
     * together. In non-mesh branches it is replaced by the LiveData list itself rather than
     * filled.
     */
    var onlineList: MutableList<DeviceDetail> = mutableListOf()
    /**
     * Distinct product keys of selected devices; two or more switch the create button to the panel
     * route.
     */
    private val selectProductKey = ArraySet<String>()
    private val mAdapter = GroupItemAdapter()

    override fun getContentLayoutId(): Int = R.layout.device_group_activity

    override fun initView() {
        mDataBinding.apply {
            list.layoutManager = LinearLayoutManager(applicationContext)
            list.adapter = mAdapter
            if (isMaster) {
                mTitleBar?.setRightTitle(getString(R.string.action_select_all))
            }
            flBottom.visibility = if (isMaster) View.VISIBLE else View.GONE
            btnCreate.text = getString(
                if (modify) R.string.common_save
                else R.string.device_create_group
            )
        }

        // The adapter keeps its own copies, read in convert for the row arrow and the lock check.
        mAdapter.isMaster = isMaster
        mAdapter.isModify = modify
        setTitle(if (isMaster) R.string.device_select else R.string.device_group_device)

        mDataBinding.topTips.visibility = if (isMaster) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        // Order matters: locked mesh rows (view.tag set true in convert) and offline mesh rows are
        // rejected before the selection flips, so a tap can never select either.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            // 选中 position 位置
            val item = mAdapter.getItem(position)

            // 加锁的 Mesh 设备不可选
            if (Product.isBleMeshProduct(item.deviceType) && view.tag as Boolean) {
                ToastUtils.showShort(R.string.string_mesh_group_tip)
                return@setOnItemClickListener
            }
            //mesh 离线提醒
            if (Product.isBleMeshProduct(item.deviceType) && "1" != item.online) {
                ToastUtils.showShort(R.string.device_offline)
                return@setOnItemClickListener
            }


            // A position never toggled has no entry and counts as unselected.
            val selected = mAdapter.selectedItem[position] ?: false
            mAdapter.selectedItem[position] = !selected

            mAdapter.notifyItemChanged(position)
            // Mesh devices add no product key on tap. Deselecting drops a key only when no other
            // selected device still has it, and getSelectedDevices already sees the flipped state;
            // e.g. with two selected devices of key K, unselecting one keeps K.
            if (!Product.isBleMeshProduct(item.deviceType)) {
                if (!selected) {
                    selectProductKey.add(item.productKey)
                } else {
                    if (mAdapter.getSelectedDevices().none { it.productKey == item.productKey }) {
                        selectProductKey.remove(item.productKey)
                    }
                }
            }
            // isSelectAll compares the number of true entries with the item count, so the title
            // turns to cancel once every row is selected.
            updateActionText(mAdapter.isSelectAll())
        }

        // operateFlag is set before the empty check, so even a tap with nothing selected stops
        // later websocket reloads.
        mDataBinding.btnCreate.setOnClickListener {
            operateFlag = true
            val selectedDeviceMap = mAdapter.selectedItem.filterValues { it }

            if (selectedDeviceMap.isEmpty()) {
                ToastExUtils.showCustomToast(
                    2,
                    getString(R.string.device_group_tips_1_device)
                )
                return@setOnClickListener
            }

            if (modify) { // 修改分组
                mViewModel.updateGroupDevices(localGroupInfo, mAdapter.getSelectedDevices())
            } else {
                val selectedDevices = mAdapter.getSelectedDevices()
                // Two or more distinct product keys send the selection to the group panel route
                // instead of creating a group here; updateActionText already labels the button
                // next step in that case.
                if (selectProductKey.size > 1) {
                    // 进入面板页
                    ARouter.getInstance()
                        .build("/device/group_pancel")
                        .withObject("data", selectedDevices)
                        .navigation()
                    return@setOnClickListener
                }
                // With exactly one key that differs from the launch key, e.g. launched with A but
                // only B devices chosen, the group is created under B. An empty set keeps the
                // launch key.
                if (selectProductKey.isNotEmpty() && selectProductKey.valueAt(0) != productKey) {
                    productKey = selectProductKey.valueAt(0).toString()
                }

                // selectedDevices is captured before the dialog shows; the group is created only
                // when the listener fires with the entered name.
                CommonEditDialog.Builder()
                    .setConfirmText(getString(R.string.common_save))
                    .setTitleText(getString(R.string.device_group_input))
                    .setHintText(getString(R.string.device_group_input))
                    .setListener {
                        mViewModel.createDeviceGroup(it, productKey, selectedDevices)
                    }
                    .build()
                    .show(this)
            }
        }
    }

    private fun modifySave(isCheck: Boolean) {
        if (isCheck) {
            MessageDialog.show(
                this,
                "您没有选择任何一个设备, 保存后群组将解散"
            ).setConfirmClickListener { dialog1 ->

            }
        }
    }

    /**
     * Websocket events call this again to reload. In modify mode the group's devices come first,
     * and the groupDeviceListLiveData observer then fetches candidates by product key for a
     * master.
     */
    override fun initData() {
        // 初始化数据，如果是编辑页面，保存前的选中设备列表
        if (modify) {
            mViewModel.fetchGroupDevices(deviceId)
        } else {
            mViewModel.fetchGroupProductKeys(productKey)
        }
    }

    override fun initViewObservable() {
        val viewModel = mViewModel
        // Registered before the deviceLiveData observer, because that observer filters rows by
        // isMesh.
        viewModel.loadGroupInfo(deviceId).observe(this@GroupActivity) {
            localGroupInfo = it

            isMesh = if (modify && !TextUtils.isEmpty(localGroupInfo?.mac)) {
                // 编辑状态下 localGroupInfo.mac 不为空, 视为 Mesh
                true
            } else {
                Product.isBleMeshProduct(localGroupInfo?.deviceType)
            }
        }

        // All three selection structures are cleared first so positions from an earlier list never
        // carry over to the new one.
        viewModel.deviceLiveData.observe(this@GroupActivity) {
            onlineList.clear()
            mAdapter.selectedItem.clear()
            selectProductKey.clear()

            if (!modify) {
                // For mesh, only devices whose online field equals "1" are kept.
                if (isMesh) {
                    it?.forEach { deviceDetail ->
                        if ("1" == deviceDetail.online) onlineList.add(deviceDetail)
                    }
                } else {
                    onlineList = it as MutableList<DeviceDetail>
                }

                // The launching device is preselected if listed; e.g. at index 2 it sets
                // selectedItem[2] = true and adds its key. A mesh node reporting 8 or more
                // sub-nodes is then unselected again, though its key stays in selectProductKey.
                val index = onlineList.map { device -> device.deviceId }.indexOf(deviceId)
                if (index > -1) {
                    selectProductKey.add(onlineList[index].productKey)
                    mAdapter.selectedItem[index] = true

                    if (isMesh) {
                        if (BleMeshManager.getInstance().getNodeSubSize(deviceId) >= 8) {
                            mAdapter.selectedItem[index] = false
                        }
                    }
                }
            } else {
                // Edit branch: devices present in both the remote group and the new list are
                // preselected. Mesh members are appended to onlineList, so their position is its
                // last index at append time; non-mesh members keep their index in the new list,
                // which becomes onlineList below.
                val remoteGroup = viewModel.groupDeviceListLiveData.value?.devices

                remoteGroup?.forEachIndexed { idx1, re ->
                    it?.forEachIndexed { idx2, de ->
                        if (de.deviceId == re.deviceId) {
                            if (isMesh) {
                                onlineList.add(de)
                                mAdapter.selectedItem[onlineList.lastIndex] = true
                            } else {
                                mAdapter.selectedItem[idx2] = true
                            }
                        }
                    }
                }

                // Other online mesh devices follow the members; e.g. members M1 and M2 sit at
                // positions 0 and 1, and online non-member X at 2.
                if (isMesh) {
                    it?.forEach { deviceDetail ->
                        if ("1" == deviceDetail.online && !onlineList.contains(deviceDetail)) onlineList.add(deviceDetail)
                    }
                } else {
                    onlineList = it as MutableList<DeviceDetail>
                }
            }

            // An empty result hides the list and button and returns before setNewInstance, leaving
            // the adapter data as it was.
            if (onlineList.size == 0) {
                mDataBinding.list.visibility = View.INVISIBLE
                mDataBinding.btnCreate.visibility = View.INVISIBLE
                return@observe
            }

            mDataBinding.list.visibility = View.VISIBLE
            mDataBinding.btnCreate.visibility = View.VISIBLE
            // onlineList becomes the adapter data, so selectedItem keys line up with adapter
            // positions.
            mAdapter.setNewInstance(onlineList)
            updateActionText(mAdapter.isSelectAll())
        }

        viewModel.showLoadingViewEvent.observe(this@GroupActivity) {
            LogUtils.e(it)
            toggleLoading(it)
        }

        // Code -2 shows the error's own message, -1 a generic save-failure string, and any other
        // code a message looked up by that code.
        viewModel.showErrorViewEvent.observe(this@GroupActivity) {
            it?.let { error ->
                if (error.code == -2) {
                    ToastUtils.showShort(error.message)
                } else {
                    ToastUtils.showShort(
                        if (error.code == -1) {
                            getString(R.string.scene_save_fail)
                        } else {
                            ResUtil.getErrorMessageByCode(applicationContext, error.code)
                        }
                    )
                }
            }
        }

        // A created group opens in the React Native panel by product key, with the group id as
        // device id; the no-network dialog appears for a group without meshMac, but the panel
        // still opens. The empty WCloudGroupInfo post reaches this activity's own onEvent and
        // finishes it.
        viewModel.wCloudGroupInfoLiveData.observe(this@GroupActivity) { wCloudGroupInfo ->
            wCloudGroupInfo?.let {

                // wlan群组 断开无法操作
                if (!NetworkUtils.isConnected() && TextUtils.isEmpty(wCloudGroupInfo.meshMac)){
                    MessageDialog.show(this@GroupActivity, R.string.common_not_network_dialog_text, true, false)
                }

                ReactNativeManager.getInstance().open(  // 使用ProductKey去启动RN
                    PackageInfo.with(wCloudGroupInfo.productKey)
                        .setDeviceId(it.groupId.toString())
                )
            }
            EventBus.getDefault().post(WCloudGroupInfo())
        }

        // Only registered in modify mode. A master reloads candidates for productKey; a non-master
        // sees just the group's members, built from the remote list with the group's product icon
        // and nothing selected.
        if (modify) {
            viewModel.groupDeviceListLiveData.observe(this@GroupActivity) {
                LogUtils.e(it.toString())

                if (isMaster) {
                    viewModel.fetchGroupProductKeys(productKey)
                } else {
                    val deviceList = it?.devices?.map { device ->
                        DeviceDetail().apply {
                            deviceId = device.deviceId
                            name = device.deviceName
                            roomName = device.roomName
                            icon = it.productIcon
                        }
                    }

                    mDataBinding.list.visibility = View.VISIBLE
                    mAdapter.setNewInstance(deviceList?.toMutableList())
                }
            }
        }
    }

    /**
     * Toggles between selecting all and clearing. selectToggle leaves offline mesh devices and
     * mesh nodes above 8 sub-nodes unselected, so isSelectAll may still be false afterwards.
     */
    override fun onRightClick(v: View) {
        super.onRightClick(v)

        val state = mAdapter.isSelectAll().not()
        mAdapter.selectToggle(state)
        if (state) {
            // 把所有的productKey记录
            mAdapter.getSelectedDevices().forEach {
                if (!selectProductKey.contains(it.productKey)) {
                    selectProductKey.add(it.productKey)
                }
            }
        } else {
            // 清空所有productKey
            selectProductKey.clear()
        }
        updateActionText(state)
    }

    /**
     * isClear true labels the action cancel. In create mode the button reads next step once two or
     * more product keys are selected, and it is enabled only while at least one device is
     * selected.
     */
    private fun updateActionText(isClear: Boolean) {
        if (isMaster) {
            mTitleBar?.setRightTitle(
                getString(if (isClear) R.string.cancel else R.string.action_select_all)
            )
        }

        if (!modify) {
            mDataBinding.btnCreate.text =
                if (selectProductKey.size <= 1) getString(R.string.device_create_group)
                else getString(R.string.next_step)
        }

        mDataBinding.btnCreate.isEnabled = mAdapter.getSelectedDevices().isNotEmpty()
    }

    /**
     * Finishes the screen after the created group's panel opens, via the post in the
     * wCloudGroupInfo observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(groupInfo: WCloudGroupInfo) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(countEvent: CountEvent) {
        ToastExUtils.showCustomToast(0, getString(R.string.save_success))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshEvent: WebsocketRefreshEvent?) {
        // Type 2 for this screen's deviceId leaves for the main route instead of reloading.
        if (refreshEvent != null
            && refreshEvent.type == 2
            && TextUtils.equals(refreshEvent.deviceId, deviceId)
        ) {
            ARouter.getInstance().build("/main/index").navigation()
            finish()
            return
        }

        when {
            // Types 5, 1 and 3 reload data only until a create or save has started.
            refreshEvent != null && (refreshEvent.type == 5
                    || refreshEvent.type == 1
                    || refreshEvent.type == 3) && !operateFlag -> { // websocket 刷新
                initData()
            }
        }
    }

    /**
     * Selection is held by adapter position, not by device, so selectedItem is only meaningful for
     * the list most recently set by setNewInstance.
     */
    class GroupItemAdapter : BaseQuickAdapter<DeviceDetail, BaseViewHolder>(
        R.layout.device_group_list_item, null
    ) {

        val selectedItem: ArrayMap<Int, Boolean> by lazy { ArrayMap() }
        var isMaster = true
        var isModify = true

        /**
         * 选中状态切换
         *
         * @param isSelect 选中状态
         */
        fun selectToggle(isSelect: Boolean) {
            // Every row gets an explicit entry, so isSelectAll matches the item count only when
            // every row took isSelect.
            val itemCount = getDefItemCount()
            if (itemCount > 0) {

                var index = 0
                do {
                    val item = getItem(index)
                    selectedItem[index] =
                        if (Product.isBleMeshProduct(item.deviceType)) { // 是Mesh设备
                            if ("1" == item.online) { // 在线
                                // Online mesh devices take isSelect only when their node reports
                                // at most 8 sub-nodes; others are forced to false.
                                if (BleMeshManager.getInstance().getNodeSubSize(item.deviceId) <= 8) { // 只选择可加群的
                                    isSelect
                                } else {
                                    false
                                }
                            } else { // 离线
                                false
                            }
                        } else { // 非MESH类型的全部选中
                            isSelect
                        }
                    index++
                } while (index < itemCount)
            }
            notifyDataSetChanged()
        }

        fun isSelectAll(): Boolean {
            LogUtils.d("选中的设备个数", selectedItem.filterValues { it }.size, getDefItemCount())
            return selectedItem.filterValues { it }.size == getDefItemCount()
        }

        /**
         * Maps each key whose value is true back to the row at that position.
         */
        fun getSelectedDevices(): MutableList<DeviceDetail> {
            val selectedDevices = mutableListOf<DeviceDetail>()
            selectedItem.filterValues { it }.forEach { (index, _) ->
                selectedDevices.add(getItem(index))
            }
            return selectedDevices
        }

        /**
         * Besides binding, this writes state: it fills item.roomName from the room database on
         * every bind and forces selectedItem[pos] to false for locked mesh rows.
         */
        override fun convert(holder: BaseViewHolder, item: DeviceDetail) {
            val icon: ImageView = holder.getView(android.R.id.icon)
            GlideApp.with(holder.itemView)
                .load(item.icon)
                .placeholder(R.mipmap.ic_product_default)
                .into(icon)

            val tvTitle = holder.getView<TextView>(android.R.id.title)
            val tvSub = holder.getView<TextView>(android.R.id.summary)

            tvTitle.text = item.name
            val room = AppDatabase.getInstance(context).roomDao().getRoomById(item.roomId)
            item.roomName = room?.name

            tvSub.text = item.roomName
            tvSub.visibility = if (item.roomName.isNullOrEmpty()) View.GONE else View.VISIBLE

            // The item's position indexes selectedItem and decides whether the divider is hidden
            // on the last row.
            val pos = getItemPosition(item)

            // 子节点已满的 MESH 设备加锁, 不可选
            if (Product.isBleMeshProduct(item.deviceType) && BleMeshManager.getInstance()
                    .getNodeSubSize(item.deviceId) >= 8 && !isModify
            ) {
                // A mesh row with 8 or more sub-nodes is locked only in create mode: it shows a
                // lock icon, its tag is set true so the click handler rejects it, and its
                // selection is cleared.
                val arrow = holder.getView<AppCompatImageView>(R.id.arrow)
                arrow.setImageResource(R.mipmap.icon_smart_manual_list_lock)
                LogUtils.e("--01锁住状态")
                holder.itemView.tag = true
                selectedItem[pos] = false
            } else {
                LogUtils.e("--02正常")
                holder.itemView.tag = false
                // The row's selected look follows selectedItem; a missing entry shows as
                // unselected.
                holder.itemView.isSelected = selectedItem[pos] ?: false
            }

            // With a room line, the title's bottom is tied to the guideline and its top is left
            // free; without one, it is centred vertically in the parent.
            val params = tvTitle.layoutParams as ConstraintLayout.LayoutParams
            params.topToTop =
                if (tvSub.isVisible) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom =
                if (tvSub.isVisible) R.id.device_guideline else ConstraintLayout.LayoutParams.PARENT_ID
            tvTitle.layoutParams = params
            holder.setVisible(R.id.divider, pos != getDefItemCount() - 1)
            holder.setVisible(R.id.arrow, isMaster)
        }
    }
}
