/*
 * Shows a bottom dialog that lists scanned BLE mesh products in a horizontal row, with a title
 * that counts them. The list can be filled before or after the view exists through either
 * setNewInstance overload, and duplicates are skipped by equality. Before the view is created,
 * only the backing list changes and onViewCreated reads it later. After that, the title and the
 * adapter are refreshed at once. Confirm and cancel both dismiss the dialog and pass the current
 * list to their listener.
 */
package com.lanmenex.smartlife.device.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talsarex.ble.mode.ProductScanDevice
import com.lanmenex.smartlife.common.utils.GlideApp
import com.lanmenex.smartlife.common.widget.dialog.internal.AbsBaseDialog
import com.lanmenex.smartlife.device.R

/**
 * The constructor is private, so instances come from with() or show() in the companion.
 */
class BleMeshFoundDialog private constructor(
    private var data: MutableList<ProductScanDevice>? = ArrayList(),
) : AbsBaseDialog<BleMeshFoundDialog>() {

    private var titleTv: TextView? = null
    private lateinit var adapter: BleDeviceAdapter
    var confirmListener: Consumer<List<ProductScanDevice>>? = null
    var cancelListener: Consumer<List<ProductScanDevice>>? = null
    override fun getLayoutRes() = R.layout.device_ble_mesh_device_dialog

    override fun getGravity() = Gravity.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not dismiss, so the dialog closes through its buttons.
        isCancelable = false
        adapter = BleDeviceAdapter()
        adapter.setNewInstance(data)
        view.findViewById<TextView>(android.R.id.title).let {
            // The count falls back to 0 when the list is null.
            it.text = it.context.getString(R.string.ble_mesh_found_count, data?.size ?: 0)
            titleTv = it
        }
        view.findViewById<RecyclerView>(android.R.id.list).run {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@BleMeshFoundDialog.adapter
        }
        view.findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            cancelListener?.accept(data)
        }
        view.findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            confirmListener?.accept(data)
        }
    }

    override fun onStart(dialog: Dialog?) {
        super.onStart(dialog)
        // Without a window there is nothing to size, so the layout step is skipped.
        val window = dialog?.window ?: return
        val lp = window.attributes
        lp.gravity = gravity
        // Uses full width, and the height comes from the base class's maxHeight.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        window.attributes = lp
    }

    fun setNewInstance(data: List<ProductScanDevice>): BleMeshFoundDialog {
        // Replaces the contents rather than appending. For example, input [A, A, B] leaves two
        // items, and the title reads 2.
        this.data?.clear()
        if (this.data == null) {
            this.data = ArrayList()
        }
        this.data?.let { currentData ->
            data.forEach { newData ->
                if (!currentData.contains(newData)) {
                    currentData.add(newData)
                }
            }
        }
        // Before onViewCreated the adapter is unset, so only the list is updated here.
        if (this::adapter.isInitialized) {
            titleTv?.text = titleTv?.context?.getString(R.string.ble_mesh_found_count, this.data?.size ?: 0)
            adapter.setNewInstance(this.data)
            adapter.notifyDataSetChanged()
        }
        return this
    }

    /**
     * Appends one device unless an equal one is already listed, so repeated scan hits do not
     * duplicate rows.
     */
    fun setNewInstance(device: ProductScanDevice): BleMeshFoundDialog {
        if (data == null) {
            data = ArrayList()
        }
        data?.apply {
            if (!contains(device)) {
                add(device)
            }
            if (this@BleMeshFoundDialog::adapter.isInitialized) {
                titleTv?.text = titleTv?.context?.getString(R.string.ble_mesh_found_count, this.size)
                adapter.setNewInstance(this)
                adapter.notifyDataSetChanged()
            }
        }
        return this
    }

    private class BleDeviceAdapter :
        BaseQuickAdapter<ProductScanDevice, BaseViewHolder>(R.layout.device_ble_mesh_device_dialog_item) {
        /**
         * Binds the product name, and shows a placeholder icon until the image loads.
         */
        override fun convert(holder: BaseViewHolder, item: ProductScanDevice) {
            holder.getView<TextView>(android.R.id.title).text = item.productName
            GlideApp.with(holder.itemView).load(item.productIcon)
                .placeholder(R.mipmap.ic_ble_mesh_device)
                .into(holder.getView<ImageView>(android.R.id.icon))
        }

    }

    companion object {
        fun with(): BleMeshFoundDialog = BleMeshFoundDialog()
        /**
         * Fills the list before showing, so the first layout already has the devices and count.
         */
        fun show(activity: AppCompatActivity, data: List<ProductScanDevice>) =
            with().setNewInstance(data).show(activity)
    }

    /**
     * Returns the dialog itself so calls can be chained.
     */
    fun show(activity: AppCompatActivity) = apply { doShow(activity) }
}
