/*
 * Builds the Gson-serialized body for registering a wallet, made of two parts: the main wallet's
 * address with its public key in hex, and a device record of type, id and push token. Both parts
 * have defaults filled from the credential holder, app info provider and default shared
 * preferences, so a caller can usually construct it with no arguments.
 */
package com.veldevo.platincoins.rest.v3.request

import androidx.preference.PreferenceManager
import com.google.gson.annotations.SerializedName
import com.veldevo.platincoins.domain.provider.appinfo.SimpleAppInfoProvider
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.v3.WalletType
import com.veldevo.platincoins.utils.CredentialHolder

/**
 * Each construction that uses the defaults reads the current wallet address, key and stored
 * push_token preference at that moment. A null device id or push token is sent as an empty string.
 */
data class RegisterWalletRequestParams(
        @SerializedName("address")
        val address: Address = Address(
                walletType = WalletType.MAIN,
                address = CredentialHolder.getInstance().getWalletAddress(appContext),
                pubKey = CredentialHolder.getInstance().key.key.publicKeyAsHex
        ),
        @SerializedName("device")
        val device: Device = Device(
                type = "android",
                uuid = SimpleAppInfoProvider.getDefault().deviceId ?: "",
                pushToken = PreferenceManager.getDefaultSharedPreferences(appContext)
                        .getString("push_token", "") ?: ""
        )
) {
    data class Address(
            @SerializedName("type")
            val walletType: WalletType,
            @SerializedName("address")
            val address: String,
            @SerializedName("pubKey")
            val pubKey: String
    )

    data class Device(
            @SerializedName("type")
            val type: String,
            @SerializedName("uuid")
            val uuid: String,
            @SerializedName("pushToken")
            val pushToken: String
    )
}
