/*
 * Lists the navigation targets reachable from the accept-legal-documents screen.
 * toRootTransactions uses a local action id. Every other function forwards its arguments unchanged
 * to the matching GraphHomeDirections function, so this screen can reach the graph-wide
 * destinations. The private constructor leaves only the companion functions as entry points.
 */
package com.veldevo.platincoins.fragments.oauth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class AcceptLegalDocumentsFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, with no arguments bundled.
     */
    fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * When callers omit the arguments, the defaults jumpId = 0 and FROM = "-?-" are forwarded to
     * GraphHomeDirections as they are.
     */
    fun toCamera(jumpId: Int = 0, FROM: String = "-?-"): NavDirections =
            GraphHomeDirections.toCamera(jumpId, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * fromFirebase defaults to false when it is not given.
     */
    fun toInitial(fromFirebase: Boolean = false): NavDirections =
            GraphHomeDirections.toInitial(fromFirebase)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
            GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
            GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * dealName may be null and is passed through without a check.
     */
    fun toPlatinDealDonationScreen(ID: String, dealName: String?): NavDirections =
            GraphHomeDirections.toPlatinDealDonationScreen(ID, dealName)

    /**
     * no1Data may be null and is forwarded unchanged.
     */
    fun toSmartContractPaymentScreen(no1Data: String?): NavDirections =
            GraphHomeDirections.toSmartContractPaymentScreen(no1Data)

    fun toMintingUnitActivation(mintId: Int): NavDirections =
            GraphHomeDirections.toMintingUnitActivation(mintId)

    fun toMintingUnitDeactivation(mintId: Int): NavDirections =
            GraphHomeDirections.toMintingUnitDeactivation(mintId)

    fun toOldMintingUnitActivation(mintId: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitActivation(mintId)

    fun toOldMintingUnitDeactivation(mintId: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitDeactivation(mintId)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
