/*
 * Handles a vendor status payload: parse logs the bytes from index 3 onward as text, while mac and
 * pid travel through Android's Parcel. The protected constructor and writeToParcel handle them in
 * the same order, byte array first and then the int.
 */
package com.talsarex.ble.mesh.base.core.message.vendor;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;

import java.util.Arrays;

public class VendorStatusMessage extends StatusMessage implements Parcelable {

    private byte[] mac;
    private int pid;

    public static final Creator<VendorStatusMessage> CREATOR = new Creator<VendorStatusMessage>() {
        @Override
        public VendorStatusMessage createFromParcel(Parcel parcel) {
            return new VendorStatusMessage(parcel);
        }

        @Override
        public VendorStatusMessage[] newArray(int size) {
            return new VendorStatusMessage[size];
        }
    };

    public VendorStatusMessage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing one order without the
     * other would read pid from the wrong position.
     */
    protected VendorStatusMessage(Parcel in) {
        mac = in.createByteArray();
        pid = in.readInt();
    }

    @Override
    public void parse(byte[] params) {
        // Only payloads longer than four bytes are logged. For a 6-byte payload, indices 3 to 5
        // are decoded with the platform default charset, and a payload of exactly four bytes is
        // skipped.
        if (params.length > 4){
            byte[] praseByte = Arrays.copyOfRange(params, 3, params.length);
            LogUtils.e(new String(praseByte));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mac);
        dest.writeInt(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "MeshAddressStatusMessage{mac=, pid=}";
    }
}
