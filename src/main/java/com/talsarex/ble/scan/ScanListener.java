package com.talsarex.ble.scan;

import com.talsarex.ble.mode.ProductScanDevice;

import java.util.List;

/**
 * 扫描结果回调
 */
public interface ScanListener {
    /**
     * 发现一个新设备
     */
    void onDeviceFound(ProductScanDevice device);

    /**
     * 扫描结束，返回本次发现的设备
     */
    void onFinish(List<ProductScanDevice> devices);
}
