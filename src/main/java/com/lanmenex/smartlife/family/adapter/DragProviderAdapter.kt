/*
 * Shows DeviceDetail items in a draggable RecyclerView adapter, either as grid cards or as list
 * rows. One adapter-wide type decides which layout every row uses. Both item providers share the
 * adapter's selectedItem list: convert marks a row selected when its item is in that list, and
 * getSelectedDevices filters the current data by the same list. The base provider binds icon,
 * room, title and share badge, then each subclass adjusts that binding. DeviceDetailDiff matches
 * items by deviceId and compares only a few fields for content changes.
 */
package com.lanmenex.smartlife.family.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanmenex.smartlife.common.R
import com.lanmenex.smartlife.common.service.BleDeviceConnector
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.data.database.AppDatabase
import com.lanmenex.smartlife.data.database.entity.DeviceDetail
import com.lanmenex.smartlife.data.entity.Product
import java.util.LinkedList

class DragProviderAdapter(isRoomDetail: Boolean = false) : BaseProviderMultiAdapter<DeviceDetail>(), DraggableModule {

    /**
     * getItemType returns this for every position, so all rows switch layout together; rows
     * already bound keep their old view type until the adapter is notified of a change.
     */
    var type = TYPE_GRID

    /**
     * The same instance is passed to both providers in init, so anything callers add or remove
     * here is what convert and getSelectedDevices read; membership relies on DeviceDetail
     * equality.
     */
    val selectedItem by lazy { LinkedList<DeviceDetail>() }

    init {
        // Clicks on btn_switch inside any row are reported through the adapter's child click
        // listener rather than the row click.
        addChildClickViewIds(R.id.btn_switch)
        addItemProvider(GridItemProvider(isRoomDetail, selectedItem))
        addItemProvider(ListItemProvider(isRoomDetail, selectedItem))
    }


    override fun setNewInstance(list: MutableList<DeviceDetail>?) {
        super.setNewInstance(list)
    }


    /**
     * The data and position are ignored; the choice comes only from the type field.
     */
    override fun getItemType(data: List<DeviceDetail>, position: Int): Int {
        return type
    }

    /**
     * The result follows data order, not selection order, and drops selected entries that are no
     * longer in data; e.g. data [A, B, C] with selection [C, A] gives [A, C].
     */
    fun getSelectedDevices(): List<DeviceDetail> {
        return data.filter { selectedItem.indexOf(it) != -1 }
    }

    abstract class ItemProvider(protected val isRoomDetail: Boolean = false, private var mSelectedItem: LinkedList<DeviceDetail>) : BaseItemProvider<DeviceDetail>() {

        private val typedValue = TypedValue()
        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            val context = helper.itemView.context
            val group = isGroup(item)
            // Selection is recomputed on every bind, so a recycled view never keeps another item's
            // selected state.
            helper.itemView.isSelected = mSelectedItem.contains(item)
            //设备图标
            helper.getView<ImageView>(android.R.id.icon).apply {
                alpha = 1.0F
                // the tag caches the loaded icon url so the image is only reloaded when it changes
                if(this.tag?.toString() != item.icon) {
                    this.tag = item.icon
                    GlideApp.with(this)
                        .load(item.icon)
                        .placeholder(R.mipmap.ic_product_default)
                        .fitCenter()
                        .into(this)
                }
            }
            // The room is read from the database on each bind; when no room matches roomId,
            // room_name is hidden and its text is cleared.
            val room = AppDatabase.getInstance(context).roomDao().getRoomById(item.roomId)
            helper.setGone(R.id.room_name, room == null)
            helper.setText(R.id.room_name, room?.name)
            //设备名称
            helper.getView<TextView>(android.R.id.title)?.let {
                it.text = item.name
                // Passing 0 for the end drawable on non-groups removes a group badge left over
                // from a recycled row.
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (group) R.mipmap.ic_device_card_group else 0,
                    0
                )
            }
            helper.setGone(R.id.icon_share, !item.isShare)
            // The checkbox is shown for every item.
            helper.setGone(android.R.id.checkbox, false)
        }

        @DrawableRes
        protected fun getStatusIcon(item: DeviceDetail): Int {
            val online = isOnLine(item)
            val meshBle = isMeshBle(item)
            val singleBle = isSingleBle(item)
            val bleConnected = isBleConnected(item)
            // For example, an online device that is neither mesh nor single BLE gets the online
            // icon. A mesh device flagged online, or any device with a live BLE connection, gets
            // the BLE icon. Every other case gets the offline icon.
            return when {
                online && (!meshBle && !singleBle) -> R.mipmap.ic_device_card_online
                bleConnected || (meshBle && online) -> R.mipmap.ic_device_card_ble
                else -> R.mipmap.ic_device_card_offline
            }
        }

        protected fun isOnLine(item: DeviceDetail): Boolean {
            // A device counts as online in three cases. A single BLE product must have an active
            // connection. A web BLE HF product must be flagged online while the phone has a
            // network connection. A mesh product only needs to be flagged online.
            return (isSingleBle(item) && isBleConnected(item)) ||
                    (Product.isWebBleHFProduct(item.deviceType) && item.isOnline && NetworkUtils.isConnected()) ||
                    (Product.isBleMeshProduct(item.deviceType) && item.isOnline)
        }

        protected fun isGroup(item: DeviceDetail): Boolean {
            return "zdk_group" == item.deviceType
        }

        protected fun isMeshGroup(item: DeviceDetail): Boolean {
            // A mesh group is a group whose mac is present.
            return "zdk_group" == item.deviceType && !item.mac.isNullOrEmpty()
        }

        protected fun isOnlyName(item: DeviceDetail): Boolean {
            // Only the name is shown in room detail, or when the device has no room name and is
            // not shared.
            return isRoomDetail || (item.roomName.isNullOrEmpty() && !item.isShare)
        }

        protected fun isBleConnected(item: DeviceDetail): Boolean {
            return BleDeviceConnector.getInstance().isConnected(item.deviceId)
        }

        protected fun isMeshBle(item: DeviceDetail): Boolean {
            return Product.isBleMeshProduct(item.deviceType)
        }

        protected fun isSingleBle(item: DeviceDetail): Boolean {
            return Product.isSingleBleProduct(item.deviceType)
        }

        protected fun getViewLayoutParams(view: View): ConstraintLayout.LayoutParams {
            // The cast throws if the view's parent is not a ConstraintLayout, so callers must only
            // pass views placed in one.
            return (view.layoutParams as ConstraintLayout.LayoutParams)
        }
    }

    class GridItemProvider(isRoomDetail: Boolean, mSelectedItem: LinkedList<DeviceDetail>) :
        ItemProvider(isRoomDetail, mSelectedItem) {
        override val itemViewType: Int = TYPE_GRID
        override val layoutId: Int = R.layout.layout_drag_grid_item

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            super.convert(helper, item)

            // the previous listener is kept in the tag so a recycled view doesn't collect listeners
            if (helper.itemView.tag != null) {
                helper.itemView.removeOnAttachStateChangeListener(helper.itemView.tag as View.OnAttachStateChangeListener)
            }
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The shake restarts every time the row is attached to the window, for example
                    // when it scrolls back into view.
                    val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
                    helper.itemView.startAnimation(animation)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            }
            helper.itemView.addOnAttachStateChangeListener(listener)
            helper.itemView.tag = listener
        }
    }

    class ListItemProvider(isRoomDetail: Boolean, mSelectedItem: LinkedList<DeviceDetail>) :
        ItemProvider(isRoomDetail, mSelectedItem) {
        override val itemViewType: Int = TYPE_LIST
        override val layoutId: Int = R.layout.layout_drag_list_item

        override fun convert(helper: BaseViewHolder, item: DeviceDetail) {
            super.convert(helper, item)
            val nameBox = helper.getView<View>(R.id.name_box)
            val nameBoxLp = getViewLayoutParams(nameBox)
            // 0 is ConstraintLayout's parent id, so the name box is pinned to the parent's bottom
            // only for groups that are not shared; otherwise that constraint is removed.
            nameBoxLp.bottomToBottom = if (isGroup(item) && !item.isShare) {
                0
            } else {
                ConstraintSet.UNSET
            }
            // The params are assigned back so the changed constraint is applied to the layout.
            nameBox.layoutParams = nameBoxLp

            helper.getView<AppCompatTextView>(android.R.id.title)?.let {
                // For shared items this overrides the base binding, showing the "from share" text
                // in room_name even when no room was found.
                if (item.isShare) {
                    helper.setGone(R.id.room_name, false)
                    helper.setText(R.id.room_name, R.string.from_share)
                }
                // The list layout always hides the share icon, whatever the base binding set.
                helper.setGone(R.id.icon_share, true)
            }
        }
    }

    class DeviceDetailDiff : DiffUtil.ItemCallback<DeviceDetail>() {
        override fun areItemsTheSame(oldItem: DeviceDetail, newItem: DeviceDetail): Boolean {
            return TextUtils.equals(oldItem.deviceId, newItem.deviceId)
        }

        override fun areContentsTheSame(oldItem: DeviceDetail, newItem: DeviceDetail): Boolean {
            // Only online, name, switchStatus, roomId and icon are compared, so a change to any
            // other field, such as isShare, is not seen as a content change.
            return TextUtils.equals(oldItem.online, newItem.online) &&
                    TextUtils.equals(oldItem.name, newItem.name) &&
                    oldItem.switchStatus == newItem.switchStatus &&
                    oldItem.roomId == newItem.roomId &&
                    TextUtils.equals(oldItem.icon, newItem.icon)
        }
    }

    companion object {
        /**
         * These values are both the providers' itemViewType and what getItemType returns through
         * the type field.
         */
        const val TYPE_LIST = 1
        const val TYPE_GRID = 0
    }
}
