/*
 * Builds the screen for choosing a new scene condition. It has three collapsible sections (manual,
 * timer and device status), a tab strip of rooms backed by a pager of device fragments, and a
 * dropdown popup listing the same rooms. Room data comes from the view model's curHouseAllRooms.
 * initTab rebuilds both the pager pages and the popup rows from it in the same order, so a tab
 * index and a popup row index name the same room. Selecting a tab marks the matching popup row,
 * and tapping a popup row selects the matching tab. The timer section opens another screen for a
 * result, and an OK result is passed back to this screen's caller.
 */
package com.lanmenex.smartlife.smart

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmenex.smartlife.common.entity.CameraWarnNotes
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.DisplayUtils
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.create.PopNotesAdapter
import com.lanmenex.smartlife.smart.create.fragment.SmartWithDeviceFragment
import com.lanmenex.smartlife.smart.databinding.SmartSceneNewConditionSettingActivityBinding
import com.lanmenex.smartlife.smart.viewmodel.SceneNewConditionSettingViewModel
import com.lanmenex.smartlife.smart.widget.FragmentStateViewPager2Adapter

class SceneNewConditionSettingActivity :BaseMvvmActivity<SceneNewConditionSettingViewModel, SmartSceneNewConditionSettingActivityBinding>(){

    /**
     * RecyclerView inside the popup content. It stays null until initRv first runs, and that null
     * check is what limits its setup to one run.
     */
    private var mRv: RecyclerView? = null

    /**
     * 适配器
     */
    private val mPopAdapter: PopNotesAdapter = PopNotesAdapter()

    /**
     * One page per tab: index 0 is the all-rooms page, followed by one page per room. It is
     * created in initView and filled by initTab.
     */
    private var tabAdapter: FragmentStateViewPager2Adapter? = null

    //popupWindow
    private val contentView by lazy { LayoutInflater.from(this).inflate(R.layout.smart_popwindow_recycleview, null) }

    /**
     * Created when the dropdown opens and reset to null on dismiss.
     */
    private var popupWindow: PopupWindow? = null


    /**
     * These three fields are filled from the launching intent's extras by the injector class
     * below, and the defaults here apply when an extra is absent.
     */
    @JvmField
    var updateScene = false

    @JvmField
    var smartType = -1

    @JvmField
    var resultBack = true


    /**
     * Request code for the timer screen, which onActivityResult matches on.
     */
    val ADD_SCENE_CONDITION = 103
    override fun getContentLayoutId() = R.layout.smart_scene_new_condition_setting_activity

    /**
     * All three section toggles start selected, and the click listeners treat selected as
     * expanded.
     */
    override fun initView() {
        mDataBinding.ivManualShowHide.isSelected= true
        mDataBinding.ivTimeShowHide.isSelected= true
        mDataBinding.ivDevicesShowHide.isSelected= true

        tabAdapter = FragmentStateViewPager2Adapter(this)
        mDataBinding.tabSmartDevicestatus.addOnTabSelectedListener(object:
                TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                //选中了tab的逻辑
                tab.customView = null
                // The custom view is cleared and replaced with the highlighted style;
                // onTabUnselected below does the reverse with the normal style.
                tab.customView = tab.text?.let { createTabItemView(it) }
                LogUtils.e("重新创建 onTabSelected...." + tab.position)

                // Keeps the popup's row selection in step with the tab, which relies on popup rows
                // and tabs sharing indices.
                mPopAdapter.data.forEachIndexed { index, cameraWarnNotes ->
                    cameraWarnNotes.isSelected = index == tab.position
                }
                mPopAdapter.notifyDataSetChanged()

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //未选中的逻辑
                LogUtils.e("重新未创建 onTabSelected...." + tab.position)
                tab.customView = null
                tab.customView = tab.text?.let { createNormalTabItemView(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        //禁止ViewPager左右滑动
        mDataBinding.vpDevicestatusDevice.isUserInputEnabled = false
        mDataBinding.vpDevicestatusDevice.adapter = tabAdapter
        // Tab titles come from the adapter's page titles. The flags are autoRefresh true and
        // smoothScroll false, so the tabs are rebuilt whenever the adapter's data changes.
        TabLayoutMediator(mDataBinding.tabSmartDevicestatus,
                mDataBinding.vpDevicestatusDevice,
                true, false
        ) { tab, i -> tabAdapter?.let { tab.text = it.getPageTitle(i) } }.attach()
    }

    override fun initListener() {
        //手动
        mDataBinding.ivManualShowHide.setOnClickListener{
            it.isSelected = !it.isSelected
            mDataBinding.llContent.visibility= if(it.isSelected) View.VISIBLE else View.GONE
        }
        //定时
        mDataBinding.ivTimeShowHide.setOnClickListener{
            it.isSelected = !it.isSelected
            mDataBinding.llTimerContent.visibility= if(it.isSelected) View.VISIBLE else View.GONE
        }
        //设备状态
        mDataBinding.ivDevicesShowHide.setOnClickListener {
            it.isSelected = !it.isSelected
            // When expanded, the device section takes the parent's full height; when collapsed, it
            // wraps its content.
            mDataBinding.clDeviceStatus.layoutParams.height= if(it.isSelected) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            mDataBinding.llDevicesContent.visibility= if(it.isSelected) View.VISIBLE else View.GONE
        }

        mDataBinding.llTimerContent.setOnClickListener {
            // Opens the timer screen in condition mode, and its OK result is forwarded in
            // onActivityResult.
            ARouter.getInstance().build("/scene/scene_timer")
                .withBoolean("addCondition", true)
                .withInt("funcType", DeviceFuncType.CONDITION.value)
                .navigation(this@SceneNewConditionSettingActivity, ADD_SCENE_CONDITION)
        }
        // Shows the room dropdown and turns the arrow to 180 degrees; the popup's dismiss listener
        // turns it back to 0.
        mDataBinding.ivChooseDeviceArrow.setOnClickListener {
            initDevicesPopup()
            rotateBitmap(mDataBinding.ivChooseDeviceArrow, 180)
        }



    }

    override fun initData() {

    }

    /**
     * Selected-tab style. applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so 16f
     * is then applied as 16sp, in the accent color with fake bold, on one line with an end
     * ellipsis.
     */
    private fun createTabItemView(text: CharSequence): TextView {
        val tabTv = TextView(this)
        //Android字体设置sp
        val mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,16f,resources.displayMetrics)
        tabTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize )
        tabTv.setTextColor(resources.getColor(R.color.colorAccent))
        tabTv.text = text
        tabTv.maxLines = 1
        tabTv.ellipsize = TextUtils.TruncateAt.END
        tabTv.paint.isFakeBoldText = true
        return tabTv
    }

    /**
     * Unselected-tab style: the pixel conversion returns 14 unchanged, giving 14sp grey text that
     * is not bold.
     */
    private fun createNormalTabItemView(text: CharSequence): TextView {
        val tabTv = TextView(this)
        tabTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,14f,resources.displayMetrics))
        tabTv.setTextColor(resources.getColor(R.color.color_999999))
        tabTv.text = text
        tabTv.maxLines = 1
        tabTv.ellipsize = TextUtils.TruncateAt.END
        return tabTv
    }

    override fun initViewObservable() {
        // Each emission rebuilds every tab and popup row from the room list.
        mViewModel.curHouseAllRooms.observe(this@SceneNewConditionSettingActivity, Observer { roomDetails ->
            runOnUiThread { initTab(roomDetails) }
        })

    }

    /**
     * Returns early if initView has not created the adapter yet. For example, rooms A and B
     * produce pages and notes [All, A, B] at indices 0, 1 and 2, with only All marked selected.
     */
    private fun initTab(rooms: List<RoomDetail>) {
        if (tabAdapter == null) return
        val notesList = mutableListOf<CameraWarnNotes>()
        val allNotes = resources.getString(R.string.string_all)

        // Old pages are removed so that a repeated emission does not append duplicates.
        tabAdapter!!.clear()

        var index = 0
        //Add All
        tabAdapter!!.addFragment(
            index,
            SmartWithDeviceFragment().start(-1, DeviceFuncType.CONDITION.value, 1,3,true),
            allNotes
        )
        // The index++ here leaves index at 1, so the first room lands at position 1.
        notesList.add(index++, CameraWarnNotes(allNotes, true))
        rooms.forEach {
            val warnNote = CameraWarnNotes(it.name)
            notesList.add(index++, warnNote)
            // index was already incremented when the note was added, so index-1 is this room's
            // position in both lists.
            tabAdapter!!.addFragment(
                    index-1,
                    SmartWithDeviceFragment().start(it.roomId, DeviceFuncType.CONDITION.value, 1, 3, true),
                    it.name
            )

        }

        mPopAdapter.setNewInstance(notesList)
        // Because the mediator has autoRefresh on, this rebuilds the tabs, and the loop below then
        // restyles them.
        tabAdapter!!.notifyDataSetChanged()


        //除第一个tab外，其余tab设置为未选中样式
        notesList.forEachIndexed { index: Int, notes: CameraWarnNotes ->
            if (index != 0) {
                // Tab 0 is skipped, so only the tabs after it get the grey style here.
                mDataBinding.tabSmartDevicestatus.getTabAt(index)?.customView =
                    createNormalTabItemView(notes.notesText)
            }
        }
    }

    /**
     * Popup height is 49dp per row, capped at 245dp once there are five or more rows, and 49dp
     * when the list is empty. For example, All plus three rooms gives four rows, so 196dp, and
     * 16dp is added when the window is built.
     */
    private fun initDevicesPopup() {

        initRv()
        var height = resources.getDimension(R.dimen.dp_49).toInt()
        val size = mPopAdapter.itemCount
        if (size > 0) height = if (size >= 5) resources.getDimension(R.dimen.dp_245)
            .toInt()
        else resources.getDimension(R.dimen.dp_49).toInt() * size
        // Width and height are set only when the window is created.
        if (popupWindow == null) {
            popupWindow = PopupWindow(contentView,
                DisplayUtils.dip2px(this, 150f),
                height + resources.getDimension(R.dimen.dp_16).toInt())
        }
        // Goes on only when a window exists and is not already showing, so a tap while it is open
        // does nothing here.
        if (popupWindow?.isShowing != null
            && !popupWindow!!.isShowing) {
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.setBackgroundDrawable(BitmapDrawable())
            popupWindow!!.isFocusable = true

            // The x offset is the arrow's measured width minus 140dp, which moves the 150dp-wide
            // popup to the left of the arrow.
            popupWindow?.showAsDropDown(
                mDataBinding.ivChooseDeviceArrow,
                -DisplayUtils.dip2px(this, 140f) + mDataBinding.ivChooseDeviceArrow.measuredWidth,
                0)
            //监听弹窗消失时，修改text右侧箭头
            popupWindow?.setOnDismissListener {
                rotateBitmap(mDataBinding.ivChooseDeviceArrow, 0)
                // Dropping the reference makes the next open build a new window, sized for the row
                // count at that time.
                popupWindow = null
            }
        }
    }


    /**
     * rotate arrow image
     */
    private fun rotateBitmap(textView: ImageView, rotate: Int) {
        // Decodes the down-arrow resource each time and sets a new bitmap built from it with the
        // matrix, using 180 when the popup opens and 0 when it is dismissed.
        val bitmap = BitmapFactory.decodeResource(resources,
                R.mipmap.icon_smart_condition_down)
        val matrix = Matrix()
        matrix.setScale(1f, -1f)
        matrix.setRotate(rotate.toFloat())
        textView.setImageBitmap(Bitmap.createBitmap(bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true))
    }

    /**
     * Handle Popup RecyclerView
     */
    private fun initRv() {
        // Runs once; later calls reuse the same RecyclerView and the same click listener.
        if (mRv == null) {
            mRv = contentView.findViewById(R.id.rv_room)
            mRv?.apply {
                layoutManager = LinearLayoutManager(this@SceneNewConditionSettingActivity)
                adapter = mPopAdapter

                mPopAdapter.setOnItemClickListener { adapter, view, position ->
                    val notes = mPopAdapter.getItem(position) as CameraWarnNotes
                    mPopAdapter.data.forEachIndexed { index, note ->
                        note.isSelected = index == position
                    }
                    // The row position equals the tab position because initTab built both lists in
                    // the same order.
                    mDataBinding.tabSmartDevicestatus.selectTab(mDataBinding.tabSmartDevicestatus.getTabAt(
                        position))
                    mPopAdapter.notifyDataSetChanged()
                    // Dismissing runs the dismiss listener, which resets the arrow and clears the
                    // window reference.
                    popupWindow?.dismiss()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the timer screen is passed on, along with its data, and this
        // screen then closes; any other result leaves it open.
        if (requestCode == ADD_SCENE_CONDITION) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

}
