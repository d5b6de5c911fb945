/*
 * Activation details that can be passed between Android components as a Parcelable, written and
 * read back field by field.
 */
package com.veldevo.platincoins.model.securebox

import android.os.Parcel
import android.os.Parcelable

data class ActivationData(
    val serialNumber: String,
    val devicePublicKey: String,
    val macAddress: String
) : Parcelable {
    /**
     * Fields are written in constructor order; createFromParcel must read them back in the same
     * order, or values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialNumber)
        parcel.writeString(devicePublicKey)
        parcel.writeString(macAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActivationData> {
        override fun createFromParcel(parcel: Parcel): ActivationData {
            // readString is nullable in the platform API; each !! turns a null into a
            // NullPointerException instead of an object with a null field.
            return ActivationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActivationData?> {
            return arrayOfNulls(size)
        }
    }
}
