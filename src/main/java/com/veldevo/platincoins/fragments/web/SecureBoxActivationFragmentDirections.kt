/*
 * Every function forwards its arguments unchanged to the GraphHomeDirections action of the same
 * name and returns the NavDirections it builds. This gives the secure box activation screen the
 * same set of destinations as the home graph: camera, lock, send, wallet setup, transactions,
 * explorer, donation, payment and minting unit screens.
 */
package com.veldevo.platincoins.fragments.web

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

/**
 * The private constructor leaves no way to create an instance, so callers use the companion
 * functions directly, as in SecureBoxActivationFragmentDirections.toLock().
 */
class SecureBoxActivationFragmentDirections private constructor() {
  companion object {
    /**
     * The defaults of 0 and "-?-" are applied here, so a caller who omits them passes these values
     * on to GraphHomeDirections.toCamera.
     */
    fun toCamera(
      type: Int = 0,
      FROM: String = "-?-"
    ): NavDirections = GraphHomeDirections.toCamera(type, FROM)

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
     * region may be null and is forwarded as it is.
     */
    fun toPlatinDealDonationScreen(ID: String, region: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, region)

    fun toSmartContractPaymentScreen(paymentId: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(paymentId)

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
