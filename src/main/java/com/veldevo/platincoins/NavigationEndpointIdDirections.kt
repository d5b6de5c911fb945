/*
 * Gives the same set of navigation requests under a second entry point, forwarding each call
 * one-for-one to the matching GraphHomeDirections factory. The returned objects come from those
 * factories, so action ids and Bundle keys match either way. The private constructor means only
 * the companion functions are used.
 */
package com.veldevo.platincoins

import androidx.navigation.NavDirections

class NavigationEndpointIdDirections private constructor() {
    companion object {
        /**
         * These defaults are passed on explicitly, so when a caller leaves out FLAG or FROM, the
         * values declared here are used rather than those in GraphHomeDirections. The two sets
         * must be changed together to keep the results the same.
         */
        fun toCamera(FLAG: Int = 0, FROM: String = "-?-"): NavDirections =
                GraphHomeDirections.toCamera(FLAG, FROM)

        /**
         * Each forwarded call returns a new object from GraphHomeDirections. Nothing is cached
         * here.
         */
        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        fun toInitial(FORCEIMPORT: Boolean = false): NavDirections =
                GraphHomeDirections.toInitial(FORCEIMPORT)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections =
                GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
                GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * The nullable REGION is passed through unchanged, and a null ends up as a null "REGION"
         * entry in the Bundle.
         */
        fun toPlatinDealDonationScreen(ID: String, REGION: String?): NavDirections =
                GraphHomeDirections.toPlatinDealDonationScreen(ID, REGION)

        fun toSmartContractPaymentScreen(QRRESULT: String?): NavDirections =
                GraphHomeDirections.toSmartContractPaymentScreen(QRRESULT)

        fun toMintingUnitActivation(ORDERID: Int): NavDirections =
                GraphHomeDirections.toMintingUnitActivation(ORDERID)

        fun toMintingUnitDeactivation(ORDERID: Int): NavDirections =
                GraphHomeDirections.toMintingUnitDeactivation(ORDERID)

        fun toOldMintingUnitActivation(ORDERID: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitActivation(ORDERID)

        fun toOldMintingUnitDeactivation(ORDERID: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitDeactivation(ORDERID)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}
