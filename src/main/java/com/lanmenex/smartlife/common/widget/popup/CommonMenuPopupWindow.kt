/*
 * Shows a dropdown list of strings, each optionally paired with an icon, in a PopupWindow below a
 * parent view. build creates the RecyclerView and its adapter only on its first call, sizes the
 * list and then configures the popup; showPopView and disMiss only open and close it. The popup is
 * created lazily when build first touches mPopup, so its height comes from the measuredHeight
 * computed in that first call.
 */
package com.lanmenex.smartlife.common.widget.popup

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.R

/**
 * Description: 菜单 -- PopupWindow
 */
class CommonMenuPopupWindow(private val mParent: View) {
    private var measuredHeight = 0
    private var mRv: RecyclerView? = null
    /**
     * Height is read once, at creation: the list height plus dp_16. Later changes to
     * measuredHeight don't resize the window.
     */
    private val mPopup by lazy {
        PopupWindow(
            mRv,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            (measuredHeight + mParent.context.resources.getDimension(R.dimen.dp_16).toInt())
        )
    }
    fun build(
        itemClickListener: OnItemClickListener,
        onDismissListener: PopupWindow.OnDismissListener,
        datas: MutableList<String>,
        iconIds: Array<Int>? = null
    ): CommonMenuPopupWindow {
        // Later calls reuse the first RecyclerView, so their datas, iconIds and item click
        // listener are ignored.
        if (mRv == null) {
            mRv = RecyclerView(mParent.context).apply {
                background = ContextCompat.getDrawable(mParent.context, R.mipmap.bg_msg_type)
                layoutManager = LinearLayoutManager(mParent.context)

                if (iconIds == null || iconIds.isEmpty()) {
                    mPopAdapter = PopTextAdapter().apply {
                        setNewInstance(datas)
                    }
                } else {
                    mPopAdapter = PopTextWithIconAdapter().apply {
                        // zip pairs labels with icons by position and stops at the shorter list,
                        // so extra labels or icons are dropped.
                        val dataBeans = datas.zip(iconIds).map { PopDataBean(it.first, it.second) }
                        setNewInstance(dataBeans.toMutableList())
                    }
                }

                adapter = mPopAdapter
            }
            mPopAdapter!!.setOnItemClickListener(itemClickListener)
        }
        // One row is dp_49, and the list grows by one row per item, e.g. 3 items give 3 × dp_49.
        // From 5 items it is capped at dp_245, and an empty list keeps the height of one row.
        measuredHeight = (mParent.context.resources.getDimension(R.dimen.dp_49)).toInt()
        val itemCount = mPopAdapter?.itemCount
        if (itemCount!! > 0) {
            measuredHeight = if (itemCount >= 5) {
                (mParent.context.resources.getDimension(R.dimen.dp_245)).toInt()
            } else {
                itemCount * (mParent.context.resources.getDimension(R.dimen.dp_49)).toInt()
            }
        }
        // This is the first access to mPopup, which creates the window after measuredHeight is
        // set. While it is showing, the dismiss listener and touch flags are left unchanged.
        if (mPopup.isShowing) return this
        mPopup.apply {
            isOutsideTouchable = true
            setBackgroundDrawable(BitmapDrawable())
            isFocusable = true
            setOnDismissListener(onDismissListener)
        }
        return this
    }

    fun showPopView() {
        mPopup.showAsDropDown(mParent, 0, 0, Gravity.CENTER_HORIZONTAL)
    }

    fun disMiss() {
        mPopup.dismiss()
    }


    inner class PopTextAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.layout_text_pop_item
        ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.pop_tv, item)
        }
    }

    private var mPopAdapter: BaseQuickAdapter<*, BaseViewHolder>? = null

    inner class PopTextWithIconAdapter :
        BaseQuickAdapter<PopDataBean, BaseViewHolder>(R.layout.layout_text_icon_pop_item) {
        override fun convert(holder: BaseViewHolder, item: PopDataBean) {
            holder.setText(R.id.pop_tv, item.content)
            holder.setImageResource(R.id.pop_img, item.iconId)
        }
    }

    data class PopDataBean(val content: String, val iconId: Int)
}
