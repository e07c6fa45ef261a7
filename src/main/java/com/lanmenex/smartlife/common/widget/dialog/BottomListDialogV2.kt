/*
 * Shows a titled list in a dialog anchored to the bottom, created through one of two `with`
 * factories: one takes an item binder used by a default adapter, the other takes a ready-made
 * adapter. The configuration methods return the dialog for chaining and can be called before or
 * after the view exists. The layout manager and scroll position are stored and applied again in
 * onViewCreated and onStart. Click listeners and data go straight to the adapter. getMaxHeight
 * applies the height cap only when a linear list holds at least itemsVisibleCount items.
 */
package com.lanmenex.smartlife.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog

/**
 * Abstract with a private constructor, so instances come only from the anonymous subclasses made
 * in the companion.
 */
abstract class BottomListDialogV2<T> private constructor(
    private val title: String,
    adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
) : AbsBaseDialog<BottomListDialogV2<T>>() {

    /**
     * The type is nullable, but init always assigns it, either the caller's adapter or a default
     * one.
     */
    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    /**
     * Threshold used by getMaxHeight: with the default of 5, a list of 4 items wraps its content
     * and a list of 5 or more gets the cap.
     */
    @IntRange(from = 1)
    private var itemsVisibleCount = 5
    /**
     * Remembered so that onStart can apply a position requested before the list existed.
     */
    private var scrollPosition = 0

    private lateinit var list: RecyclerView
    private var layoutManager: RecyclerView.LayoutManager? = null

    init {
        this.adapter = adapter

        // The default adapter calls back into the dialog's convert only when binding items, after
        // construction has finished, so the subclass override is already in place. The position is
        // looked up from the item, not taken from the holder.
        if (adapter == null) {
            @Suppress("LeakingThis")
            this.adapter = object : BaseQuickAdapter<T, BaseViewHolder>(
                R.layout.layout_bottom_list_item_dialog_v2,
                null
            ) {
                override fun convert(holder: BaseViewHolder, item: T) {
                    this@BottomListDialogV2.convert(this, holder, item, getItemPosition(item))
                }
            }
        }

        // The default cap, 370dp converted to pixels, applies only when getMaxHeight below passes
        // it through.
        setMaxHeight(SizeUtils.dp2px(370f))
    }

    override fun getLayoutRes(): Int =
        R.layout.layout_bottom_list_dialog_v2

    override fun getWindowAnimations(): Int = R.style.bottomMenuAnim

    override fun getGravity(): Int =
        Gravity.BOTTOM

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list = view.findViewById(android.R.id.list)
        // Keeps a manager set earlier through setLayoutManager; otherwise it uses a vertical
        // LinearLayoutManager.
        layoutManager = layoutManager ?: LinearLayoutManager(view.context)
        this.list.layoutManager = layoutManager
        this.list.adapter = adapter
        val title = view.findViewById<TextView>(android.R.id.title)
        title.text = this.title
    }

    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        // Applies a position requested before the view existed; managers that are not linear
        // ignore it.
        scrollToPositionOffset(scrollPosition)
    }

    // Wrap content unless a linear list holds enough items to need the height limit
    @Suppress("UNCHECKED_CAST")
    override fun getMaxHeight(): Int {
        // layoutManager is null until onViewCreated or setLayoutManager, so an early call also
        // returns WRAP_CONTENT. For example, 3 items against the default 5 wrap their content,
        // while 8 items return super.getMaxHeight().
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            return ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val size = adapter?.data?.size ?: 0

        return if (size < itemsVisibleCount) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            super.getMaxHeight()
        }
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager): BottomListDialogV2<T> {
        // Before the view exists the manager is only stored, and onViewCreated installs it.
        if (::list.isInitialized)
            list.layoutManager = layoutManager
        this.layoutManager = layoutManager
        return this
    }

    fun scrollToPosition(position: Int): BottomListDialogV2<T> {
        // Scrolls now if the list exists, and stores the position so that onStart scrolls again
        // once the dialog starts.
        scrollToPositionOffset(position)
        this.scrollPosition = position
        return this
    }

    fun setItemsVisibleCount(@IntRange(from = 1) itemsVisibleCount: Int): BottomListDialogV2<T> {
        this.itemsVisibleCount = itemsVisibleCount
        return this
    }

    private fun scrollToPositionOffset(position: Int) {
        // An offset of 0 puts the item at the top edge of the list; any other kind of manager is
        // skipped.
        if (::list.isInitialized && this.list.layoutManager is LinearLayoutManager) {
            val manager = list.layoutManager
            (manager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
    }

    fun addChildClickViewIds(vararg viewIds: Int): BottomListDialogV2<T> {
        adapter?.apply {
            // Only child views registered here fire the listener set by
            // setOnItemChildClickListener.
            viewIds.forEach(getChildClickViewIds()::add)
        }
        return this
    }

    fun setOnItemClickListener(
        listener: (
            dialog: BottomListDialogV2<T>,
            adapter: BaseQuickAdapter<T, BaseViewHolder>,
            item: T,
            position: Int
        ) -> Unit
    ): BottomListDialogV2<T> {
        adapter?.apply {
            // The adapter's own arguments are ignored; the position is turned into the item
            // through getItem.
            setOnItemClickListener { _, _, position ->
                listener(
                    this@BottomListDialogV2,
                    this@apply,
                    getItem(position),
                    position
                )
            }
        }
        return this
    }

    fun setOnItemChildClickListener(
        listener: (
            dialog: BottomListDialogV2<T>,
            adapter: BaseQuickAdapter<T, BaseViewHolder>,
            view: View,
            item: T,
            position: Int
        ) -> Unit
    ): BottomListDialogV2<T> {
        adapter?.apply {
            setOnItemChildClickListener { _, view, position ->
                listener(
                    this@BottomListDialogV2,
                    this@apply,
                    view,
                    getItem(position),
                    position
                )
            }
        }
        return this
    }

    fun setData(data: List<T>): BottomListDialogV2<T> {
        // The list is handed to the adapter as its data, so its size also decides the height cap
        // in getMaxHeight.
        adapter?.setNewInstance(data as MutableList<T>)
        return this
    }

    /**
     * Called only by the default adapter; when a caller supplies its own adapter, this is never
     * invoked.
     */
    protected open fun convert(
        adapter: BaseQuickAdapter<T, BaseViewHolder>,
        holder: BaseViewHolder,
        item: T,
        position: Int
    ) {
    }

    fun show(activity: AppCompatActivity?): BottomListDialogV2<T> {
        // A null activity throws NullPointerException here; the dialog uses the BottomDialog
        // style.
        this.doShow(activity!!, R.style.BottomDialog)
        return this
    }


    companion object {

        @JvmStatic
        fun <T> with(
            title: String,
            convertItem: (
                adapter: BaseQuickAdapter<T, BaseViewHolder>,
                holder: BaseViewHolder,
                item: T,
                position: Int
            ) -> Unit
        ): BottomListDialogV2<T> {
            return object : BottomListDialogV2<T>(title) {
                override fun convert(
                    adapter: BaseQuickAdapter<T, BaseViewHolder>,
                    holder: BaseViewHolder,
                    item: T,
                    position: Int
                ) {
                    // Forwards each bind to the caller's lambda with the item's looked-up
                    // position.
                    convertItem(adapter, holder, item, position)
                }
            }
        }

        @JvmStatic
        fun <T> with(
            title: String,
            adapter: BaseQuickAdapter<T, BaseViewHolder>
        ): BottomListDialogV2<T> {
            // An empty subclass, because the caller's adapter does its own binding.
            return object : BottomListDialogV2<T>(title, adapter) {}
        }
    }
}
