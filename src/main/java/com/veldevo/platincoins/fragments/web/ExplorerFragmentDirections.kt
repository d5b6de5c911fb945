/*
 * Offers the navigation actions reachable from the explorer screen as stateless factory functions.
 * Each one forwards its arguments unchanged to the function of the same name on
 * GraphHomeDirections and returns the NavDirections that function builds. The private constructor
 * leaves the companion as the only entry point, and nothing here keeps state or needs a call
 * order.
 */
package com.veldevo.platincoins.fragments.web

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

class ExplorerFragmentDirections private constructor() {
    companion object {
        /**
         * Omitted arguments reach GraphHomeDirections.toCamera as 0 and "-?-", because these
         * defaults are passed on explicitly rather than left to the callee's own defaults.
         */
        fun toCamera(
            id: Int = 0,
            FROM: String = "-?-"
        ): NavDirections = GraphHomeDirections.toCamera(id, FROM)

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        /**
         * Omitting initial sends false.
         */
        fun toInitial(initial: Boolean = false): NavDirections =
                GraphHomeDirections.toInitial(initial)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections =
                GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
                GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * Only name may be null; ID must be non-null, and both nullabilities pass through
         * unchanged.
         */
        fun toPlatinDealDonationScreen(ID: String, name: String?): NavDirections =
                GraphHomeDirections.toPlatinDealDonationScreen(ID, name)

        fun toSmartContractPaymentScreen(address: String?): NavDirections =
                GraphHomeDirections.toSmartContractPaymentScreen(address)

        /**
         * This and the next three minting-unit actions take the same Int id and differ only in
         * their target.
         */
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
