/*
 * Parcelable holder for one node's online-status report. The Parcel constructor reads address, sn
 * and status in the same order that writeToParcel writes them.
 */
package com.talsarex.ble.mesh.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OnlineStatusInfo implements Parcelable {

    //上报的节点地址
    public int address;

    //当前上报到sn值
    public byte sn;

    //此节点地址下，在线灯状态
    public byte[] status;

    /**
     * status is left null here for the caller to fill.
     */
    public OnlineStatusInfo() {

    }

    protected OnlineStatusInfo(Parcel in) {
        address = in.readInt();
        sn = in.readByte();
        // createByteArray pairs with writeByteArray, so a null status written out comes back as
        // null.
        status = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(address);
        dest.writeByte(sn);
        dest.writeByteArray(status);
    }

    public static final Creator<OnlineStatusInfo> CREATOR = new Creator<OnlineStatusInfo>() {
        @Override
        public OnlineStatusInfo createFromParcel(Parcel in) {
            return new OnlineStatusInfo(in);
        }

        @Override
        public OnlineStatusInfo[] newArray(int size) {
            return new OnlineStatusInfo[size];
        }
    };
}
