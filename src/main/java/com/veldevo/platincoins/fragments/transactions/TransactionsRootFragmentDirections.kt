/*
 * Builds NavDirections for the transactions root screen. toPlatinHero creates an action-only
 * direction from this screen's own action id, and every other function passes its arguments
 * unchanged to the GraphHomeDirections function of the same name, so those destinations and their
 * arguments are defined there. The private constructor leaves the companion object as the only
 * entry point. Defaults are flags 0 with origin "-?-" for toCamera and false for toInitial.
 */
package com.veldevo.platincoins.fragments.transactions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

class TransactionsRootFragmentDirections private constructor() {
    companion object {
        /**
         * Carries only the action id and no arguments; navigating fails if that action is not
         * reachable from the current destination.
         */
        fun toPlatinHero(): NavDirections = ActionOnlyNavDirections(R.id.to_Platin_hero)
        fun toCamera(flags: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(flags, FROM)
        fun toLock(): NavDirections = GraphHomeDirections.toLock()
        fun toSend(): NavDirections = GraphHomeDirections.toSend()
        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()
        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()
        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()
        fun toInitial(startFromScratch: Boolean = false): NavDirections = GraphHomeDirections.toInitial(startFromScratch)
        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()
        fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)
        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections = GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)
        /**
         * qrCodeData may be null and is passed through as is.
         */
        fun toPlatinDealDonationScreen(ID: String, qrCodeData: String?): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(ID, qrCodeData)
        fun toSmartContractPaymentScreen(qrCodeData: String?): NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(qrCodeData)
        fun toMintingUnitActivation(unitId: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(unitId)
        fun toMintingUnitDeactivation(unitId: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(unitId)
        fun toOldMintingUnitActivation(unitId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(unitId)
        fun toOldMintingUnitDeactivation(unitId: Int): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(unitId)
        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()
        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}
