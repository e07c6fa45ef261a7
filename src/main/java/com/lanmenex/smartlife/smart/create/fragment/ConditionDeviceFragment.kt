/*
 * Shows a device list split into one tab per room of the current house, with an "all" tab first.
 * Each page is a SmartWithDeviceFragment in a ViewPager2 that the user cannot swipe, so pages
 * change only through the tab strip or a popup under the arrow icon. The popup holds one
 * CameraWarnNotes per tab, in the same order, so a position means the same thing in both. Picking
 * a popup item selects the tab at that position, and selecting a tab marks the matching popup
 * item. tabAdapter and smartPopupWindow must both exist before the room list arrives, or initTab
 * fills nothing.
 */
package com.lanmenex.smartlife.smart.create.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmenex.smartlife.common.entity.CameraWarnNotes
import com.lanmenex.smartlife.common.mvvm.BaseMvvmFragment
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.create.CreateSmartViewModel
import com.lanmenex.smartlife.smart.databinding.FragmentConditionManualBinding
import com.lanmenex.smartlife.smart.widget.FragmentStateViewPager2Adapter
import com.lanmenex.smartlife.smart.widget.SmartPopupWindow

class ConditionDeviceFragment :
    BaseMvvmFragment<CreateSmartViewModel, FragmentConditionManualBinding>() {

    private var tabAdapter: FragmentStateViewPager2Adapter? = null

    private var smartPopupWindow: SmartPopupWindow? = null

    override fun getContentLayoutId(): Int = R.layout.fragment_condition_manual

    override fun initView() {
        tabAdapter = FragmentStateViewPager2Adapter(this)
        // Each tab gets a custom TextView that is rebuilt whenever its selection changes. Clearing
        // customView first and then setting it again makes the tab take the new view.
        mDataBinding.tabSmartManual.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView = null
                tab.customView = tab.text?.let { createTabItemView(it) }
                LogUtils.e("重新创建 onTabSelected...." + tab.position)
                // Keeps the popup in step with the tab strip: only the entry at the selected tab's
                // position stays marked.
                smartPopupWindow?.mPopAdapter?.let { basePopAdapter ->
                    basePopAdapter.data.forEachIndexed { index, any ->
                        (any as CameraWarnNotes).isSelected = index == tab.position
                    }
                    basePopAdapter.notifyDataSetChanged()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                LogUtils.e("重新未创建 onTabSelected...." + tab.position)
                tab.customView = null
                tab.customView = tab.text?.let {
                    createNormalTabItemView(it)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // With swiping off, pages change only when a tab is selected.
        mDataBinding.vpManualDevice.isUserInputEnabled = false
        mDataBinding.vpManualDevice.adapter = tabAdapter
        // TabLayoutMediator takes each tab title from the adapter's page title. The two flags turn
        // on auto refresh and turn off smooth scrolling on tab clicks.
        TabLayoutMediator(
            mDataBinding.tabSmartManual,
            mDataBinding.vpManualDevice,
            true,
            false
        ) { tab, position ->
            tabAdapter?.let {
                tab.text = it.getPageTitle(position)
            }
        }.attach()
    }

    /**
     * Style for the selected tab: accent colour, bold, one line ending in an ellipsis.
     * applyDimension in pixel units returns 16 unchanged, so the size is 16sp.
     */
    private fun createTabItemView(value: CharSequence): TextView {
        val textView = TextView(activity)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                16F,
                resources.displayMetrics
            )
        )
        textView.setTextColor(resources.getColor(R.color.colorAccent))
        textView.text = value
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.paint.isFakeBoldText = true
        return textView
    }

    /**
     * Style for unselected tabs: grey, not bold, 14sp by the same pixel pass-through as the
     * selected style.
     */
    private fun createNormalTabItemView(value: CharSequence): TextView {
        val textView = TextView(activity)
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                14F,
                resources.displayMetrics
            )
        )
        textView.setTextColor(resources.getColor(R.color.color_999999))
        textView.text = value
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        return textView
    }

    override fun initData() {

    }

    override fun initListener() {
        mDataBinding.ivChooseDeviceArrow.setOnClickListener {
            // Opens the popup and turns the arrow to point up. The dismiss callback below turns it
            // back.
            initDevicesPopup()
            rotateBitmap(mDataBinding.ivChooseDeviceArrow, 180)
        }
        val ivChooseDeviceArrow = mDataBinding.ivChooseDeviceArrow
        smartPopupWindow = ivChooseDeviceArrow.let {
            // The first lambda handles a popup pick. If chooseIndex is 2, only item 2 stays
            // marked, tab 2 is selected, and the popup closes. The second lambda runs on dismiss:
            // it resets the arrow and drops the popup reference.
            SmartPopupWindow.with(it).build({ _, _, chooseIndex ->
                smartPopupWindow?.let { pw ->
                    val cameraWarnNotes = pw.mPopAdapter.getItem(chooseIndex) as CameraWarnNotes
                    pw.mPopAdapter.data.forEachIndexed { index, any ->
                        (any as CameraWarnNotes).isSelected = index == chooseIndex
                    }
                    with(mDataBinding.tabSmartManual) {
                        selectTab(getTabAt(chooseIndex))
                    }
                    pw.mPopAdapter.notifyDataSetChanged()
                    pw.devicesPopup?.dismiss()
                }
            }) {
                rotateBitmap(mDataBinding.ivChooseDeviceArrow, 0)
                smartPopupWindow?.devicesPopup = null
            }
        }
    }

    override fun initViewObservable() {
        mViewModel.getCurHouseAllRooms().observe(this) { rooms ->
            activity?.runOnUiThread {
                initTab(rooms)
            }
        }
    }

    /**
     * Rebuilds every page from scratch. Position 0 is the "all" page, started with room id -1 and
     * marked selected in the popup. Room i goes to position i + 1. For example, rooms [A, B] give
     * the tabs all, A, B and three popup entries. An empty list leaves only the "all" tab.
     */
    private fun initTab(rooms: List<RoomDetail>) {
        tabAdapter?.let {
            val arrayList = arrayListOf<CameraWarnNotes>()
            val string = resources.getString(R.string.string_all)
            it.clear()
            it.addFragment(
                0, SmartWithDeviceFragment().start(
                    -1,
                    DeviceFuncType.ACTION.value,
                    0,
                    0,
                    false
                ) as Fragment, string
            )
            arrayList.add(0, CameraWarnNotes(string, true))
            rooms.forEachIndexed { index, roomDetail ->
                arrayList.add(index + 1, CameraWarnNotes(roomDetail.name))
                it.addFragment(
                    index + 1,
                    SmartWithDeviceFragment().start(
                        roomDetail.roomId,
                        DeviceFuncType.ACTION.value,
                        0,
                        0,
                        false
                    ) as Fragment,
                    roomDetail.name
                )
            }
            // The popup list is replaced only if the popup already exists, that is, after
            // initListener has run.
            smartPopupWindow?.mPopAdapter?.setNewInstance(arrayList)
            it.notifyDataSetChanged()
            // Once the adapter is notified, the mediator has rebuilt the tabs. Each tab except the
            // first then gets the unselected style, and the first is left as it is.
            arrayList.forEachIndexed { index, cameraWarnNotes ->
                if (index != 0) {
                    mDataBinding.tabSmartManual.getTabAt(index)
                        ?.customView = createNormalTabItemView(cameraWarnNotes.notesText)
                }
            }
        }
    }

    private fun initDevicesPopup() {
        smartPopupWindow?.showPopView()
    }

    /**
     * The icon is decoded again on every call. Matrix.setRotate replaces the whole matrix, so the
     * result is the icon turned by rotate degrees: 180 turns the down arrow upside down, and 0
     * restores it as drawn.
     */
    private fun rotateBitmap(textView: ImageView, rotate: Int) {
        val oldBMP =
            BitmapFactory.decodeResource(resources, R.mipmap.icon_smart_condition_down)
        val matrix = Matrix()
        matrix.setScale(1F, -1.0F)
        matrix.setRotate(rotate.toFloat())
        val newBitmap = Bitmap.createBitmap(
            oldBMP, 0, 0,
            oldBMP.width, oldBMP.height, matrix, true
        )
        textView.setImageBitmap(newBitmap)
    }


}
