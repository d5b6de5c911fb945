/*
 * Supplies the navigation targets reachable from the secure box configuration screen as
 * NavDirections values. Each method forwards its arguments unchanged to the GraphHomeDirections
 * factory of the same name, so destination IDs and argument bundling live there. Nothing is built
 * or stored here, and the methods can be called in any order.
 */
package com.veldevo.platincoins.fragments.securebox

import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections

/**
 * With a private constructor, the class is used only through its companion functions.
 */
class ConfigurationSecureBoxFragmentDirections private constructor() {
    companion object {
        /**
         * Omitted arguments default to code 0 and FROM "-?-".
         */
        fun toCamera(code: Int = 0, FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(
            code,
            FROM
        )

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        /**
         * isFirstTime stays false unless the caller passes true.
         */
        fun toInitial(isFirstTime: Boolean = false): NavDirections = GraphHomeDirections.toInitial(
            isFirstTime
        )

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(
            TRANSACTIONID: String
        ): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
            GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * serverUrl may be null and is forwarded as it is, and address below behaves the same way.
         */
        fun toPlatinDealDonationScreen(
            ID: String,
            serverUrl: String?,
        ): NavDirections = GraphHomeDirections.toPlatinDealDonationScreen(
            ID,
            serverUrl
        )

        fun toSmartContractPaymentScreen(
            address: String?,
        ): NavDirections = GraphHomeDirections.toSmartContractPaymentScreen(
            address
        )

        /**
         * The Int code is passed unchanged, and this method and the three after it differ only in
         * which GraphHomeDirections factory they call.
         */
        fun toMintingUnitActivation(code: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(code)

        fun toMintingUnitDeactivation(code: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(code)

        fun toOldMintingUnitActivation(code: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitActivation(code)

        fun toOldMintingUnitDeactivation(code: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitDeactivation(code)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}
