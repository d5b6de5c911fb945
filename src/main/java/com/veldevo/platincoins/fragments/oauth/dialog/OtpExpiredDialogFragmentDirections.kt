/*
 * Navigation actions for the expired-code dialog, with the same shape as those of the
 * attempts-ended dialog. Every function returns the NavDirections built by the matching
 * GraphHomeDirections call, so destinations and argument handling live only in the home graph.
 * Changing a target means changing GraphHomeDirections, not this class.
 */
package com.veldevo.platincoins.fragments.oauth.dialog

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

/**
 * Never instantiated, so only the companion functions are meant to be called.
 */
class OtpExpiredDialogFragmentDirections private constructor() {
  companion object {

    /**
     * With no arguments this returns the camera action for code 0 and the default origin string.
     */
    fun toCamera(code: Int = 0, from: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(code, from)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * initial defaults to false when it is omitted.
     */
    fun toInitial(initial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(initial)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(transactionId: String): NavDirections {
      return GraphHomeDirections.toExplorer(transactionId)
    }

    fun toPlatinHeroDonationScreen(qrResult: String):
        NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(qrResult)

    fun toPlatinDealDonationScreen(id: String, extra: String?):
        NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(id, extra)

    /**
     * contractId may be null and is forwarded unchanged.
     */
    fun toSmartContractPaymentScreen(contractId: String?):
        NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(contractId)

    /**
     * unitId is passed straight through, with no range check here.
     */
    fun toMintingUnitActivation(unitId: Int): NavDirections {
      return GraphHomeDirections.toMintingUnitActivation(unitId)
    }

    fun toMintingUnitDeactivation(unitId: Int): NavDirections {
      return GraphHomeDirections.toMintingUnitDeactivation(unitId)
    }

    fun toOldMintingUnitActivation(unitId: Int): NavDirections {
      return GraphHomeDirections.toOldMintingUnitActivation(unitId)
    }

    fun toOldMintingUnitDeactivation(unitId: Int): NavDirections {
      return GraphHomeDirections.toOldMintingUnitDeactivation(unitId)
    }

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
