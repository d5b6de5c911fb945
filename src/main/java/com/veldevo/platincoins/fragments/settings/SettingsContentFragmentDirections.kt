/*
 * Supplies NavDirections objects for the destinations reachable from the settings screen. The
 * first four functions wrap a fixed action id in ActionOnlyNavDirections, which carries no
 * arguments. Every other function passes its arguments unchanged to the matching
 * GraphHomeDirections function and returns that result, so those targets share the home graph's
 * action definitions. Nothing is stored between calls, and each call builds a fresh object.
 */
package com.veldevo.platincoins.fragments.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

/**
 * The private constructor rules out instances, so callers reach these functions only through the
 * companion, as in SettingsContentFragmentDirections.toImport().
 */
class SettingsContentFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections holds just the action id and an empty arguments Bundle.
         */
        fun toCreateTransportPin(): NavDirections =
            ActionOnlyNavDirections(R.id.to_create_transport_pin)

        fun toImport(): NavDirections =
            ActionOnlyNavDirections(R.id.to_import)

        fun toChangePasswordScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.to_changePasswordScreen)

        fun toTutorialScreen(): NavDirections =
            ActionOnlyNavDirections(R.id.to_tutorialScreen)

        /**
         * When the caller omits them, id falls back to 0 and FROM to the literal "-?-"; both are
         * passed on without any check.
         */
        fun toCamera(id: Int = 0, FROM: String = "-?-"): NavDirections =
            GraphHomeDirections.toCamera(id, FROM)

        fun toLock(): NavDirections =
            GraphHomeDirections.toLock()

        fun toSend(): NavDirections =
            GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections =
            GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections =
            GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections =
            GraphHomeDirections.toSetupFarmWallet()

        /**
         * initial defaults to false, so toInitial() and toInitial(false) produce the same
         * directions.
         */
        fun toInitial(initial: Boolean = false): NavDirections =
            GraphHomeDirections.toInitial(initial)

        fun toTransactions(): NavDirections =
            GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections =
            GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
            GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * name is nullable and is forwarded as null when absent, while ID must be non-null.
         */
        fun toPlatinDealDonationScreen(ID: String, name: String?): NavDirections =
            GraphHomeDirections.toPlatinDealDonationScreen(ID, name)

        fun toSmartContractPaymentScreen(address: String?): NavDirections =
            GraphHomeDirections.toSmartContractPaymentScreen(address)

        fun toMintingUnitActivation(mintingUnitId: Int): NavDirections =
            GraphHomeDirections.toMintingUnitActivation(mintingUnitId)

        fun toMintingUnitDeactivation(mintingUnitId: Int): NavDirections =
            GraphHomeDirections.toMintingUnitDeactivation(mintingUnitId)

        fun toOldMintingUnitActivation(mintingUnitId: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitActivation(mintingUnitId)

        fun toOldMintingUnitDeactivation(mintingUnitId: Int): NavDirections =
            GraphHomeDirections.toOldMintingUnitDeactivation(mintingUnitId)

        fun toAccountBlocked(): NavDirections =
            GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections =
            GraphHomeDirections.toDonationSuccessDialog()
    }
}
