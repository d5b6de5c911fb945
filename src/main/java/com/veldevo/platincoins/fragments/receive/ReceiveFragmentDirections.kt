/*
 * Gives the receive screen its navigation actions. Each one passes its arguments unchanged to the
 * matching action on GraphHomeDirections, so this screen reaches the home graph's global
 * destinations through the same directions.
 */
package com.veldevo.platincoins.fragments.receive

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

/**
 * The private constructor stops instances from being made. Callers use the companion functions,
 * which each return a NavDirections for a NavController.
 */
class ReceiveFragmentDirections private constructor() {
  companion object {
    /**
     * Both arguments are optional. A bare call sends scan target 0 and the default FROM literal.
     */
    fun toCamera(
      qrCodeScanTarget: Int = 0,
      FROM: String = "-?-"
    ): NavDirections = GraphHomeDirections.toCamera(qrCodeScanTarget, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * clearPin is passed on as false unless the caller sets it.
     */
    fun toInitial(
      clearPin: Boolean = false
    ): NavDirections = GraphHomeDirections.toInitial(clearPin)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(
      TRANSACTIONID: String
    ): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(
      QRRESULT: String
    ): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * ID is required while platinDealId may be null. Both are passed on as given.
     */
    fun toPlatinDealDonationScreen(
      ID: String,
      platinDealId: String?
    ): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(ID, platinDealId)

    fun toSmartContractPaymentScreen(
      qrResult: String?
    ): NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(qrResult)

    /**
     * These four minting unit actions each take an integer scan target and, unlike toCamera, give
     * it no default.
     */
    fun toMintingUnitActivation(
      qrCodeScanTarget: Int
    ): NavDirections = GraphHomeDirections.toMintingUnitActivation(qrCodeScanTarget)

    fun toMintingUnitDeactivation(
      qrCodeScanTarget: Int
    ): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(qrCodeScanTarget)

    fun toOldMintingUnitActivation(
      qrCodeScanTarget: Int
    ): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(qrCodeScanTarget)

    fun toOldMintingUnitDeactivation(
      qrCodeScanTarget: Int
    ): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(qrCodeScanTarget)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
