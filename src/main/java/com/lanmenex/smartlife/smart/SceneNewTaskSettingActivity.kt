/*
 * Screen for building a scene task: it collapses and expands its manual, timer and device
 * sections, opens a manual-list screen for a result, and shows per-room device fragments in a
 * pager with tabs. Room data observed from the view model rebuilds the tabs. A drop-down popup
 * lists the same entries, so either the popup or a tab can pick a room. Selection state lives in
 * the popup adapter's entries and is mirrored both ways by the tab listener and the popup click
 * handler. Router-injected fields feed the view model in initData and configure each room
 * fragment.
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

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.entity.CameraWarnNotes
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.common.utils.DisplayUtils
import com.lanmenex.smartlife.data.database.entity.RoomDetail
import com.lanmenex.smartlife.data.event.FinishEvent
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneAction
import com.lanmenex.smartlife.sdk.scene.entity.WCloudSceneCondtion
import com.lanmenex.smartlife.smart.constant.DeviceFuncType
import com.lanmenex.smartlife.smart.create.PopNotesAdapter
import com.lanmenex.smartlife.smart.create.fragment.SmartWithDeviceFragment
import com.lanmenex.smartlife.smart.databinding.SmartSceneNewTaskSettingActivityBinding
import com.lanmenex.smartlife.smart.viewmodel.SceneNewTaskSettingViewModel
import com.lanmenex.smartlife.smart.widget.FragmentStateViewPager2Adapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class SceneNewTaskSettingActivity :
        BaseMvvmActivity<SceneNewTaskSettingViewModel, SmartSceneNewTaskSettingActivityBinding>() {

    /**
     * Holds one fragment per tab and is rebuilt in initTab, with index 0 for all devices and each
     * room at its index plus one.
     */
    private var tabAdapter: FragmentStateViewPager2Adapter? = null

    @JvmField
    @Autowired(name = "updateScene")
    var updateScene: Boolean = false

    @JvmField
    @Autowired(name = "selectItems")
    var selectItems: String? = ""

    @JvmField
    @Autowired(name = "condition")
    var condition: WCloudSceneCondtion? = null

    @JvmField
    @Autowired(name = "actionList")
    var actionList: List<WCloudSceneAction>? = null

    @JvmField
    @Autowired(name = "conditionList")
    var conditionList: List<WCloudSceneCondtion>? = null

    @JvmField
    @Autowired(name = "executionType")
    var executionType = 0

    /**
     * Stays -1 when no extra is given. A value of 0 locks the manual list in initView, and the
     * value is also forwarded to the manual list screen and to each room fragment.
     */
    @JvmField
    @Autowired(name = "smartType")
    var smartType = -1

    @JvmField
    @Autowired(name = "resultBack")
    var resultBack = true

    private var devicesPopup: PopupWindow? = null
    /**
     * Request code for the manual list screen; onActivityResult reacts only to this code.
     */
    val ADD_SCENE_ACTION = 104


    private var mRv: RecyclerView? = null
    private val mPopAdapter = PopNotesAdapter()


    /**
     * Inflated once on first access and reused by every popup instance, so initRv can look up its
     * list a single time.
     */
    private val contentView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.smart_popwindow_recycleview, null)
    }

    override fun initView() {
        // All three sections start expanded; the click handlers later flip the selected state of
        // each toggle icon.
        mDataBinding.ivManualShowHide.isSelected = true
        mDataBinding.ivTimeShowHide.isSelected = true
        mDataBinding.ivDevicesShowHide.isSelected = true

        tabAdapter = FragmentStateViewPager2Adapter(this)
        mDataBinding.tabSmartDevicestatus.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.let {
                    // The custom view is cleared before a new one is built from the tab text. The
                    // matching popup entry is then marked selected, so the popup shows the same
                    // room.
                    it.customView = null
                    it.customView = it.text?.let { tabText ->
                        createTabItemView(tabText)
                    }
                    LogUtils.e("重新创建 onTabSelected...." + tab.position)
                    mPopAdapter.data.forEachIndexed { index, cameraWarnNotes ->
                        cameraWarnNotes.isSelected = it.position == index
                    }
                    mPopAdapter.notifyDataSetChanged()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.let {
                    LogUtils.e("重新未创建 onTabSelected...." + tab.position)
                    it.customView = null
                    it.customView = it.text?.let { tabText ->
                        createNormalTabItemView(tabText)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        mDataBinding.vpDevicestatusDevice.isUserInputEnabled = false
        mDataBinding.vpDevicestatusDevice.adapter = tabAdapter
        // Tabs take their titles from the adapter. The third argument makes the mediator rebuild
        // tabs when the adapter reports changes, and the fourth turns off smooth scrolling.
        // Swiping is disabled above, so pages change only by tab or popup.
        TabLayoutMediator(mDataBinding.tabSmartDevicestatus, mDataBinding.vpDevicestatusDevice,
                true, false) { tab, position ->
            tabAdapter?.let { tab.text = it.getPageTitle(position) }
        }.attach()

        if (smartType == 0) {
            lockManualList()
        }
    }

    override fun initListener() {
        mDataBinding.ivManualShowHide.setOnClickListener {
            it.isSelected = !it.isSelected
            mDataBinding.llContent.visibility = if (it.isSelected) View.VISIBLE else View.GONE
        }
        mDataBinding.ivTimeShowHide.setOnClickListener {
            it.isSelected = !it.isSelected
            mDataBinding.llTimerContent.visibility = if (it.isSelected) View.VISIBLE else View.GONE
        }
        mDataBinding.ivDevicesShowHide.setOnClickListener {
            it.isSelected = !it.isSelected
            // Collapsing also shrinks the container to wrap its content, so the hidden device list
            // leaves no empty space.
            mDataBinding.clDeviceStatus.layoutParams.height =
                    if (it.isSelected) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            mDataBinding.llDevicesContent.visibility =
                    if (it.isSelected) View.VISIBLE else View.GONE
        }

        mDataBinding.llContent.setOnClickListener {
            ARouter.getInstance().build("/scene/scene_manual_list")
                    .withBoolean("updateScene", updateScene)
                    .withString("selectItems", selectItems)
                    .withObject("conditionList", if (conditionList.isNullOrEmpty())
                        emptyList<WCloudSceneCondtion>()
                    else conditionList)
                    .withInt("smartType", smartType)
                    .navigation(this@SceneNewTaskSettingActivity, ADD_SCENE_ACTION)
        }
        mDataBinding.ivChooseDeviceArrow.setOnClickListener {
            initDevicesPopup()
            // The arrow is turned 180 degrees while the popup is open; the popup's dismiss
            // listener turns it back to 0.
            rotateBitmap(mDataBinding.ivChooseDeviceArrow, 180)
        }
    }

    fun lockManualList() {
        mDataBinding.ivManualLock.visibility = View.VISIBLE
        mDataBinding.ivManualArrow.visibility = View.GONE
        mDataBinding.llContent.isEnabled = false
    }

    override fun initData() {
        // These fields hold intent values only after the injector has run; before that they keep
        // their declared defaults.
        mViewModel.sceneActions = actionList
        mViewModel.sceneConditions = conditionList
        mViewModel.executionType = executionType
        LogUtils.e(conditionList)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.smart_scene_new_task_setting_activity
    }

    /**
     * 创建 TabItem
     */
    private fun createTabItemView(text: CharSequence): TextView {
        return TextView(this).apply {
            // Applying the pixel unit returns 16 unchanged, so the selected tab text is 16 sp,
            // bold and accent-coloured; unselected tabs use 14 sp grey.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics))

            setTextColor(resources.getColor(R.color.colorAccent))
            setText(text)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            paint.isFakeBoldText = true
        }
    }

    private fun createNormalTabItemView(text: CharSequence): TextView {
        return TextView(this).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 14f, resources.displayMetrics))

            setTextColor(resources.getColor(R.color.color_999999))
            setText(text)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    override fun initViewObservable() {
        mViewModel.curHouseAllRooms.observe(this) { rooms ->
            runOnUiThread {
                initTab(rooms)
            }
        }
    }

    private fun initTab(rooms: List<RoomDetail>) {
        tabAdapter?.apply {
            val itemSelect: MutableList<CameraWarnNotes> = ArrayList()
            val allDevices = resources.getString(R.string.string_all)
            // Existing fragments are dropped first, so repeated room updates do not stack tabs.
            // The all-devices page is passed room id -1.
            clear()
            addFragment(0, SmartWithDeviceFragment().start(
                    -1, DeviceFuncType.ACTION.value, executionType, smartType, updateScene
            ) as Fragment, allDevices)
            // Popup entries are built in the same order as the fragments, so a popup position and
            // a tab position refer to the same page.
            itemSelect.add(0, CameraWarnNotes(allDevices, true))
            // 更新 RoomTab
            rooms.forEachIndexed { index, it ->
                itemSelect.add(index + 1, CameraWarnNotes(it.name))
                addFragment(index + 1, SmartWithDeviceFragment().start(it.roomId, DeviceFuncType.ACTION.value, executionType, smartType, updateScene
                ) as Fragment, it.name)
            }
            mPopAdapter.setNewInstance(itemSelect)
            notifyDataSetChanged()

            // Index 0 is skipped, leaving the first tab's view to the selection listener; every
            // other tab gets the unselected style.
            itemSelect.forEachIndexed { index, it ->
                if (index != 0) {
                    mDataBinding.tabSmartDevicestatus.getTabAt(index)?.let { tab ->
                        tab.customView = createNormalTabItemView(it.notesText)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FinishEvent) {
        // Any posted FinishEvent closes this screen, and it is received on the main thread.
        finish()
    }

    /**
     * 初始化 选择设备 Pop
     */
    private fun initDevicesPopup() {
        initRv()
        // Height is one dp_49 row per entry, capped at dp_245 from five entries up; with no
        // entries, one row's height is kept. For three rooms plus the all entry that makes four
        // rows, and dp_16 more is added below.
        var popH = resources.getDimension(R.dimen.dp_49).toInt()
        val itemCount = mPopAdapter.itemCount
        if (itemCount > 0) {
            popH = if (itemCount >= 5) {
                resources.getDimension(R.dimen.dp_245).toInt()
            } else {
                itemCount * resources.getDimension(R.dimen.dp_49).toInt()
            }
        }
        // A popup is built only when none exists. Because dismissing clears the reference, each
        // opening recomputes the height from the current entry count.
        if (devicesPopup == null) {
            devicesPopup = PopupWindow(
                    contentView,
                    DisplayUtils.dip2px(this, 150f),
                    popH + resources.getDimension(R.dimen.dp_16).toInt())
        }
        devicesPopup?.apply {
            if (!this.isShowing) {
                this.isOutsideTouchable = true
                this.setBackgroundDrawable(BitmapDrawable())
                this.isFocusable = true
                // The popup is 150 dp wide. Shifting it left by 140 dp less the arrow's width
                // leaves its right edge 10 dp past the arrow's right edge.
                this.showAsDropDown(
                        mDataBinding.ivChooseDeviceArrow,
                        -DisplayUtils.dip2px(this@SceneNewTaskSettingActivity, 140f)
                                + mDataBinding.ivChooseDeviceArrow.measuredWidth, 0)
                setOnDismissListener {
                    rotateBitmap(mDataBinding.ivChooseDeviceArrow, 0)
                    devicesPopup = null
                }
            }
        }
    }

    private fun rotateBitmap(textView: ImageView, rotate: Int) {
        // The icon is decoded from the resource on every call, so the angle is absolute: 180 turns
        // it round and 0 restores it, whatever came before.
        val options = BitmapFactory.decodeResource(resources, R.mipmap.icon_smart_condition_down)
        val matrix = Matrix().apply {
            this.setScale(1f/*设置横向放大为1倍*/, -1f/*设置纵向放大为-1倍，就是上下颠倒*/)
            this.setRotate(rotate.toFloat())
        }
        val bitmap = Bitmap.createBitmap(options, 0, 0, options.width, options.height, matrix, true)
        textView.setImageBitmap(bitmap)
    }


    /**
     * 初始化 RecyclerView
     */
    private fun initRv() {
        // The list and its click handler are set up once; later calls only reuse them.
        if (mRv == null) {
            mRv = contentView.findViewById<RecyclerView>(R.id.rv_room)
                    ?.apply {
                        layoutManager = LinearLayoutManager(this@SceneNewTaskSettingActivity)
                        adapter = mPopAdapter
                        mPopAdapter.setOnItemClickListener { _, view, position ->
                            val date = mPopAdapter.getItem(position) as CameraWarnNotes
                            mPopAdapter.data.forEachIndexed { index, cameraWarnNotes ->
                                cameraWarnNotes.isSelected = index == position
                            }
                            // Selecting the tab at the clicked position relies on popup order and
                            // tab order matching. The tab listener then also updates the popup
                            // entries before the popup is dismissed.
                            mDataBinding.tabSmartDevicestatus.selectTab(mDataBinding.tabSmartDevicestatus.getTabAt(position))
                            mPopAdapter.notifyDataSetChanged()
                            devicesPopup?.dismiss()
                        }
                    }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A confirmed manual-list result is handed unchanged to this screen's caller, and this
        // screen closes; other codes or a cancellation leave it open.
        if (resultCode == Activity.RESULT_OK && requestCode == ADD_SCENE_ACTION) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
