/*
 * Gives the send screen its navigation requests by forwarding every call to GraphHomeDirections.
 * It adds no destinations or arguments of its own, and each result is whatever the shared action
 * returns. Callers pass the returned NavDirections to a navigation controller.
 */
package com.veldevo.platincoins.fragments.send

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

/**
 * Only the companion functions are meant to be used, because the private constructor blocks
 * instances.
 */
class SendFragmentDirections private constructor() {
  companion object {
    /**
     * Omitted arguments fall back to code type 0 and the default origin string before they reach
     * the shared action.
     */
    fun toCamera(codeType: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(codeType, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * initial defaults to false when it is left out.
     */
    fun toInitial(initial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(initial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * userWalletAddress may be null and is forwarded as is.
     */
    fun toPlatinDealDonationScreen(ID: String, userWalletAddress: String?):
        NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, userWalletAddress)

    /**
     * qrData may be null and is forwarded unchanged.
     */
    fun toSmartContractPaymentScreen(qrData: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(qrData)

    fun toMintingUnitActivation(id: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(id)

    fun toMintingUnitDeactivation(id: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(id)

    fun toOldMintingUnitActivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(id)

    fun toOldMintingUnitDeactivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(id)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    /**
     * As with every function here, no arguments are added or checked before delegating.
     */
    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
