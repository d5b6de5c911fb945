/*
 * Lists the navigation targets reachable from the deactivation confirmation dialog as
 * NavDirections factories in a companion object; the private constructor means no instances are
 * made. toRootTransactions wraps R.id.to_root_transactions in an argument-free action. Each
 * remaining function forwards its parameters unchanged to the same-named GraphHomeDirections
 * function. The confirmation dialog shown here uses only toRootTransactions.
 */
package com.veldevo.platincoins.fragments.unit.dialog.deactivation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class MintingUnitDeactivatedDialogFragmentDirections private constructor() {
  companion object {
    /**
     * No arguments are attached; whatever popping or destination choice happens comes from the
     * graph's definition of this action id.
     */
    fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * The defaults match the forwarded call, so omitting id or FROM gives the same result as
     * passing them explicitly.
     */
    fun toCamera(id: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(id, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(initial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(initial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * ID must not be null, while value may be null.
     */
    fun toPlatinDealDonationScreen(ID: String, value: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, value)

    fun toSmartContractPaymentScreen(value: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(value)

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
