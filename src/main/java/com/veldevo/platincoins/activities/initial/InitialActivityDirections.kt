/*
 * Exposes the home graph's global navigation actions under this activity's name. Each function
 * delegates to GraphHomeDirections with its arguments unchanged, so destinations and argument
 * handling are decided there, not here. The private constructor means only the companion functions
 * are usable.
 */
package com.veldevo.platincoins.activities.initial

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

class InitialActivityDirections private constructor() {
  companion object {
    /**
     * Callers that omit the arguments forward requestCode 0 and the literal FROM default as they
     * are.
     */
    fun toCamera(
      requestCode: Int = 0,
      FROM: String = "-?-"
    ): NavDirections = GraphHomeDirections.toCamera(requestCode, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * force defaults to false and is forwarded either way.
     */
    fun toInitial(force: Boolean = false): NavDirections = GraphHomeDirections.toInitial(force)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * dealResult may be null and is passed through as it is, while ID is required.
     */
    fun toPlatinDealDonationScreen(ID: String, dealResult: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, dealResult)

    fun toSmartContractPaymentScreen(result: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(result)

    /**
     * The four minting unit functions differ only in destination, and each one forwards the same
     * Int id.
     */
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
