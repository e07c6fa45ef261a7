/*
 * Binds DeviceDetail records as grid or list cards, with one layout chosen for the whole list by
 * the adapter's type field. The shared ItemProvider.convert works out the disabled state and fills
 * the icon, room name, title, switch button and status icon. The grid and list providers call it
 * first, then rearrange the name box constraints and change how status is shown. During binding
 * each switch view gets a Boolean tag, and a touch listener uses that tag to raise a press flag.
 * While the flag is up, setNewInstance drops incoming lists. DeviceDetailDiff matches items by
 * deviceId and compares only a few displayed fields.
 */
package com.lanmenex.smartlife.family.adapter

import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DiffUtil

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.service.BleDeviceConnector
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product

import java.util.concurrent.atomic.AtomicBoolean

/**
 * isRoomDetail is handed to both providers, where it hides room names and centres the name box on
 * grid cards.
 */
class DevicesProviderAdapter(isRoomDetail: Boolean = false) : BaseProviderMultiAdapter<DeviceDetail>() {
    /**
     * These values are both the providers' itemViewType and what getItemType returns, so each must
     * match exactly one registered provider.
     */
    companion object {
        const val TYPE_GRID = 0
        const val TYPE_LIST = 1
    }

    /**
     * Applies to every position at once. Assigning it does not redraw anything by itself, so
     * existing rows keep their layout until they are rebound.
     */
    var type: Int = TYPE_GRID

    init {
        // The switch is registered as a child click view, so the library delivers its clicks, and
        // bindViewClickListener below walks the same id list.
        addChildClickViewIds(R.id.btn_switch)
        addItemProvider(GridItemProvider(isRoomDetail))
        addItemProvider(ListItemProvider(isRoomDetail))
    }

    /**
     * True only from ACTION_DOWN to ACTION_UP or ACTION_CANCEL on a switch whose tag is true.
     */
    private val isClick = AtomicBoolean(false)

    /**
     * Adds a touch listener next to the library's click handling. The listener returns false, so
     * the touch is not consumed and the normal child click still fires.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        try {
            for (id in getChildClickViewIds()) {
                viewHolder.getView<View>(id)
                    .setOnTouchListener { v, event ->
                        when (event.action) {
                            // The tag was set in convert to !isMeshBle, so pressing the switch of
                            // a mesh BLE device never blocks a refresh.
                            MotionEvent.ACTION_DOWN -> isClick.set(v.tag as Boolean)
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isClick.set(false)
                        }
                        false
                    }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 覆写setNewInstance 处理在点击item的过程中数据被刷新的情况
     */
    override fun setNewInstance(list: MutableList<DeviceDetail>?) {
        // A list that arrives during a press is discarded, not stored for later, so the caller has
        // to send fresh data again after the press ends.
        if (!isClick.get()) {
            super.setNewInstance(list)
        } else {
            LogUtils.e("正在点击item, 不能刷新 ~^o^~ ")
        }
    }

    /**
     * Data and position are ignored, so every row uses the provider selected by type.
     */
    override fun getItemType(data: List<DeviceDetail>, position: Int): Int = type

    abstract class ItemProvider(
        private val isRoomDetail: Boolean = false,
    ) : BaseItemProvider<DeviceDetail>() {
        /**
         * Reused as scratch output by createColorStateList and overwritten on each call.
         */
        private val typedValue = TypedValue()

        protected fun isRoomDetail() = isRoomDetail

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            val context = helper.itemView.context

            val isOnline = isOnLine(item)
            val isGroup = isGroup(item)
            val isMeshBle = isMeshBle(item)
            val isBleConnected = isBleConnected(item)
            // A non-group card is disabled only when it is neither online nor connected over BLE.
            var disable = !isOnline && !isBleConnected

            // For groups the earlier result is replaced: a group is disabled only when the phone
            // has no network.
            if (isGroup) {
                disable = !NetworkUtils.isConnected()
            }

            // A group with a non-empty mac is never disabled, even offline. For example, a group
            // with mac set and no network still shows as enabled.
            if (isGroup && !TextUtils.isEmpty(item.mac)) {
                disable = false
            }

            // The item view is selected when the card is enabled, so selector drawables in the
            // layout can style disabled cards.
            helper.itemView.isSelected = !disable

            helper.getView<View>(R.id.btn_switch).tag = !isMeshBle

            val iconView = helper.getView<ImageView>(android.R.id.icon)
            iconView.alpha = if (disable) 0.48F else 1.0F

            // The tag remembers the icon URL last requested for this view, so a rebind with the
            // same icon skips reloading. A recycled view holding another item's URL loads again.
            if (iconView.tag?.toString() != item.icon) {
                iconView.tag = item.icon
                GlideApp.with(iconView)
                    .load(item.icon)
                    .placeholder(R.mipmap.ic_product_default)
                    .fitCenter()
                    .into(iconView)
            }

            // If no room is found for roomId, room_name is hidden. The grid provider overrides
            // this visibility afterwards.
            val roomDetail = AppDatabase.getInstance(context).roomDao().getRoomById(item.roomId)
            helper.setGone(R.id.room_name, roomDetail == null)
            helper.setText(R.id.room_name, roomDetail?.name)

            helper.getView<TextView>(android.R.id.title)
                ?.let {
                    it.text = item.name
                    // Only groups get an end drawable, a group marker that has its own disabled
                    // variant.
                    it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0,
                        if (!isGroup) {
                            0
                        } else {
                            if (disable) R.mipmap.ic_device_card_group_disable else R.mipmap.ic_device_card_group
                        },
                        0
                    )
                }
            val imageView = helper.getView<ImageView>(R.id.btn_switch)
            imageView.setImageResource(R.drawable.ic_device_card_switch_selector)
            // A switchStatus of -1 hides the switch but keeps its space because of INVISIBLE. A
            // value of 1 shows it selected.
            imageView.visibility = if (isShowSwitch(item)) View.VISIBLE else View.INVISIBLE
            imageView.alpha = if (disable) 0.24F else 1.0F
            imageView.isEnabled = !disable
            imageView.isSelected = item.switchStatus == 1

            val statusIconResId = getStatusIcon(item)
            helper.getView<AppCompatImageView>(R.id.icon_status)
                .apply {
                    setImageResource(statusIconResId)
                    // Only grid cards tint the status icon. List cards hide it and tint the
                    // title's end drawable instead.
                    if (this@ItemProvider is GridItemProvider) {
                        imageTintList = createColorStateList(statusIconResId)
                    }
                    // Shared groups keep the icon's space with INVISIBLE, so grid constraints
                    // anchored to icon_status still hold. Unshared groups remove it with GONE.
                    visibility = if (isGroup) {
                        if (item.isShare) View.INVISIBLE else View.GONE
                    } else {
                        View.VISIBLE
                    }
                }

            helper.setGone(R.id.icon_share, !item.isShare)
        }

        /**
         * The offline icon is always tinted grey. Any other status uses the theme's
         * zdk_device_status_color, falling back to colorAccent when the resolved value has no
         * resource id.
         */
        protected fun createColorStateList(@DrawableRes statusIconResId: Int): ColorStateList {
            return if (statusIconResId != R.mipmap.ic_device_card_offline) {
                // 使用主题中的状态颜色, 未设置时使用 colorAccent
                context.theme.resolveAttribute(R.attr.zdk_device_status_color, typedValue, true)
                if (typedValue.resourceId != Resources.ID_NULL) {
                    ColorStateList.valueOf(ContextCompat.getColor(context, typedValue.resourceId))
                } else {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.colorAccent)
                    )
                }
            } else {
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_999999))
            }
        }

        /**
         * For example, a single-connection BLE device that is connected is online but fails the
         * first branch, so it gets the BLE icon. A mesh device reported online also gets the BLE
         * icon. An online device that is neither kind gets the online icon, and everything else is
         * offline.
         */
        protected fun getStatusIcon(item: DeviceDetail): Int {
            val isOnLine = isOnLine(item)
            val isMeshBle = isMeshBle(item)
            val isSingleBle = isSingleBle(item)
            val isBleConnected = isBleConnected(item)

            return when {
                isOnLine && !isMeshBle && !isSingleBle -> R.mipmap.ic_device_card_online
                isBleConnected || isMeshBle && isOnLine -> R.mipmap.ic_device_card_ble
                else -> R.mipmap.ic_device_card_offline
            }
        }

        /**
         * 是否在线
         */
        protected fun isOnLine(item: DeviceDetail): Boolean {
            // Online means one of three cases: a single BLE device with a live connection, a
            // web/HF BLE product flagged online while the phone has network, or a mesh product
            // flagged online.
            return isSingleBle(item) && isBleConnected(item)
                    || Product.isWebBleHFProduct(item.deviceType) && item.isOnline && NetworkUtils.isConnected()
                    || Product.isBleMeshProduct(item.deviceType) && item.isOnline
        }

        /**
         * 是否是分组
         */
        protected fun isGroup(item: DeviceDetail)
            : Boolean = "zdk_group" == item.deviceType

        /**
         * 是否是mesh分组
         */
        protected fun isMeshGroup(item: DeviceDetail)
            : Boolean = "zdk_group" == item.deviceType && !TextUtils.isEmpty(item.mac)

        /**
         * 是否只显示名称
         */
        protected fun isOnlyName(item: DeviceDetail)
            : Boolean = isRoomDetail || item.roomId < 0 && !item.isShare

        /**
         * 是否连接
         */
        protected fun isBleConnected(item: DeviceDetail)
            : Boolean = BleDeviceConnector.getInstance().isConnected(item.deviceId)

        /**
         * 是否是mesh蓝牙设备
         */
        protected fun isMeshBle(item: DeviceDetail)
            : Boolean = Product.isBleMeshProduct(item.deviceType)

        /**
         * 是否是单连接蓝牙设备
         */
        protected fun isSingleBle(item: DeviceDetail)
            : Boolean = Product.isSingleBleProduct(item.deviceType)

        /**
         * 是否显示开获关按钮
         */
        protected fun isShowSwitch(item: DeviceDetail)
            : Boolean = item.switchStatus != -1

        /**
         * The cast throws unless name_box sits directly inside a ConstraintLayout, which both
         * layouts require.
         */
        protected fun getViewLayoutParams(view: View)
            : ConstraintLayout.LayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
    }

    class GridItemProvider(isRoomDetail: Boolean) : ItemProvider(isRoomDetail) {
        override val itemViewType: Int = TYPE_GRID
        override val layoutId = R.layout.layout_devices_grid_item

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            super.convert(helper, item)

            val nameBoxView = helper.getView<View>(R.id.name_box)

            // endToStart is cleared on every bind because recycled views keep the constraints of
            // their previous item. Only the centred cases set it again.
            val nameBoxLayoutParams = getViewLayoutParams(nameBoxView)
                .also { it.endToStart = ConstraintLayout.LayoutParams.UNSET }

            val isGroup = isGroup(item)

            if (!isGroup) {
                when {
                    // The name is centred vertically against the parent and kept clear of the
                    // status icon.
                    isOnlyName(item) -> { //中间显示
                        //noinspection ResourceType
                        nameBoxLayoutParams.apply {
                            bottomToTop = ConstraintLayout.LayoutParams.UNSET
                            bottomToBottom = ConstraintSet.PARENT_ID
                            bottomMargin = 0
                            endToStart = R.id.icon_status
                        }
                    }
                    else -> {
                        //noinspection ResourceType
                        nameBoxLayoutParams.apply {
                            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                            bottomToTop = R.id.icon_status
                            bottomMargin = SizeUtils.dp2px(3F)
                        }
                    }
                }
            } else {
                // Shared groups keep the name above the status icon, which stays INVISIBLE.
                // Unshared groups centre the name the same way as the name-only case.
                if (item.isShare) {
                    //noinspection ResourceType
                    nameBoxLayoutParams.apply {
                        bottomToTop = R.id.icon_status
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        bottomMargin = SizeUtils.dp2px(3F)
                    }
                } else {
                    //noinspection ResourceType
                    nameBoxLayoutParams.apply {
                        bottomMargin = 0
                        endToStart = R.id.icon_status
                        bottomToTop = ConstraintLayout.LayoutParams.UNSET
                        bottomToBottom = ConstraintSet.PARENT_ID
                    }
                }
            }
            // Assigning the params back is what makes the view request a new layout with the
            // changed constraints.
            nameBoxView.layoutParams = nameBoxLayoutParams
            // Overrides the base visibility: room names never show on grid cards inside room
            // detail or on group cards.
            helper.setGone(R.id.room_name, isRoomDetail() || isGroup(item))
        }
    }

    class ListItemProvider(isRoomDetail: Boolean) : ItemProvider(isRoomDetail) {
        override val itemViewType: Int = TYPE_LIST
        override val layoutId: Int = R.layout.layout_devices_list_item

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            super.convert(helper, item)

            val nameBoxView = helper.getView<View>(R.id.name_box)

            val nameBoxLayoutParams = getViewLayoutParams(nameBoxView)
            // The name box is pinned to the parent bottom only for unshared groups or name-only
            // items. For example, a shared group stays unpinned so there is room for the share
            // text below.
            nameBoxLayoutParams.bottomToBottom = if ((isGroup(item) || isOnlyName(item)) && !item.isShare) {
                ConstraintSet.PARENT_ID
            } else {
                ConstraintLayout.LayoutParams.UNSET
            }
            nameBoxView.layoutParams = nameBoxLayoutParams
            // The standalone status icon is always hidden in the list. For non-groups, status
            // moves to the title's end drawable.
            helper.setGone(R.id.icon_status, true)

            helper.getView<AppCompatTextView>(android.R.id.title)
                ?.let {
                    if (!isGroup(item)) {
                        val statusIcon = getStatusIcon(item)
                        it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0,
                            statusIcon,
                            0
                        )
                        // For non-groups this replaces the end drawable that the base convert had
                        // set to none, and tints it with the status colour.
                        TextViewCompat.setCompoundDrawableTintList(it, createColorStateList(statusIcon))
                    } else {
                        // Groups keep the base group marker untinted. Clearing the tint also
                        // removes any tint a recycled view carried from a device row.
                        TextViewCompat.setCompoundDrawableTintList(it, null)
                    }
                    // On shared items the room text becomes the from_share string, replacing the
                    // room name, even if no room was found.
                    if (item.isShare) {
                        helper.setGone(R.id.room_name, false)
                        helper.setText(R.id.room_name, R.string.from_share)
                    }
                    // List rows never show the share icon and rely on the room text instead.
                    helper.setGone(R.id.icon_share, true)
                }
        }
    }

    /**
     * Contents compare only online, name, switchStatus, roomId and icon. Changes to other fields,
     * such as isShare or mac, are not detected as a content change by this callback.
     */
    class DeviceDetailDiff : DiffUtil.ItemCallback<DeviceDetail>() {
        override fun areItemsTheSame(oldItem: DeviceDetail, newItem: DeviceDetail) =
            TextUtils.equals(oldItem.deviceId, newItem.deviceId)

        override fun areContentsTheSame(oldItem: DeviceDetail, newItem: DeviceDetail) =
            TextUtils.equals(oldItem.online, newItem.online)
                    && TextUtils.equals(oldItem.name, newItem.name)
                    && oldItem.switchStatus == newItem.switchStatus
                    && oldItem.roomId == newItem.roomId
                    && TextUtils.equals(oldItem.icon, newItem.icon)
    }
}
