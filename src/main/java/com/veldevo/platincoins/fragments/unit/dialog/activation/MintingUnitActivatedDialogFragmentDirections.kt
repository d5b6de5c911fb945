/*
 * Lists the navigation actions available from the activated dialog, each returned as a
 * NavDirections for a NavController to navigate with. Only toRootTransactions is built locally, as
 * an ActionOnlyNavDirections that carries just the action id and an empty argument bundle. Each
 * other method passes its parameters straight to the same-named GraphHomeDirections factory and
 * returns its result. Unlike the incorrect-account dialog's directions, this class has no farm
 * login action. The private constructor leaves the companion object as the only entry point.
 */
package com.veldevo.platincoins.fragments.unit.dialog.activation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class MintingUnitActivatedDialogFragmentDirections private constructor() {
  companion object {
    fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * When the caller passes no arguments, GraphHomeDirections receives the Kotlin defaults 0 and
     * "-?-".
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

    /**
     * dealId may be null and is forwarded as it is, while id must not be null.
     */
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
