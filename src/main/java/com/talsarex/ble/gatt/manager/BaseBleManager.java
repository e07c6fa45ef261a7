/*
 * Binds one ProductDevice to a BleManager subclass and installs its connection observer. A private
 * GATT callback forwards the base library's lifecycle hooks (service check, initialisation, ready,
 * services invalidated) to abstract methods that subclasses implement, and keeps isDeviceReady in
 * step with the ready and invalidated hooks.
 */
package com.talsarex.ble.gatt.manager;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.talsarex.ble.gatt.GattWriteCallback;
import com.talsarex.ble.mode.ProductDevice;
import com.talsarex.ble.nrf.BleManager;
import com.talsarex.ble.nrf.observer.ConnectionObserver;

import java.util.UUID;

public abstract class BaseBleManager extends BleManager {

    /**
     * Starts at the standard BLE default ATT MTU of 23 bytes and is what getMtu reports; nothing
     * in this class changes it.
     */
    protected int mtu = MTU_SIZE_DEFAULT;

    public static final int MTU_SIZE_DEFAULT = 23;
    protected int maxMtu = MTU_SIZE_DEFAULT;

    /**
     * 等待的时间
     */
    protected long sleepTime = 200;

    protected ProductDevice mDevice;

    protected boolean isDeviceReady = false;

    protected ConnectionObserver mObserver;

    /**
     * device must be non-null, since it is bound to this manager first; the observer is both kept
     * in mObserver and registered with the base class.
     */
    public BaseBleManager(Context context, ProductDevice device, ConnectionObserver observer){
        super(context);
        device.setBleManager(this);
        this.mDevice = device;
        this.mObserver = observer;
        setConnectionObserver(observer);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        // Builds a fresh callback on each call; it reaches this manager's state through the
        // outer-class reference.
        return new ManagerGattCallback();
    }

    public  abstract void init();

    /**
     * 当断开连接的时候
     */
    public abstract void deviceDisconnected(BleManager manager);

    public abstract void deviceReady(BleManager manager);

    public abstract boolean isRequiredSupported(final BluetoothGatt gatt);

    public abstract void writeData(byte[] characteristic);

    public abstract void writeDataWithCallBack(byte[] characteristic, GattWriteCallback callback);

    public abstract void writeDataWithCallBack(byte[] characteristic, UUID serviceUUID, UUID characteristicUUID, GattWriteCallback callback);

    public abstract void writeDataWithMinSize(byte[] characteristic, GattWriteCallback callback);

    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        return false;
    }

    /**
     * Returns the MTU.
     * @return The MTU.
     */
    @Override
    public int getMtu() {
        return mtu;
    }

    /**
     * Each state hook sets isDeviceReady before calling the subclass method, so deviceReady and
     * deviceDisconnected already see the new value.
     */
    private class ManagerGattCallback extends BleManagerGattCallback {
        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            return BaseBleManager.this.isRequiredSupported(gatt);
        }

        @Override
        protected void onServicesInvalidated() {
            BaseBleManager.this.isDeviceReady = false;
            BaseBleManager.this.deviceDisconnected(BaseBleManager.this);
        }

        @Override
        protected void initialize() {
            BaseBleManager.this.init();
        }

        @Override
        protected void onDeviceReady() {
            BaseBleManager.this.isDeviceReady = true;
            BaseBleManager.this.deviceReady(BaseBleManager.this);
        }
    }
}
