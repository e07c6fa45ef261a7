/*
 * Lists devices whose state change can become a scene condition, with one tab per room. initView
 * wires an empty pager adapter to the tab strip. When the view model's room list arrives, initTab
 * rebuilds the pages: an all-devices page first, then one SmartWithDeviceFragment per room, each
 * started for the condition function type.
 */
package com.lanmenex.smartlife.smart.create.fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.create.CreateSmartViewModel
import com.lanmenex.smartlife.smart.databinding.FragmentConditionDeviceStatusBinding
import com.lanmenex.smartlife.smart.widget.FragmentStateViewPager2Adapter

/**
 * 创建场景第 4 页：设备状态变化作为条件，按房间列出设备（第 0 页为全部）。
 */
class ConditionDeviceStateChangeFragment :
    BaseMvvmFragment<CreateSmartViewModel, FragmentConditionDeviceStatusBinding>() {

    private var tabAdapter: FragmentStateViewPager2Adapter? = null

    override fun getContentLayoutId(): Int = R.layout.fragment_condition_device_status

    override fun initView() {
        tabAdapter = FragmentStateViewPager2Adapter(this)
        // Swiping is off, so pages change only when a tab is tapped.
        mDataBinding.vpDevicestatusDevice.isUserInputEnabled = false
        mDataBinding.vpDevicestatusDevice.adapter = tabAdapter
        // autoRefresh true makes the tabs follow the adapter's later notifyDataSetChanged;
        // smoothScroll false jumps straight to the tapped page.
        TabLayoutMediator(mDataBinding.tabSmartDevicestatus, mDataBinding.vpDevicestatusDevice, true, false) { tab, i ->
            tabAdapter?.let { tab.text = it.getPageTitle(i) }
        }.attach()
    }

    override fun initListener() {
    }

    override fun initData() {
    }

    override fun initViewObservable() {
        // If the fragment is detached, activity is null and the rebuild is skipped.
        mViewModel.getCurHouseAllRooms().observe(this) { rooms -> activity?.runOnUiThread { initTab(rooms) } }
    }

    private fun initTab(rooms: List<RoomDetail>) {
        val adapter = tabAdapter ?: return
        // Clearing first makes a new room list replace the pages instead of adding to them.
        adapter.clear()
        // Page 0 passes -1 where room pages pass their roomId.
        adapter.addFragment(0, SmartWithDeviceFragment().start(-1, DeviceFuncType.CONDITION.value, 1, 3, true),
            resources.getString(R.string.string_all))
        // Rooms start at position 1, so with rooms A and B the tabs read all, A and B at positions
        // 0, 1 and 2.
        rooms.forEachIndexed { index, room ->
            adapter.addFragment(index + 1, SmartWithDeviceFragment().start(room.roomId, DeviceFuncType.CONDITION.value, 1, 3, true), room.name)
        }
        adapter.notifyDataSetChanged()
    }
}
