/*
 * Moves one device's id, icon, MAC, type, name, room name and room id through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel both follow the same fixed order: three non-null
 * strings, three nullable strings, then the room id as an int.
 */
package com.lanmenex.smartlife.data.entity

import android.os.Parcel
import android.os.Parcelable

data class BatchModifyDevice(
    val deviceId: String,
    val icon: String,
    var mac: String = "",
    var deviceType: String? = "",
    var name: String? = "",
    var roomName: String? = null,
    var roomId: Int = -1
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(icon)
        parcel.writeString(mac)
        parcel.writeString(deviceType)
        parcel.writeString(name)
        parcel.writeString(roomName)
        parcel.writeInt(roomId)
    }

    companion object CREATOR : Parcelable.Creator<BatchModifyDevice> {
        override fun createFromParcel(parcel: Parcel): BatchModifyDevice {
            // Values are read back strictly by position, so a field added to one method must sit
            // at the same position in the other.
            return BatchModifyDevice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BatchModifyDevice?> {
            return arrayOfNulls(size)
        }
    }
}
