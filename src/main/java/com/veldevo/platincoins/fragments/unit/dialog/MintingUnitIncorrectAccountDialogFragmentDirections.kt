/*
 * Supplies the navigation actions reachable from this dialog as NavDirections objects, through a
 * companion object whose holder class has a private constructor and is never instantiated. Two
 * actions, the farm login screen and the root transactions screen, are built here as
 * ActionOnlyNavDirections, which carry only an action id and no arguments. Every other method
 * passes its arguments unchanged to the same-named GraphHomeDirections factory. Callers hand the
 * returned object to a NavController's navigate call.
 */
package com.veldevo.platincoins.fragments.unit.dialog

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class MintingUnitIncorrectAccountDialogFragmentDirections private constructor() {
  companion object {
    /**
     * This local action has no arguments, and NavController resolves it only if
     * R.id.to_farmLoginScreen is an action reachable from the current destination.
     */
    fun toFarmLoginScreen(): NavDirections = ActionOnlyNavDirections(R.id.to_farmLoginScreen)

    fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * Kotlin defaults apply when the caller omits code or from, so toCamera() forwards 0 and "-?-"
     * to GraphHomeDirections.
     */
    fun toCamera(code: Int = 0, from: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(code, from)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(isInitial: Boolean = false): NavDirections =
        GraphHomeDirections.toInitial(isInitial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(transactionId: String): NavDirections =
        GraphHomeDirections.toExplorer(transactionId)

    fun toPlatinHeroDonationScreen(qrResult: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(qrResult)

    fun toPlatinDealDonationScreen(id: String, dealId: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(id, dealId)

    fun toSmartContractPaymentScreen(contractId: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(contractId)

    fun toMintingUnitActivation(unitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(unitId)

    fun toMintingUnitDeactivation(unitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(unitId)

    fun toOldMintingUnitActivation(unitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(unitId)

    fun toOldMintingUnitDeactivation(unitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(unitId)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
