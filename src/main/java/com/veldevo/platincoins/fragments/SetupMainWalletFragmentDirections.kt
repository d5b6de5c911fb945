/*
 * Exposes the navigation actions for the main-wallet setup screen by passing every call straight
 * to the matching GraphHomeDirections factory, so this class adds no logic of its own. Callers
 * hand the returned NavDirections to a NavController, and all arguments and defaults pass through
 * unchanged.
 */
package com.veldevo.platincoins.fragments

import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections

/**
 * The private constructor leaves the companion object as the only entry point, so no instance is
 * ever created.
 */
class SetupMainWalletFragmentDirections private constructor() {
  companion object {
    /**
     * Defaults are applied here before forwarding, so toCamera() with no arguments sends id 0 and
     * the default FROM string.
     */
    fun toCamera(id: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(id, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(flag: Boolean = false): NavDirections = GraphHomeDirections.toInitial(flag)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * A null extra is forwarded as is, and GraphHomeDirections decides how it is handled.
     */
    fun toPlatinDealDonationScreen(ID: String, extra: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    fun toSmartContractPaymentScreen(id: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(id)

    fun toMintingUnitActivation(id: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(id)

    fun toMintingUnitDeactivation(id: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(id)

    fun toOldMintingUnitActivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(id)

    fun toOldMintingUnitDeactivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(id)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
