/*
 * Builds the navigation actions available from the expired dialog. Only toCamera is defined here,
 * as a private NavDirections that writes FLAG and FROM into a bundle for the action
 * R.id.to_camera. Every other factory forwards its arguments unchanged to the matching
 * GraphHomeDirections function. Callers receive plain NavDirections and pass them to
 * NavController.navigate.
 */
package com.veldevo.platincoins.fragments.unit.dialog

import android.os.Bundle

import androidx.navigation.NavDirections

import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R

/**
 * The private constructor prevents instances, so all access goes through the companion.
 */
class MintingUnitExpiredDialogFragmentDirections private constructor() {
    /**
     * Being a data class, two ToCamera values with the same FLAG and FROM compare equal.
     */
    private data class ToCamera(
        val FLAG: Int = 0,
        val FROM: String = "-?-"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_camera

        override fun getArguments(): Bundle {
            val result = Bundle()
            // Both keys are always written, including default values, so the destination receives
            // FLAG and FROM on every call.
            result.putInt("FLAG", this.FLAG)
            result.putString("FROM", this.FROM)
            return result
        }
    }

    companion object {
        /**
         * For example, the expired dialog calls toCamera(CameraFragment.FLAG_MINTING_UNIT). The
         * bundle then holds that flag and the default FROM string.
         */
        fun toCamera(
            FLAG: Int = 0,
            FROM: String = "-?-"
        ): NavDirections = ToCamera(FLAG, FROM)

        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        fun toInitial(isFallBack: Boolean = false): NavDirections =
            GraphHomeDirections.toInitial(isFallBack)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
            GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * The address may be null and is passed through as it is.
         */
        fun toPlatinDealDonationScreen(ID: String, address: String?): NavDirections =
            GraphHomeDirections.toPlatinDealDonationScreen(ID, address)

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

        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}
