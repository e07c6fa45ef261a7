/*
 * Handles a ZDK vendor status payload. parse only logs the parameters as hex and does not fill mac
 * or pid, which are carried through Parcel by the protected constructor and writeToParcel.
 */
package com.talsarex.ble.mesh.base.core.message.vendor.zdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.LogUtils;
import com.talsarex.ble.mesh.base.core.message.StatusMessage;
import com.talsarex.ble.mesh.base.util.Arrays;

public class ZDKVendorStatusMessage extends StatusMessage implements Parcelable {

    private byte[] mac;
    private int pid;

    public static final Creator<ZDKVendorStatusMessage> CREATOR = new Creator<ZDKVendorStatusMessage>() {
        @Override
        public ZDKVendorStatusMessage createFromParcel(Parcel parcel) {
            return new ZDKVendorStatusMessage(parcel);
        }

        @Override
        public ZDKVendorStatusMessage[] newArray(int size) {
            return new ZDKVendorStatusMessage[size];
        }
    };

    public ZDKVendorStatusMessage() {
    }

    /**
     * Must read in writeToParcel's order, byte array then int, or pid would be taken from the
     * wrong position.
     */
    protected ZDKVendorStatusMessage(Parcel in) {
        mac = in.createByteArray();
        pid = in.readInt();
    }

    @Override
    public void parse(byte[] params) {

        // An empty parameter array is skipped, so nothing is logged for a reply without
        // parameters.
        if (params.length > 0) {
            LogUtils.e("zdk vendor params:" + Arrays.bytesToHexString(params));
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
