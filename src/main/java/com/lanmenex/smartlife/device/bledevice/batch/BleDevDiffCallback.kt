/*
 * Tells the list diff that two scanned devices are the same row when their MAC addresses match,
 * and that a row needs redrawing only when its state changes; a change of name or icon alone does
 * not rebind it.
 */
package com.lanmenex.smartlife.device.bledevice.batch

import androidx.recyclerview.widget.DiffUtil
import com.talsarex.ble.mode.ProductScanDevice

class BleDevDiffCallback : DiffUtil.ItemCallback<ProductScanDevice>() {
    override fun areItemsTheSame(oldItem: ProductScanDevice, newItem: ProductScanDevice) =
        oldItem.macAddress == newItem.macAddress

    override fun areContentsTheSame(oldItem: ProductScanDevice, newItem: ProductScanDevice) =
        oldItem.state == newItem.state
}
