/*
 * Builds the NavDirections for every destination the already-activated dialog can navigate to. The
 * private constructor means the class is used only through its companion functions. Every function
 * except toRootTransactions passes its arguments unchanged to the GraphHomeDirections function of
 * the same name, so argument bundles and defaults beyond this file are decided there.
 */
package com.veldevo.platincoins.fragments.unit.dialog.activation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class MintingUnitAlreadyActivatedDialogFragmentDirections private constructor() {
  companion object {
    /**
     * This is the only action built here. It is an ActionOnlyNavDirections that carries just the
     * action id R.id.to_root_transactions and no argument bundle.
     */
    fun toRootTransactions(): NavDirections =
        ActionOnlyNavDirections(R.id.to_root_transactions)

    /**
     * The defaults are applied here before forwarding. A call with no arguments passes 0 and the
     * fixed FROM default string on to GraphHomeDirections.toCamera.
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
     * The nullable address is passed through as it is, and anything done with a null value happens
     * in GraphHomeDirections.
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
