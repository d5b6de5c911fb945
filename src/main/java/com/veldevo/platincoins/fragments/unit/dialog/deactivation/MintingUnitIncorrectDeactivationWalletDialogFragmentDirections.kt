/*
 * Builds the navigation directions for the incorrect-wallet dialog. toRootTransactions builds its
 * action locally with no arguments. All the other functions hand their parameters straight to the
 * same-named GraphHomeDirections function, so the global home-graph actions can also be reached
 * from this dialog. The class cannot be constructed; only its companion functions are used.
 */
package com.veldevo.platincoins.fragments.unit.dialog.deactivation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class MintingUnitIncorrectDeactivationWalletDialogFragmentDirections private constructor() {
  companion object {
    /**
     * This is the action the incorrect-wallet dialog fires on dismiss. It carries just the action
     * id with an empty argument bundle.
     */
    fun toRootTransactions(): NavDirections =
        ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * Called with no arguments, this forwards id 0 and the FROM default literally as written.
     */
    fun toCamera(id: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(id, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * The default makes toInitial() pass initial = false.
     */
    fun toInitial(initial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(initial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * dealId is nullable and passed through untouched; ID is required.
     */
    fun toPlatinDealDonationScreen(ID: String, dealId: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, dealId)

    /**
     * contractId may be null and reaches GraphHomeDirections unchanged.
     */
    fun toSmartContractPaymentScreen(contractId: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(contractId)

    /**
     * unitId is passed through without any check here.
     */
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
