/*
 * Carries one device through provisioning. The Bluetooth device, UUID and assigned unicast address
 * are fixed at construction. The caller may set the static OOB value and the fallback choice, and
 * the results (capabilities and device key) are stored through setters. Both results are null
 * until set.
 */
package com.talsarex.ble.mesh.base.entity;

import android.bluetooth.BluetoothDevice;

import com.talsarex.ble.mesh.base.util.Arrays;

/**
 * A device being provisioned: its link, UUID and the unicast address it gets; the engine fills in
 * its capabilities and the device key.
 */
public class ProvisioningDevice {
    private final BluetoothDevice bluetoothDevice;
    private final byte[] deviceUUID;
    /**
     * Final, so the address is chosen before this object exists and cannot change on it.
     */
    private final int unicastAddress;
    /** static OOB value; null for no OOB */
    private byte[] authValue;
    /** whether to fall back to no-OOB when the device asks for static OOB and none is given */
    private boolean autoUseNoOOB = true;
    /**
     * Null until setDeviceCapability is called.
     */
    private DeviceCapability deviceCapability;
    /**
     * Null until setDeviceKey is called, then kept as the given array.
     */
    private byte[] deviceKey;

    public ProvisioningDevice(BluetoothDevice bluetoothDevice, byte[] deviceUUID, int unicastAddress) {
        this.bluetoothDevice = bluetoothDevice;
        this.deviceUUID = deviceUUID;
        this.unicastAddress = unicastAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public byte[] getAuthValue() {
        return authValue;
    }

    public void setAuthValue(byte[] authValue) {
        this.authValue = authValue;
    }

    public boolean isAutoUseNoOOB() {
        return autoUseNoOOB;
    }

    public void setAutoUseNoOOB(boolean autoUseNoOOB) {
        this.autoUseNoOOB = autoUseNoOOB;
    }

    public DeviceCapability getDeviceCapability() {
        return deviceCapability;
    }

    public void setDeviceCapability(DeviceCapability deviceCapability) {
        this.deviceCapability = deviceCapability;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    @Override
    public String toString() {
        // Only the UUID as hex and the address appear; the auth value and device key are left out
        // of the text.
        return "ProvisioningDevice{uuid=" + Arrays.bytesToHexString(deviceUUID)
                + ", unicastAddress=" + unicastAddress + "}";
    }

    /**
     * What the device reports in Provisioning Capabilities.
     */
    public static class DeviceCapability {
        /**
         * Number of elements as reported by the device.
         */
        public int eleNum;
        /** static OOB information available */
        public boolean staticOOB;

        /**
         * The fields are public, so they can still be changed after construction.
         */
        public DeviceCapability(int eleNum, boolean staticOOB) {
            this.eleNum = eleNum;
            this.staticOOB = staticOOB;
        }
    }
}
