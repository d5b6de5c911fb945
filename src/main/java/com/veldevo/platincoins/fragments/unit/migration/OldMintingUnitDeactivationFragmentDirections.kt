/*
 * Builds the navigation actions that lead away from the old minting-unit deactivation screen, each
 * returned as a NavDirections for a NavController to follow. Four dialog actions carry a config
 * object, wrapped in private data classes that pair a fixed action id with a Bundle built on
 * demand. Two dialog actions carry no arguments, and every other function passes its arguments
 * unchanged to GraphHomeDirections. The private constructor leaves the companion functions as the
 * only entry points, and no state is kept between calls.
 */
package com.veldevo.platincoins.fragments.unit.migration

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
 * Never instantiated; callers use only the companion functions.
 */
class OldMintingUnitDeactivationFragmentDirections private constructor() {
    companion object {
        /**
         * Only wraps the config; its Bundle is built later, when getArguments is called, so an
         * unsupported config type fails at navigation time rather than here.
         */
        fun toMintingUnitAlreadyDeactivatedDialog(CONFIG: MintingUnitAlreadyDeactivatedDialogConfig):
                NavDirections = ToMintingUnitAlreadyDeactivatedDialog(CONFIG)

        /**
         * ActionOnlyNavDirections supplies just the action id and an empty argument Bundle, so the
         * target dialog receives no inputs.
         */
        fun toMintingUnitIncorrectDeactivationWalletDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.to_mintingUnitIncorrectDeactivationWalletDialog)

        fun toMintingUnitExpiredDialog(CONFIG: MintingUnitExpiredDialogConfig): NavDirections =
            ToMintingUnitExpiredDialog(CONFIG)

        fun toMintingUnitDeactivationTimeoutDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.to_mintingUnitDeactivationTimeoutDialog)

        fun toMintingUnitDeactivatedDialog(CONFIG: MintingUnitDeactivatedDialogConfig):
                NavDirections = ToMintingUnitDeactivatedDialog(CONFIG)

        fun toMintingUnitIncorrectAccountDialog(CONFIG: MintingUnitIncorrectAccountDialogConfig):
                NavDirections = ToMintingUnitIncorrectAccountDialog(CONFIG)

        /**
         * If callers omit the arguments, the defaults 0 and "-?-" are passed on as they are.
         */
        fun toCamera(id: Int = 0, FROM: String = "-?-"): NavDirections =
            GraphHomeDirections.toCamera(id, FROM)

        /**
         * These functions reuse GraphHomeDirections with the same arguments, so their action ids
         * and argument keys are whatever that class defines.
         */
        fun toLock(): NavDirections = GraphHomeDirections.toLock()

        fun toSend(): NavDirections = GraphHomeDirections.toSend()

        fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

        fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

        fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

        fun toInitial(initial: Boolean = false): NavDirections =
            GraphHomeDirections.toInitial(initial)

        fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

        fun toExplorer(TRANSACTIONID: String): NavDirections =
            GraphHomeDirections.toExplorer(TRANSACTIONID)

        fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
            GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

        /**
         * A null comment is passed through unchanged, not replaced with an empty string.
         */
        fun toPlatinDealDonationScreen(ID: String, comment: String?): NavDirections =
            GraphHomeDirections.toPlatinDealDonationScreen(ID, comment)

        /**
         * payload may be null and is forwarded without checks.
         */
        fun toSmartContractPaymentScreen(payload: String?): NavDirections =
            GraphHomeDirections.toSmartContractPaymentScreen(payload)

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

    /**
     * Being a data class, two instances with equal CONFIG values compare equal and share a hash
     * code.
     */
    private data class ToMintingUnitAlreadyDeactivatedDialog(
        val CONFIG: MintingUnitAlreadyDeactivatedDialogConfig
    ) : NavDirections {
        /**
         * The action id is fixed; only the argument Bundle depends on the instance.
         */
        override fun getActionId(): Int = R.id.to_mintingUnitAlreadyDeactivatedDialog

        /**
         * The casts below name interfaces the config type may not declare, and the annotation
         * silences the warning that such a cast can never succeed; the runtime checks decide which
         * cast actually runs.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                // A new Bundle is built on every call, holding the single key "CONFIG", which the
                // receiving destination must read with the same key.
                val result = Bundle()
                // Parcelable is tested first, so a config type implementing both Parcelable and
                // Serializable is stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java)) {
                    result.putParcelable("CONFIG", this.CONFIG as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MintingUnitAlreadyDeactivatedDialogConfig::class.java)) {
                    result.putSerializable("CONFIG", this.CONFIG as Serializable)
                } else {
                    // Reached only when the config class implements neither interface; every call
                    // then throws and no Bundle is returned.
                    throw UnsupportedOperationException(MintingUnitAlreadyDeactivatedDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same argument handling as ToMintingUnitAlreadyDeactivatedDialog, but tied to the
     * expired-unit dialog action.
     */
    private data class ToMintingUnitExpiredDialog(val CONFIG: MintingUnitExpiredDialogConfig) :
        NavDirections {
        override fun getActionId(): Int = R.id.to_mintingUnitExpiredDialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable wins over Serializable here as well, under the same "CONFIG" key.
                if (Parcelable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
                    result.putParcelable("CONFIG", this.CONFIG as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
                    result.putSerializable("CONFIG", this.CONFIG as Serializable)
                } else {
                    // Thrown on each getArguments call if the config type implements neither
                    // interface.
                    throw UnsupportedOperationException(MintingUnitExpiredDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same argument handling, tied to the deactivated-unit dialog action.
     */
    private data class ToMintingUnitDeactivatedDialog(
        val CONFIG: MintingUnitDeactivatedDialogConfig
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_mintingUnitDeactivatedDialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The check runs on the declared config class, so it gives the same branch for
                // every instance of this direction.
                if (Parcelable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java)) {
                    result.putParcelable("CONFIG", this.CONFIG as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MintingUnitDeactivatedDialogConfig::class.java)) {
                    result.putSerializable("CONFIG", this.CONFIG as Serializable)
                } else {
                    // Thrown on each getArguments call if the config type implements neither
                    // interface.
                    throw UnsupportedOperationException(MintingUnitDeactivatedDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Same argument handling, tied to the incorrect-account dialog action.
     */
    private data class ToMintingUnitIncorrectAccountDialog(
        val CONFIG: MintingUnitIncorrectAccountDialogConfig
    ) : NavDirections {
        override fun getActionId(): Int = R.id.to_mintingUnitIncorrectAccountDialog

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Parcelable is preferred; the Serializable branch runs only when the config type
                // is not Parcelable.
                if (Parcelable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
                    result.putParcelable("CONFIG", this.CONFIG as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
                    result.putSerializable("CONFIG", this.CONFIG as Serializable)
                } else {
                    // Thrown on each getArguments call if the config type implements neither
                    // interface.
                    throw UnsupportedOperationException(MintingUnitIncorrectAccountDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Returns the Bundle holding only "CONFIG"; no other arguments reach this dialog.
                return result
            }
    }
}
