/*
 * Hosts the scene-creation screen: a ViewPager2 with four condition pages driven by a TabLayout,
 * plus a SmartPopupWindow list that offers the same four choices. The two are kept in step:
 * picking a popup row selects the matching tab, and selecting a tab marks the matching popup row
 * and writes the position to the view model's smartType. initData does nothing unless initView has
 * already created tabAdapter, and it fills the popup rows only if initListener has already built
 * the popup. A FinishEvent posted on the event bus closes the screen.
 */
package com.lanmenex.smartlife.smart.create

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanmenex.smartlife.common.annotation.BindEventBus
import com.lanmenex.smartlife.common.entity.CameraWarnNotes
import com.lanmenex.smartlife.common.mvvm.BaseMvvmActivity
import com.lanmenex.smartlife.data.event.FinishEvent
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.create.fragment.ConditionDeviceFragment
import com.lanmenex.smartlife.smart.create.fragment.ConditionDeviceStateChangeFragment
import com.lanmenex.smartlife.smart.create.fragment.ConditionTimerFragment
import com.lanmenex.smartlife.smart.create.fragment.FastConfigSceneFragment
import com.lanmenex.smartlife.smart.databinding.SmartCreateSceneBinding
import com.lanmenex.smartlife.smart.widget.FragmentStateViewPager2Adapter
import com.lanmenex.smartlife.smart.widget.SmartPopupWindow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class CreateSmartActivity : BaseMvvmActivity<CreateSmartViewModel, SmartCreateSceneBinding>() {

    /**
     * Owns the four condition fragments and their titles; it is created in initView and filled in
     * initData.
     */
    private var tabAdapter: FragmentStateViewPager2Adapter? = null

    private var smartPopupWindow: SmartPopupWindow? = null

    override fun getContentLayoutId(): Int {
        return R.layout.smart_create_scene
    }

    override fun initView() {
        tabAdapter = FragmentStateViewPager2Adapter(this)

        mDataBinding.vpSmartCondition.adapter = tabAdapter
        // Swiping is turned off, so pages change only through the tabs or the popup.
        mDataBinding.vpSmartCondition.isUserInputEnabled = false
        // Tab 0 is the page shown first, matching the popup row that initData marks as selected.
        mViewModel.smartType = 0
        mDataBinding.tabSmartConditions.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtils.e("重新创建onTabSelected...." + tab.position)
                // Swaps in the bold, darker title view for the newly selected tab; onTabUnselected
                // puts back the plain view, so the highlight follows the selection.
                tab.customView = null
                tab.customView = tab.text?.let { createTabItemView(it) }
                // smartType tracks the selected tab's position, e.g. 2 for the page built from
                // ConditionTimerFragment.
                mViewModel.smartType = tab.position
                // Flags only the popup row at the tab's position, so the list matches a tab change
                // made through either control.
                if (smartPopupWindow != null && smartPopupWindow?.mPopAdapter != null) {
                    smartPopupWindow?.mPopAdapter?.data?.forEachIndexed { index1: Int, item: CameraWarnNotes ->
                        item.isSelected = index1 == tab.position
                    }
                    smartPopupWindow?.mPopAdapter?.notifyDataSetChanged()
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView = null
                tab.customView = tab.text?.let { createNormalTabItemView(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // autoRefresh is true so tabs are rebuilt when the adapter changes, and smoothScroll is
        // false so a tab switch jumps straight to its page; each tab's text comes from the
        // adapter's page title.
        TabLayoutMediator(mDataBinding.tabSmartConditions, mDataBinding.vpSmartCondition, true, false) { tab: TabLayout.Tab, position: Int ->
            tabAdapter?.let { tab.text = it.getPageTitle(position) }
        }.attach()


    }

    override fun initListener() {
        val ivChooseCondition = mDataBinding.ivChooseCondition
        // Opens the popup and turns the arrow upside down while it is shown.
        ivChooseCondition.setOnClickListener {
            initDevicesPopup()
            rotateBitmap(ivChooseCondition, 180)
        }

        // The popup is built once here; the first callback handles a row picked at position, and
        // the second turns the arrow back and clears devicesPopup.
        smartPopupWindow = SmartPopupWindow.with(ivChooseCondition).build({ _, _, position: Int ->
            smartPopupWindow?.let {
                val mPopAdapter = it.mPopAdapter
                // Picking row 1 flags only item 1, then selects tab 1, which runs onTabSelected to
                // set smartType and mark the rows again.
                mPopAdapter.data.forEachIndexed { i, item: CameraWarnNotes ->
                    item.isSelected = i == position
                }
                mDataBinding.tabSmartConditions.selectTab(mDataBinding.tabSmartConditions.getTabAt(position))
                it.mPopAdapter.notifyDataSetChanged()
                it.devicesPopup?.dismiss()
            }

        }, {
            rotateBitmap(ivChooseCondition, 0)
            smartPopupWindow?.devicesPopup = null

        })
    }

    override fun initData() {
            // Returns without work if initView has not created the adapter yet.
            val tabAdapter = this.tabAdapter ?: return

            tabAdapter.clear()
            // The title array is indexed by fragment position, so it needs at least four entries.
            val tabTitles = resources.getStringArray(R.array.smart_condition_tab)
            val fragmentList = listOf(ConditionDeviceFragment(), FastConfigSceneFragment(), ConditionTimerFragment(),
                    ConditionDeviceStateChangeFragment())//创建fragment列表
            val carryLookPromptNeeds: MutableList<CameraWarnNotes> = ArrayList()
            //初始化popupWindow数据
            fragmentList.forEachIndexed { index, fragment ->
                tabAdapter.addFragment(index, fragment, tabTitles[index])
                // Only the first row starts selected, matching tab 0.
                val notes = CameraWarnNotes(tabTitles[index], index == 0)
                carryLookPromptNeeds.add(notes)


            }
            smartPopupWindow?.mPopAdapter?.setNewInstance(carryLookPromptNeeds)
            tabAdapter.notifyDataSetChanged()
            // Tabs 1 to 3 get the plain title view; tab 0 is left for onTabSelected to style.
            carryLookPromptNeeds.forEachIndexed { index: Int, notes: CameraWarnNotes ->
                if (index != 0) {
                    mDataBinding.tabSmartConditions.getTabAt(index)?.customView = createNormalTabItemView(notes.notesText)
                }
            }

    }

    override fun initViewObservable() {
    }

    protected fun isImmersion(): Boolean {
        return true
    }


    /**
     * 初始化popup
     */
    private fun initDevicesPopup() {
        smartPopupWindow?.showPopView()
    }

    /**
     * Runs on the main thread, since finish() acts on the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FinishEvent) {
        finish()
    }

    /**
     * Decodes the down-arrow icon afresh on each call and shows it rotated by the given degrees:
     * 180 while the popup is open, 0 after, so the angle never accumulates.
     */
    private fun rotateBitmap(textView: ImageView, rotate: Int) {
        var bitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_smart_condition_down)
        val matrix = Matrix()
        matrix.setScale(1f, -1f)
        matrix.setRotate(rotate.toFloat())
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        textView.setImageBitmap(bitmap)
    }

    private fun createTabItemView(text: CharSequence): TextView {
        val textView = TextView(this)
        // Applying COMPLEX_UNIT_PX returns 16 unchanged, so the title ends up at 16sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics))
        textView.setTextColor(resources.getColor(R.color.color_464646))
        textView.text = text
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END//省略末尾部分

        // Fake bold marks the selected tab; createNormalTabItemView builds the same view without
        // it and in color_333333.
        textView.paint.run { isFakeBoldText = true }
        return textView
    }
    private fun createNormalTabItemView(text: CharSequence): TextView {
        val textView = TextView(this)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics))
        textView.setTextColor(resources.getColor(R.color.color_333333))
        textView.text = text
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END//省略末尾部分
        return textView
    }
}
