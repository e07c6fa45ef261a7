/*
 * Shows one device as a card that switches between a grid layout and a list layout. The
 * constructor inflates both layouts as the switcher's two children, grid at index 0 and list at
 * index 1, and reads heights, padding and online/offline colors from XML attributes. Callers pass
 * device data through chained setters, which only store values. Nothing on screen changes until
 * update() picks the child for the layout type and copies the stored state into that child's
 * views. Both layouts must carry the same view ids, because one binding method serves either
 * child.
 */
package com.lanmenex.smartlife.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.LogUtils
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.utils.GlideApp

/**
 * -------------------------------------------
 * class desc：设备卡片
 *
 * -------------------------------------------
 */
class DeviceCardView : ViewSwitcher {
    /**
     * Used as the displayed child index, so TYPE_GRID and TYPE_LIST must match the order in which
     * the children are added.
     */
    @LayoutType
    private var layoutType = 0
    /**
     * Pixel heights read from attributes, or WRAP_CONTENT when the attribute is absent.
     */
    private var gridItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var listItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Switches the power switch between VISIBLE and INVISIBLE, never GONE.
     */
    private var isShowSwitch = false

    /**
     * Title and summary colors are chosen by isOnline each time the card is bound. They default to
     * black when online and gray when offline.
     */
    private var titleOnlineTextColor = Color.BLACK
    private var titleOfflineTextColor = Color.GRAY
    private var summaryOnlineTextColor = Color.BLACK
    private var summaryOfflineTextColor = Color.GRAY
    /**
     * After a load this path is also stored in the icon view's tag, so binding again with the same
     * path skips Glide.
     */
    private var deviceUrlPath: String? = null
    private var roomName: String? = null
    private var deviceName: String? = null
    private var isOnline = false
    private var isGroup = false
    private var isShare = false
    private var isSwitchOn = false
    private var isBleConnected = false
    private var isMeshBle = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflated with attachToRoot false so they can be added at fixed indices below. Passing
        // this as the parent still lets the root's size attributes produce layoutParams.
        val gridView = LayoutInflater.from(context).inflate(R.layout.layout_devices_grid_item, this, false)
        val listView = LayoutInflater.from(context).inflate(R.layout.layout_devices_list_item, this, false)
        // Set before the children are added so the first child appears without the in-animation.
        animateFirstView = false
        // Fallback params, used only when an inflated view has no layoutParams.
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Index 0 must stay the grid view and index 1 the list view, because update() uses the
        // layout type directly as the child index.
        addView(gridView, 0, gridView.layoutParams ?: params)
        addView(
            listView, 1, listView.layoutParams
                ?: params
        )

        // Both default style arguments are 0, so values come only from the attributes written on
        // the tag, including any style set there.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceCardView, 0, 0)
        // getDimensionPixelOffset truncates toward zero, so 72.6px becomes 72. The WRAP_CONTENT
        // default is -2.
        gridItemHeight = typedArray.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_grid_height,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        listItemHeight = typedArray.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_list_height,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Shared fallback for the four side paddings read next.
        val defaultPadding = typedArray.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding,
            0
        )
        typedArray.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_start,
            defaultPadding
        )
        typedArray.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_end,
            defaultPadding
        )
        typedArray.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_top,
            defaultPadding
        )
        typedArray.getDimensionPixelOffset(
            R.styleable.DeviceCardView_dc_content_padding_bottom,
            defaultPadding
        )

        titleOnlineTextColor = typedArray.getColor(
            R.styleable.DeviceCardView_dc_title_online_text_color,
            Color.BLACK
        )
        titleOfflineTextColor =
            typedArray.getColor(R.styleable.DeviceCardView_dc_title_offline_text_color, Color.GRAY)
        summaryOnlineTextColor = typedArray.getColor(
            R.styleable.DeviceCardView_dc_summary_online_text_color,
            Color.BLACK
        )
        summaryOfflineTextColor = typedArray.getColor(
            R.styleable.DeviceCardView_dc_summary_offline_text_color,
            Color.GRAY
        )

        // Recycled only after every read, since a recycled TypedArray must not be used again.
        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * 更新视图
     */
    @Suppress("unused")
    fun update(@LayoutType type: Int = TYPE_GRID) {
        layoutType = type
        // The ViewAnimator setter wraps out-of-range values: 2 becomes 0 (grid) and -1 becomes 1
        // (list), while layoutType keeps the raw value.
        displayedChild = type
        LogUtils.d("$type ====> $displayedChild")
        // currentView is the child just selected, so only the visible layout gets bound. The
        // hidden one keeps what it showed before.
        currentView?.let { updateViews(it) }
        invalidate()
    }

    /**
     * Copies the stored state into one child's views. Each lookup is assigned to a non-null type,
     * so a layout missing any of these seven ids throws a NullPointerException here.
     */
    private fun updateViews(view: View) {

        val iv: ImageView = view.findViewById(android.R.id.icon)
        val nm: TextView = view.findViewById(android.R.id.title)
        val sb: ImageView = view.findViewById(POWER_ID)
        val os: ImageView = view.findViewById(R.id.icon_status)
        val rn: TextView = view.findViewById(R.id.room_name)
        val sh: ImageView = view.findViewById(R.id.icon_share)
        val nb: View = view.findViewById(R.id.name_box)


        // Reloads only when the path differs from the tag. The first bind with a path sees a null
        // tag and loads; a second bind with the same path skips. A null path with a null tag loads
        // nothing.
        if (iv.tag?.toString() != deviceUrlPath) {
            iv.tag = deviceUrlPath
            // The placeholder shows while loading, and fitCenter scales the image to fit inside
            // the view while keeping its aspect ratio.
            GlideApp.with(iv)
                .load(deviceUrlPath)
                .placeholder(R.mipmap.ic_product_default)
                .fitCenter()
                .into(iv)
        }
        nm.text = deviceName
        rn.text = roomName
        nm.setTextColor(if (isOnline) titleOnlineTextColor else titleOfflineTextColor)
        rn.setTextColor(if (isOnline) summaryOnlineTextColor else summaryOfflineTextColor)
        // The selected state mirrors online status, so the status icon can switch drawables by
        // state.
        os.isSelected = isOnline
        // GONE removes the share icon from layout. The switch below uses INVISIBLE, which keeps
        // its space, so neighbouring views don't shift when it is hidden.
        sh.visibility = if (isShare) View.VISIBLE else View.GONE
        sb.visibility = if (isShowSwitch) View.VISIBLE else View.INVISIBLE
        sb.isSelected = isSwitchOn
    }

    /**
     * Casts without a check, so it throws ClassCastException unless the view's params are
     * ConstraintLayout params.
     */
    private fun getViewParams(v: View): ConstraintLayout.LayoutParams {
        return v.layoutParams as ConstraintLayout.LayoutParams
    }

    /**
     * Source retention only: nothing checks the value at runtime, so any Int reaches update().
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LayoutType

    private fun updateGrid() = Unit

    private fun updateList() = Unit

    /**
     * Each setter returns this through apply so calls can be chained. The values take effect at
     * the next update().
     */
    public fun setIconUrl(path: String) = apply {
        deviceUrlPath = path
    }

    public fun setRoomName(roomName: String?) = apply {
        this.roomName = roomName
    }

    public fun setDeviceName(deviceName: String?) = apply {
        this.deviceName = deviceName
    }

    public fun isOnline(online: Boolean) = apply {
        isOnline = online
    }

    public fun isGroup(value: Boolean) = apply {
        isGroup = value
    }

    public fun isBleConnect(value: Boolean) = apply {
        isBleConnected = value
    }

    public fun isSwitchOn(value: Boolean) = apply {
        isSwitchOn = value
    }

    public fun isShare(value: Boolean) = apply {
        isShare = value
    }

    public fun isMeshBle(value: Boolean) = apply {
        isMeshBle = value
    }

    public fun isShowSwitch(value: Boolean) = apply {
        isShowSwitch = value
    }

    companion object {
        /**
         * Id of the power switch image, which both layouts must contain.
         */
        val POWER_ID = R.id.btn_switch

        /**
         * Layout types double as child indices of the switcher.
         */
        const val TYPE_GRID = 0

        const val TYPE_LIST = 1
    }
}
