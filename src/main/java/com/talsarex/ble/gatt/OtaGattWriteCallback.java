/*
 * Callback for OTA writes that also hands back the GattRequest, so the caller knows which packet
 * finished.
 */
package com.talsarex.ble.gatt;

import com.talsarex.ble.mesh.base.core.ble.GattRequest;
import com.talsarex.ble.mode.ProductDevice;

/**
 * OTA 数据包写入结果回调
 */
public interface OtaGattWriteCallback {
    void writeCallBack(ProductDevice device, GattRequest request, boolean success);
}
