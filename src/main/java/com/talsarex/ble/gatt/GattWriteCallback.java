/*
 * Single-method callback that reports whether a write to a device succeeded.
 */
package com.talsarex.ble.gatt;

import com.talsarex.ble.mode.ProductDevice;

/**
 * 写数据结果回调
 */
public interface GattWriteCallback {
    void writeCallBack(ProductDevice device, boolean success);
}
