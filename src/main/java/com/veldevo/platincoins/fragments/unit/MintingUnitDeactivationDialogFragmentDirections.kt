/*
 * Builds the navigation requests that lead from the minting unit deactivation dialog to its result
 * dialogs and to destinations shared across the home graph. Each of the four private data classes
 * pairs one action id with a single config object, which is packed into a Bundle under the key
 * "CONFIG" when the navigation controller asks for arguments. The two argument-free actions use
 * ActionOnlyNavDirections, and the remaining functions hand off to GraphHomeDirections. Callers
 * get a request only through the companion functions and then pass it to a NavController.
 */
package com.veldevo.platincoins.fragments.unit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyDeactivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitDeactivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitExpiredDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitIncorrectAccountDialogConfig
import java.io.Serializable

/**
 * The private constructor means nothing can create this class, so the companion object is its only
 * entry point.
 */
class MintingUnitDeactivationDialogFragmentDirections private constructor() {
    /**
     * As a data class, two instances with equal CONFIG values are equal and hash alike.
     */
    private data class ToMintingUnitIncorrectAccountDialog(
        val CONFIG: MintingUnitIncorrectAccountDialogConfig
    ) : NavDirections {
        /**
         * This id must name an action that the navigation graph defines from the current
         * destination, or navigating with this request fails at runtime.
         */
        override fun getActionId(): Int = R.id.to_mintingUnitIncorrectAccountDialog

        @Suppress("UNCHECKED_CAST", "NON_EXHAUSTIVE_WHEN_STATEMENT")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The test checks the declared config class, not the runtime object, so for a given
            // class the same branch is taken on every call. Parcelable is tried first, so a class
            // that implements both interfaces is stored as a Parcelable.
            if (Parcelable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
                // The receiving destination reads the value back by this "CONFIG" key, so the key
                // and the storage kind must match what that side expects.
                result.putParcelable("CONFIG", this.CONFIG as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
                result.putSerializable("CONFIG", this.CONFIG as Serializable)
            } else {
                // This is thrown only when getArguments runs, so a config type that fits neither
                // interface fails at navigation time rather than when the request is built.
                throw UnsupportedOperationException(MintingUnitIncorrectAccountDialogConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A new Bundle is built on each call, so changing one returned Bundle does not affect
            // later calls.
            return result
        }
    }

    /**
     * Same packing rules as above, bound to the already-deactivated dialog action.
     */
    private data class ToMintingUnitAlreadyDeactivatedDialog(
        val CONFIG: MintingUnitAlreadyDeactivatedDialogConfig
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_mintingUnitAlreadyDeactivatedDialog

        @Suppress("UNCHECKED_CAST", "NON_EXHAUSTIVE_WHEN_STATEMENT")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java)) {
                result.putParcelable("CONFIG", this.CONFIG as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java)) {
                result.putSerializable("CONFIG", this.CONFIG as Serializable)
            } else {
                throw UnsupportedOperationException(MintingUnitAlreadyDeactivatedDialogConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same packing rules, bound to the expired dialog action.
     */
    private data class ToMintingUnitExpiredDialog(
        val CONFIG: MintingUnitExpiredDialogConfig
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_mintingUnitExpiredDialog

        @Suppress("UNCHECKED_CAST", "NON_EXHAUSTIVE_WHEN_STATEMENT")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
                result.putParcelable("CONFIG", this.CONFIG as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
                result.putSerializable("CONFIG", this.CONFIG as Serializable)
            } else {
                throw UnsupportedOperationException(MintingUnitExpiredDialogConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    /**
     * Same packing rules, bound to the deactivated dialog action.
     */
    private data class ToMintingUnitDeactivatedDialog(
        val CONFIG: MintingUnitDeactivatedDialogConfig
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_mintingUnitDeactivatedDialog

        @Suppress("UNCHECKED_CAST", "NON_EXHAUSTIVE_WHEN_STATEMENT")
        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java)) {
                result.putParcelable("CONFIG", this.CONFIG as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java)) {
                result.putSerializable("CONFIG", this.CONFIG as Serializable)
            } else {
                throw UnsupportedOperationException(MintingUnitDeactivatedDialogConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        fun toMintingUnitIncorrectAccountDialog(CONFIG: MintingUnitIncorrectAccountDialogConfig):
                NavDirections = ToMintingUnitIncorrectAccountDialog(CONFIG)

        fun toMintingUnitAlreadyDeactivatedDialog(CONFIG: MintingUnitAlreadyDeactivatedDialogConfig):
                NavDirections = ToMintingUnitAlreadyDeactivatedDialog(CONFIG)

        /**
         * ActionOnlyNavDirections carries just the action id and supplies an empty argument
         * Bundle.
         */
        fun toMintingUnitIncorrectDeactivationWalletDialog(): NavDirections =
                ActionOnlyNavDirections(R.id.to_mintingUnitIncorrectDeactivationWalletDialog)

        fun toMintingUnitExpiredDialog(CONFIG: MintingUnitExpiredDialogConfig): NavDirections =
                ToMintingUnitExpiredDialog(CONFIG)

        /**
         * Like the wallet dialog action above, this timeout action passes no arguments.
         */
        fun toMintingUnitDeactivationTimeoutDialog(): NavDirections =
                ActionOnlyNavDirections(R.id.to_mintingUnitDeactivationTimeoutDialog)

        fun toMintingUnitDeactivatedDialog(CONFIG: MintingUnitDeactivatedDialogConfig):
                NavDirections = ToMintingUnitDeactivatedDialog(CONFIG)

        /**
         * When the caller omits them, the defaults id = 0 and FROM = "-?-" are passed on unchanged
         * to the shared home action.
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
         * initial defaults to false and is forwarded as is.
         */
        fun toInitial(initial: Boolean = false): NavDirections = GraphHomeDirections.toInitial(initial)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        /**
         * The transaction id string is passed through without checks, so any validation happens at
         * the destination.
         */
        fun toExplorer(TRANSACTIONID: String): NavDirections = GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
                GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * ID2 may be null and is forwarded as null, while ID is required.
         */
        fun toPlatinDealDonationScreen(ID: String, ID2: String?): NavDirections =
                GraphHomeDirections.toPlatinDealDonationScreen(ID, ID2)

        /**
         * DATA is nullable, so the payment screen must handle a missing payload.
         */
        fun toSmartContractPaymentScreen(DATA: String?): NavDirections =
                GraphHomeDirections.toSmartContractPaymentScreen(DATA)

        /**
         * Each minting unit function below forwards its id unchanged to the matching shared home
         * action.
         */
        fun toMintingUnitActivation(id: Int): NavDirections = GraphHomeDirections.toMintingUnitActivation(id)

        fun toMintingUnitDeactivation(id: Int): NavDirections = GraphHomeDirections.toMintingUnitDeactivation(id)

        fun toOldMintingUnitActivation(id: Int): NavDirections = GraphHomeDirections.toOldMintingUnitActivation(id)

        fun toOldMintingUnitDeactivation(id: Int): NavDirections = GraphHomeDirections.toOldMintingUnitDeactivation(id)

        /**
         * The last two functions take no arguments and only forward to shared home actions.
         */
        fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

        fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
    }
}
