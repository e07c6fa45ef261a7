/*
 * Declares a device connection queue: devices are added through addActionQueue, and the queued
 * actions are then started or cleared.
 */
package com.talsarex.ble.gatt.api;

import com.talsarex.ble.gatt.BConnectActionQueue;
import com.talsarex.ble.mode.ProductDevice;

public interface ConnectQueueApi {
    BConnectActionQueue addActionQueue(ProductDevice device);
    /**
     * 开始队列
     */
    void startQueueAction();
    /**
     * 清除队列中的任务
     */
    void clearQueueAction();
}
