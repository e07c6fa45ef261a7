/*
 * A bottom-anchored dialog that lets the user pick a house from a horizontal list or pick one of
 * two menu actions. Callers build it fluently: with(), then the listeners, the current house and
 * the data, then show(activity), and each setter returns the same instance. Tapping a list item or
 * either menu button dismisses the dialog first and then reports to the matching listener. The
 * adapter marks the current house by comparing houseId values, and a gradient view fades in while
 * the list scrolls and fades out once it settles.
 */
package com.lanmenex.smartlife.family.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.annotation.IntDef
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.widget.dialog.BottomListDialog
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.smartlife.data.database.entity.HouseDetail
import com.lanmenex.smartlife.family.R
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class SwitchHouseDialog private constructor() : AbsBaseDialog<SwitchHouseDialog>() {

    companion object {
        @JvmStatic
        fun with(): SwitchHouseDialog = SwitchHouseDialog()

        /**
         * These values reach OnMenuItemClickListener.onClick: btn_add sends ACTION_CREATE (0) and
         * btn_family_manage sends ACTION_MANAGER (1).
         */
        const val ACTION_CREATE = 0
        const val ACTION_MANAGER = 1
    }

    /**
     * Lint uses this to limit annotated Int parameters to the two action constants, and SOURCE
     * retention keeps it out of the compiled classes.
     */
    @IntDef(ACTION_CREATE, ACTION_MANAGER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class MenuAction

    private val adapter: SwitchHouseAdapter = SwitchHouseAdapter()
    private var listener: OnItemClickListener? = null
    private var menuListener: OnMenuItemClickListener? = null

    /**
     * It is bound only in onViewCreated, so the scroll toggle checks isInitialized before touching
     * it.
     */
    private lateinit var llGradient: View

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.family_switch_house_dialog

    override fun getGravity(): Int = Gravity.BOTTOM

    @StyleRes
    override fun getWindowAnimations(): Int = com.lanmenex.smartlife.common.R.style.bottomMenuAnim


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llGradient = view.findViewById(R.id.ll_gradient)

        // The list scrolls sideways, and every change of scroll state is routed to
        // lineGradientToggleAnim.
        view.findViewById<RecyclerView>(android.R.id.list).run {
            val manager = LinearLayoutManager(context)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = manager

            adapter = this@SwitchHouseDialog.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    lineGradientToggleAnim(newState)
                }
            })
        }

        view.findViewById<View>(R.id.btn_add).setOnClickListener {
            dismiss()
            menuListener?.onClick(ACTION_CREATE)
        }

        view.findViewById<View>(R.id.btn_family_manage).setOnClickListener {
            dismiss()
            menuListener?.onClick(ACTION_MANAGER)
        }

        // The listener runs before curHouse is updated, so inside onItemClick the adapter's
        // curHouse still holds the previous selection.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            listener?.onItemClick(adapter, adapter.getItem(position), position)
            adapter.curHouse = adapter.getItem(position)
        }
    }

    private fun lineGradientToggleAnim(newState: Int) {
        if (::llGradient.isInitialized) {
            // Going idle starts a 300 ms fade-out that sets the view to GONE when it ends.
            // Dragging or settling makes it VISIBLE and starts a 100 ms fade-in, so a drag
            // followed by a fling restarts the fade-in.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                llGradient.startAnimation(hideAnim)
            } else {
                llGradient.visibility = View.VISIBLE
                llGradient.startAnimation(showAnim)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener): SwitchHouseDialog {
        this.listener = listener
        return this
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener): SwitchHouseDialog {
        this.menuListener = listener
        return this
    }

    /**
     * The adapter setter refreshes every row, so this can be called before or after addData.
     */
    fun setCurHouse(house: HouseDetail?): SwitchHouseDialog {
        adapter.curHouse = house
        return this
    }

    /**
     * The list object itself is handed to the adapter in place of its current data.
     */
    fun addData(list: MutableList<HouseDetail>): SwitchHouseDialog {
        adapter.setNewInstance(list)
        return this
    }

    fun show(activity: AppCompatActivity?): SwitchHouseDialog {
        // A null activity throws here through the non-null assertion.
        doShow(activity!!, com.lanmenex.smartlife.common.R.style.BottomDialog)
        return this
    }

    /**
     * 切换家庭列表 Adapter
     */
    class SwitchHouseAdapter : BottomListDialog.ListItemAdapter<HouseDetail>(R.layout.family_switch_dialog_list_item) {

        /**
         * Each assignment redraws all rows so that only the matching row shows its checkbox.
         */
        var curHouse: HouseDetail? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(holder: BaseViewHolder?, item: HouseDetail) {

            holder?.setText(android.R.id.title, item.name)
            // The checkbox shows only on the row whose houseId equals the current house's houseId.
            holder?.setVisible(android.R.id.checkbox, item.houseId == curHouse?.houseId)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: SwitchHouseAdapter, house: HouseDetail, position: Int)
    }

    interface OnMenuItemClickListener {
        fun onClick(@MenuAction action: Int)
    }

    /*============================================
     渐变条 透明 <-> 实现 动画
    ==============================================*/

    private val hideAnim: AlphaAnimation by lazy {
        // It is created lazily on the first idle state and reused after that, and its end callback
        // hides the gradient view.
        AlphaAnimation(1f, 0f).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    llGradient.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {}
            })
        }
    }

    /**
     * It is built on first use, and its end callback keeps the gradient VISIBLE.
     */
    private val showAnim: AlphaAnimation by lazy {
        AlphaAnimation(0f, 1f).apply {
            duration = 100
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    // The view is made visible before the fade-in starts and stays visible when it ends.
                    llGradient.visibility = View.VISIBLE
                }

                override fun onAnimationStart(animation: Animation?) {}
            })
        }
    }
}
