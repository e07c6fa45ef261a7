/*
 * Wraps one Bluetooth scan result: the device, its signal strength and its raw scan record. It can
 * be passed through a Parcel, and equality is defined by device plus record content.
 */
package com.talsarex.ble.mesh.base.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class AdvertisingDevice implements Parcelable {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public AdvertisingDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. The extra length int sizes the
     * array, and readByteArray then checks its own stored length against that size.
     */
    public AdvertisingDevice(Parcel parcel) {
        device = parcel.readParcelable(getClass().getClassLoader());
        rssi = parcel.readInt();
        scanRecord = new byte[parcel.readInt()];
        parcel.readByteArray(scanRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, 0);
        dest.writeInt(rssi);
        // scanRecord must be non-null here.
        dest.writeInt(scanRecord.length);
        dest.writeByteArray(scanRecord);
    }

    public static final Parcelable.Creator<AdvertisingDevice> CREATOR = new Creator<AdvertisingDevice>() {
        @Override
        public AdvertisingDevice createFromParcel(Parcel in) {
            return new AdvertisingDevice(in);
        }

        @Override
        public AdvertisingDevice[] newArray(int size) {
            return new AdvertisingDevice[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AdvertisingDevice) {
            AdvertisingDevice advertisingDevice = (AdvertisingDevice) obj;
            // rssi is ignored, so two sightings of the same device with the same record are equal
            // even when their signal strengths differ.
            if (advertisingDevice.device.equals(device) && Arrays.equals(advertisingDevice.scanRecord, scanRecord)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only device, which stays consistent with equals because equal instances share an
        // equal device.
        return device.hashCode();
    }
}
