/*
 * Builds the NavDirections for destinations reachable from the incorrect-activation-wallet dialog.
 * The fragment uses toRootTransactions from its onDismiss. The private constructor leaves only the
 * companion functions. Every other function is a one-line pass-through to the GraphHomeDirections
 * function of the same name, so the bundle keys and any default handling live in
 * GraphHomeDirections, not here.
 */
package com.veldevo.platincoins.fragments.unit.dialog.activation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class MintingUnitIncorrectActivationWalletDialogFragmentDirections private constructor() {
  companion object {
    /**
     * The action is built locally from R.id.to_root_transactions with no arguments, so the
     * destination receives an empty argument set from this call.
     */
    fun toRootTransactions(): NavDirections =
        ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * Omitted arguments become 0 and the fixed FROM default string before
     * GraphHomeDirections.toCamera sees them.
     */
    fun toCamera(`super`: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(`super`, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    fun toInitial(initial: Boolean = false): NavDirections =
        GraphHomeDirections.toInitial(initial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(
      TRANSACTIONID: String
    ): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(
      QRRESULT: String
    ): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * ID and the nullable address are forwarded in the same order and unchanged, with null allowed
     * for the address.
     */
    fun toPlatinDealDonationScreen(
      ID: String,
      platinDealCryptoAddress: String?
    ): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(
        ID,
        platinDealCryptoAddress
    )

    fun toSmartContractPaymentScreen(smartContractId: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(smartContractId)

    fun toMintingUnitActivation(mintingUnitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(mintingUnitId)

    fun toMintingUnitDeactivation(mintingUnitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(mintingUnitId)

    fun toOldMintingUnitActivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(id)

    fun toOldMintingUnitDeactivation(id: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(id)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
