/*
 * Shows a drop-down list popup anchored under a parent view. Callers get an instance from with(),
 * then call build() to inflate the layout, attach mPopAdapter and store the listeners. They fill
 * the adapter and call showPopView(), which sizes the popup from the item count and creates the
 * PopupWindow once. onDestroy() dismisses and drops the window, so a later show creates a fresh
 * one.
 */
package com.lanmenex.smartlife.smart.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lanmenex.smartlife.common.utils.DisplayUtils
import com.lanmenex.smartlife.smart.R
import com.lanmenex.smartlife.smart.create.PopNotesAdapter

class SmartPopupWindow private constructor(val parent: View) {

    private var contentView: View? = null

    var devicesPopup: PopupWindow? = null

    private var mRv: RecyclerView? = null

    val mPopAdapter: PopNotesAdapter = PopNotesAdapter()

    private val context: Context
        get() {
            return parent.context
        }


    private var measuredHeight: Int = 0

    private var dismissListener: PopupWindow.OnDismissListener? = null

    /**
     * Must run before showPopView, because the PopupWindow is built from contentView, which stays
     * null until this inflates it.
     */
    fun build(itemClickListener: OnItemClickListener,onDismissListener: PopupWindow.OnDismissListener): SmartPopupWindow {
        contentView = LayoutInflater.from(parent.context)
            .inflate(R.layout.smart_popwindow_recycleview, null)
        mRv = contentView?.findViewById(R.id.rv_room)
        configAdapterWithView()
        dismissListener = onDismissListener
        adapterItemListener(itemClickListener)
        return this
    }


    private fun configAdapterWithView() {
        mRv?.apply {
            layoutManager = LinearLayoutManager(this@SmartPopupWindow.parent.context)
            adapter = mPopAdapter
        }
    }

    private fun adapterItemListener(itemClickListener: OnItemClickListener) {
        mPopAdapter.setOnItemClickListener(itemClickListener)
    }

    private fun popWindowOnDismissListener(onDismissListener: PopupWindow.OnDismissListener){
        devicesPopup?.setOnDismissListener(onDismissListener)
    }

    fun showPopView() {

        measurePopHeight()

        // Size is fixed when the window is first created, so later changes in item count do not
        // resize an existing popup.
        if (null == devicesPopup) {
            devicesPopup = PopupWindow(
                contentView,
                DisplayUtils.dip2px(context, 150f),
                measuredHeight + context.resources.getDimension(R.dimen.dp_16).toInt()
            )
        }
        // The dismiss listener can only be attached once devicesPopup exists, which is why build()
        // stores it and this step applies it.
        dismissListener?.let { popWindowOnDismissListener(it) }

        devicesPopup?.let { pop ->
            if (!pop.isShowing) {
                pop.apply {
                    this.isOutsideTouchable = true
                    this.setBackgroundDrawable(BitmapDrawable())
                    this.isFocusable = true
                    // The x offset is the parent width minus 140dp. The 150dp-wide popup therefore
                    // starts 140dp left of the parent's right edge and extends about 10dp past it.
                    showAsDropDown(
                        parent,
                        -DisplayUtils.dip2px(context, 140f) + parent.measuredWidth, 0
                    )
                }
            }
        }
    }

    private fun measurePopHeight() {
        measuredHeight = context.resources.getDimension(R.dimen.dp_49).toInt()
        val count: Int = mPopAdapter.itemCount
        if (count > 0) {
            val itemHeight = context.resources.getDimension(R.dimen.dp_49).toInt()

            // For example, 3 items give 3 × 49dp. Five or more items cap at 245dp, which is five
            // rows, so longer lists scroll. An empty list keeps the single 49dp row height.
            measuredHeight = if (count >= 5) {
                context.resources.getDimension(R.dimen.dp_245).toInt()
            } else {
                count * itemHeight
            }
        }
    }

    fun onDestroy() {
        devicesPopup?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        devicesPopup = null
    }

    companion object {
        internal fun with(touchView: View): SmartPopupWindow {
            return SmartPopupWindow(touchView)
        }
    }


}
