/*
 * Gathers the navigation targets reachable from the already-deactivated dialog as NavDirections
 * factories in a companion object. The private constructor leaves the companion as the only entry
 * point. toRootTransactions builds an argument-free action from R.id.to_root_transactions. Every
 * other function passes its parameters unchanged to the same-named GraphHomeDirections function,
 * which decides the destination and arguments. The dialog fragment shown here calls only
 * toRootTransactions.
 */
package com.veldevo.platincoins.fragments.unit.dialog.deactivation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class MintingUnitAlreadyDeactivatedDialogFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries no arguments, so any back-stack handling comes from how this
     * action id is declared in the navigation graph.
     */
    fun toRootTransactions(): NavDirections = ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * The defaults are repeated here so callers can omit id and FROM; both values pass through
     * unchanged.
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
     * ID is required while value may be null, matching the forwarded signature.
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
