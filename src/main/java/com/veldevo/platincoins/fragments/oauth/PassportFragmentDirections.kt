/*
 * Exposes the home graph's global actions from the passport screen by forwarding each call to
 * GraphHomeDirections with the same arguments. It defines no actions of its own and holds no
 * state. The private constructor means only the companion functions are used.
 */
package com.veldevo.platincoins.fragments.oauth

import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections

class PassportFragmentDirections private constructor() {
    companion object {
        /**
         * When the caller omits them, the defaults are qrAction 0 and FROM "-?-", forwarded
         * unchanged.
         */
        fun toCamera(qrAction: Int = 0,
            FROM: String = "-?-"): NavDirections = GraphHomeDirections.toCamera(qrAction, FROM)

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        /**
         * showWalletSetupDialogs stays false unless the caller asks for the setup dialogs.
         */
        fun toInitial(showWalletSetupDialogs: Boolean = false): NavDirections =
                GraphHomeDirections.toInitial(showWalletSetupDialogs)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections =
                GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
                GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * ID is required, while dealId may be null; both go straight through.
         */
        fun toPlatinDealDonationScreen(ID: String, dealId: String?): NavDirections =
                GraphHomeDirections.toPlatinDealDonationScreen(ID, dealId)

        /**
         * A null smartContractAddress is passed on as null, with no check made here.
         */
        fun toSmartContractPaymentScreen(smartContractAddress: String?): NavDirections =
                GraphHomeDirections.toSmartContractPaymentScreen(smartContractAddress)

        fun toMintingUnitActivation(payable: Int): NavDirections =
                GraphHomeDirections.toMintingUnitActivation(payable)

        fun toMintingUnitDeactivation(value: Int): NavDirections =
                GraphHomeDirections.toMintingUnitDeactivation(value)

        fun toOldMintingUnitActivation(payable: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitActivation(payable)

        fun toOldMintingUnitDeactivation(value: Int): NavDirections =
                GraphHomeDirections.toOldMintingUnitDeactivation(value)

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections =
                GraphHomeDirections.toDonationSuccessDialog()
    }
}
