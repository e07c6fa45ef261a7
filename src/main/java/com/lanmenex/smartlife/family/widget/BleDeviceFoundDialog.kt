/*
 * Shows a bottom-anchored dialog that the user cannot dismiss by back press or outside tap. It
 * lists scanned BLE products in a horizontal row under a title that shows their count. The field
 * data is the single list that the adapter, the title and both button listeners read. Either
 * setNewInstance overload can run before display, when it only fills data, or after onViewCreated,
 * when the adapter exists and it also refreshes the title and the rows. Each button dismisses the
 * dialog first and then hands the current list to its listener.
 */
package com.lanmenex.smartlife.family.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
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
import com.lanmenex.smartlife.family.R

/**
 * The constructor is private, so instances come from with() or show(). data starts as an empty
 * list.
 */
class BleDeviceFoundDialog private constructor(private var data: MutableList<ProductScanDevice>? = ArrayList()): AbsBaseDialog<BleDeviceFoundDialog>() {

    companion object{
        @JvmStatic
        fun with(): BleDeviceFoundDialog {
            return BleDeviceFoundDialog()
        }

        @JvmStatic
        fun show(activity: AppCompatActivity, data: List<ProductScanDevice>): BleDeviceFoundDialog {
            // Data is filled before doShow, so onViewCreated builds the adapter from the already
            // deduplicated list.
            return with().setNewInstance(data).show(activity)
        }
    }

    private var adapter: BleDeviceAdapter? = null
    /**
     * Both listeners may stay null. When a listener is set, it is called after dismiss() with the
     * same list the dialog displayed.
     */
    var confirmListener: Consumer<List<ProductScanDevice>>? = null
    var cancelListener: Consumer<List<ProductScanDevice>>? = null
    private var titleTv: TextView? = null

    override fun getLayoutRes(): Int = R.layout.family_ble_device_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With this off, the two buttons are the only way to close the dialog.
        isCancelable = false
        val adapter = BleDeviceAdapter()
        this.adapter = adapter
        // The adapter is given the data list itself, so later refills of data are what setList
        // then redraws.
        adapter.setNewInstance(data)
        titleTv = view.findViewById<TextView>(android.R.id.title).apply {
            text = context.getString(R.string.ble_mesh_found_count, data?.size ?: 0)
        }
        val listView = view.findViewById<RecyclerView>(android.R.id.list)
        listView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        listView.adapter = adapter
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
        dialog ?: return
        val window = dialog.window ?: return
        val param = window.attributes
        // gravity comes from getGravity, which is BOTTOM. The window spans the full width, and
        // maxHeight limits its height.
        param.gravity = gravity
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, maxHeight)
        window.attributes = param
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Clears the existing list and refills it instead of replacing it, skipping devices equal to
     * one already added. For example, [A, B, A] becomes [A, B] with a title count of 2. Before
     * onViewCreated the adapter is null, so only data changes.
     */
    fun setNewInstance(data: List<ProductScanDevice>): BleDeviceFoundDialog {
        val data1 = this.data
        data1?.clear()
        this.data = data1 ?: ArrayList()
        for (device in data) {
            if (!this.data!!.contains(device)) {
                this.data!!.add(device)
            }
        }
        if (adapter != null) {
            titleTv?.apply {
                // The title counts the deduplicated list.
                text = context.getString(R.string.ble_mesh_found_count, this@BleDeviceFoundDialog.data?.size ?: 0)
            }
            // The adapter gets the deduplicated list.
            adapter?.setList(this.data)
        }
        return this
    }

    /**
     * Appends the device unless an equal one is already present. Adding B to [A, B] leaves the
     * size at 2, and the title and rows are redrawn unchanged.
     */
    fun setNewInstance(device: ProductScanDevice): BleDeviceFoundDialog {
        val data = this.data ?: ArrayList()
        this.data = data
        if (!data.contains(device)) {
            data.add(device)
        }
        if (adapter != null) {
            titleTv?.apply {
                text = context.getString(R.string.ble_mesh_found_count, data.size)
            }
            adapter?.setList(this.data)
        }
        return this
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    fun show(activity: AppCompatActivity): BleDeviceFoundDialog {
        super.doShow(activity)
        return this
    }

    /**
     * Each row shows productName and the product icon, with a fallback placeholder image. Any
     * exception during binding is swallowed, so a failing row can be left partly filled.
     */
    private class BleDeviceAdapter: BaseQuickAdapter<ProductScanDevice, BaseViewHolder>(R.layout.family_ble_device_dialog_item){
        override fun convert(holder: BaseViewHolder, item: ProductScanDevice) {
            try {
                holder.getView<TextView>(android.R.id.title).text = item.productName
                GlideApp.with(holder.itemView).load(item.productIcon).placeholder(R.mipmap.ic_ble_mesh_device).into(holder.getView<ImageView>(android.R.id.icon))
            } catch (ignore: Exception) {
            }
        }
    }
}
