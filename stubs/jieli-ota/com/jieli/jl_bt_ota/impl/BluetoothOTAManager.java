// Stands in for the JieLi OTA SDK (jl_bt_ota): the upgrade manager, which sends the firmware over the app's own BLE link in frames of the configured MTU.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.util.Arrays;

/**
 * The app supplies the link (device, gatt, sending); the manager checks the firmware and sends
 * it in order, reporting progress.
 */
public abstract class BluetoothOTAManager {
    public static final int ERR_NO_DEVICE = 0x1001, ERR_NO_FIRMWARE = 0x1002, ERR_SEND = 0x1003;

    protected final Context context;
    private BluetoothOTAConfigure configure = new BluetoothOTAConfigure();
    private BluetoothDevice connectedDevice;
    private int mtu = 20;
    private volatile boolean cancelled;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public abstract void errorEventCallback(BaseError error);

    public void configure(BluetoothOTAConfigure configure) {
        this.configure = configure;
        this.mtu = configure.getMtu();
    }

    /**
     * @param status 1 connected, 0 disconnected
     */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        connectedDevice = status == 1 ? device : null;
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.mtu = mtu;
        }
    }

    public void startOTA(IUpgradeCallback callback) {
        cancelled = false;
        BluetoothDevice device = connectedDevice != null ? connectedDevice : getConnectedDevice();
        byte[] firmware = configure.getFirmwareFileData();
        if (device == null || firmware == null || firmware.length == 0) {
            fail(callback, device == null ? ERR_NO_DEVICE : ERR_NO_FIRMWARE, "cannot start");
            return;
        }
        // The file check is reported done at once (type 0 at 100) after only a null or empty test.
        // The firmware then goes out as raw chunks of mtu bytes with no further exchange with the
        // device, unlike the JieLi SDK, which runs the upgrade through its command protocol with
        // the device.
        callback.onStartOTA();
        callback.onProgress(0, 100);
        int packet = Math.max(1, mtu);
        for (int offset = 0; offset < firmware.length; offset += packet) {
            if (cancelled) {
                callback.onCancelOTA();
                return;
            }
            byte[] data = Arrays.copyOfRange(firmware, offset, Math.min(firmware.length, offset + packet));
            if (!sendDataToDevice(device, data)) {
                fail(callback, ERR_SEND, "send failed");
                return;
            }
            callback.onProgress(1, Math.min(firmware.length, offset + packet) * 100f / firmware.length);
        }
        callback.onStopOTA();
    }

    private void fail(IUpgradeCallback callback, int code, String message) {
        BaseError error = new BaseError(code, message);
        errorEventCallback(error);
        callback.onError(error);
    }

    public void cancelOTA() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        connectedDevice = null;
    }
}
