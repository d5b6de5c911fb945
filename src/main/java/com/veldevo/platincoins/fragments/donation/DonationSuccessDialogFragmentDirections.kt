/*
 * Builds NavDirections for the actions reachable from the donation success dialog. Unlike the
 * error dialog's directions, it defines no action of its own. Every function forwards its
 * parameters unchanged to the same-named GraphHomeDirections function and returns that result. The
 * private constructor makes the companion the only entry point.
 */
package com.veldevo.platincoins.fragments.donation

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

class DonationSuccessDialogFragmentDirections private constructor() {
  companion object {
    /**
     * The defaults exitTo 0 and FROM "-?-" are filled in here when omitted, then passed on as
     * given.
     */
    fun toCamera(exitTo: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(exitTo,
            FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(refreshData: Boolean = false): NavDirections = GraphHomeDirections.toInitial(refreshData)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * platinDealId may be null while ID may not, and both reach GraphHomeDirections as given.
     */
    fun toPlatinDealDonationScreen(ID: String, platinDealId: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, platinDealId)

    /**
     * A null smartContractId is forwarded without any check.
     */
    fun toSmartContractPaymentScreen(smartContractId: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(smartContractId)

    fun toMintingUnitActivation(id: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(id)

    fun toMintingUnitDeactivation(id: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(id)

    fun toOldMintingUnitActivation(id: Int): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(id)

    fun toOldMintingUnitDeactivation(id: Int): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(id)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
