/*
 * Gives VendingFragment a set of navigation actions that each forward to GraphHomeDirections with
 * the same arguments, so every destination reachable from here is a global action of the home
 * graph. The private constructor leaves the companion as the only way to use the class.
 */
package com.veldevo.platincoins.activities.vending

import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections

class VendingFragmentDirections private constructor() {
  companion object {
    /**
     * The defaults apply only when a caller omits the arguments: toCamera() passes fee 0 and FROM
     * "-?-" on to GraphHomeDirections.toCamera.
     */
    fun toCamera(
      fee: Int = 0,
      FROM: String = "-?-"
    ): NavDirections = GraphHomeDirections.toCamera(fee, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * isInitial is false when omitted.
     */
    fun toInitial(isInitial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(isInitial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * extra here and scannedData below accept null and pass it on as given.
     */
    fun toPlatinDealDonationScreen(ID: String, extra: String?): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(ID, extra)

    fun toSmartContractPaymentScreen(scannedData: String?): NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(scannedData)

    /**
     * The minting unit actions forward the unit id as given, with no range check at this level.
     */
    fun toMintingUnitActivation(unitId: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(unitId)

    fun toMintingUnitDeactivation(unitId: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(unitId)

    fun toOldMintingUnitActivation(unitId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(unitId)

    fun toOldMintingUnitDeactivation(unitId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(unitId)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
