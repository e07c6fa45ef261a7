/*
 * Serialises BLE connect and disconnect actions. next always runs on the handler thread and starts
 * a queued device only when none is current. compileDevice clears the current device on its done
 * or fail callback and posts next again. The queue and currentDevice share this object's lock, and
 * the BLE calls run outside it.
 */
package com.talsarex.ble.gatt;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.talsarex.ble.gatt.api.ConnectQueueApi;
import com.talsarex.ble.gatt.manager.BaseBleManager;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.utils.BleConfig;
import com.talsarex.ble.utils.MeshLogger;

import java.util.LinkedList;

/**
 * Runs connect and disconnect actions one at a time on the manager's thread: the next action
 * starts when the current one is done, has failed, or its device reports a disconnect.
 */
public class BConnectActionQueue implements ConnectQueueApi {
    /**
     * Bound to the given thread's looper, so next always runs there.
     */
    private final Handler handler;
    private final LinkedList<ProductDevice> actions = new LinkedList<>();
    private ProductDevice currentDevice;

    public BConnectActionQueue(HandlerThread handlerThread) {
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public synchronized BConnectActionQueue addActionQueue(ProductDevice device) {
        actions.add(device);
        return this;
    }

    @Override
    public void startQueueAction() {
        // Extra calls while an action runs do nothing, because next returns when a device is
        // current.
        handler.post(this::next);
    }

    @Override
    public synchronized void clearQueueAction() {
        // Drops waiting actions only; the current action still completes.
        actions.clear();
    }

    public synchronized ProductDevice getCurrentDevice() {
        return currentDevice;
    }

    /**
     * 当前设备的动作结束，执行下一个
     */
    public void compileDevice(String mac) {
        synchronized (this) {
            // A MAC other than the current device's is ignored, so a stray callback cannot end
            // another action.
            if (currentDevice == null || !TextUtils.equals(currentDevice.getMacAddress(), mac)) {
                return;
            }
            currentDevice = null;
        }
        handler.post(this::next);
    }

    private void next() {
        ProductDevice device;
        synchronized (this) {
            if (currentDevice != null || actions.isEmpty()) {
                return;
            }
            device = actions.poll();
            currentDevice = device;
        }
        BaseBleManager manager = device.getBleManager();
        // Without a manager or Bluetooth device the entry is completed at once, so the queue moves
        // on instead of stalling.
        if (manager == null || device.getBluetoothDevice() == null) {
            MeshLogger.e("queue action without manager:" + device.getMacAddress());
            compileDevice(device.getMacAddress());
            return;
        }
        String mac = device.getMacAddress();
        if (device.isActionConnect()) {
            MeshLogger.e("queue connect:" + mac);
            // Both done and fail finish the action, so a failed connect never blocks later
            // entries.
            manager.connect(device.getBluetoothDevice())
                    .timeout(BleConfig.BLE_CONNECT_TIME_OUT)
                    .retry(BleConfig.BLE_CONNECT_RETRY_COUNT)
                    .useAutoConnect(false)
                    .done(d -> compileDevice(mac))
                    .fail((d, status) -> compileDevice(mac))
                    .enqueue();
        } else {
            MeshLogger.e("queue disconnect:" + mac);
            manager.disconnect()
                    .done(d -> compileDevice(mac))
                    .fail((d, status) -> compileDevice(mac))
                    .enqueue();
        }
    }
}
