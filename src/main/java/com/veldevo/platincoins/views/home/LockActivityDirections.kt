/*
 * Hands out the home graph's navigation actions for the lock screen by forwarding each call to
 * GraphHomeDirections with its arguments unchanged. The class holds no state and cannot be
 * instantiated, so every entry point is a companion function returning the NavDirections that
 * GraphHomeDirections builds.
 */
package com.veldevo.platincoins.views.home

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

class LockActivityDirections private constructor() {
  companion object {
    /**
     * Callers that leave out arguments get composeFeatures 0 and FROM "-?-", which are filled in
     * here before forwarding.
     */
    fun toCamera(
      composeFeatures: Int = 0,
      FROM: String = "-?-"
    ): NavDirections = GraphHomeDirections.toCamera(composeFeatures, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * With no argument, initial is passed on as false.
     */
    fun toInitial(initial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(initial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * ID is required, while pimId may be null and is forwarded as null without any check.
     */
    fun toPlatinDealDonationScreen(
      ID: String,
      pimId: String?
    ): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(ID, pimId)

    fun toSmartContractPaymentScreen(inputReceiver: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(inputReceiver)

    /**
     * The new and old activation and deactivation functions all take the same Int but lead to four
     * separate destinations, so the function chosen, not the id, picks the screen.
     */
    fun toMintingUnitActivation(mintingUnitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(mintingUnitId)

    fun toMintingUnitDeactivation(mintingUnitId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(mintingUnitId)

    fun toOldMintingUnitActivation(mintingUnitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(mintingUnitId)

    fun toOldMintingUnitDeactivation(mintingUnitId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(mintingUnitId)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
