/*
 * Describes how to reach a secure box and can be passed between Android components as a
 * Parcelable; url derives the endpoint from protocol, address and port.
 */
package com.veldevo.platincoins.model.securebox

import android.os.Parcel
import android.os.Parcelable

data class SecureBoxConnection(
    val serialNumber: String,
    val macAddress: String,
    val ipAddress: String,
    val devicePublicKey: String,
    val rsaPublicKey: String,
    val boxId: String,
    val protocol: String,
    val port: Int
) : Parcelable {
    val url: String
        get() = "$protocol://$ipAddress:$port"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serialNumber)
        parcel.writeString(macAddress)
        parcel.writeString(ipAddress)
        parcel.writeString(devicePublicKey)
        parcel.writeString(rsaPublicKey)
        parcel.writeString(boxId)
        parcel.writeString(protocol)
        // port is written last as an int; createFromParcel reads seven strings and then one int,
        // so both sequences must stay aligned.
        parcel.writeInt(port)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecureBoxConnection> {
        override fun createFromParcel(parcel: Parcel): SecureBoxConnection {
            // Each !! throws if a string comes back null, rather than building an object with a
            // null in a non-null field.
            return SecureBoxConnection(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SecureBoxConnection?> {
            return arrayOfNulls(size)
        }
    }

}
