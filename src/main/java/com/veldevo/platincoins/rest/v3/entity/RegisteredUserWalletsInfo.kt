/*
 * Holds registration info for the farm and main wallets; either may be null.
 */
package com.veldevo.platincoins.rest.v3.entity

data class RegisteredUserWalletsInfo(
    val farmWalletRegistrationInfo: WalletRegistrationInfo?,
    val mainWalletRegistrationInfo: WalletRegistrationInfo?
)
