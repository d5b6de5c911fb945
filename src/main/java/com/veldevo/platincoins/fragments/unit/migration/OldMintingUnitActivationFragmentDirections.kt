/*
 * Builds the NavDirections that the Navigation component uses to leave the old minting unit
 * activation screen. Four private data classes each pair an action id with one CONFIG argument and
 * pack it into a Bundle when getArguments is called. The private constructor means callers get
 * these objects only from companion functions. The remaining companion functions forward unchanged
 * to GraphHomeDirections, so those actions, their argument names and their defaults are defined
 * there.
 */
package com.veldevo.platincoins.fragments.unit.migration

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitActivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitAlreadyActivatedDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitExpiredDialogConfig
import com.veldevo.platincoins.fragments.unit.dialog.config.MintingUnitIncorrectAccountDialogConfig
import java.io.Serializable

/**
 * The constructor is private, so the class only serves as a namespace for its companion functions.
 */
class OldMintingUnitActivationFragmentDirections private constructor() {
  /**
   * Being a data class gives equality on CONFIG, so two directions built from equal configs
   * compare equal.
   */
  private data class ToMintingUnitAlreadyActivatedDialog(
    val CONFIG: MintingUnitAlreadyActivatedDialogConfig
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_mintingUnitAlreadyActivatedDialog

    /**
     * Silences the compiler warning that a cast to Parcelable or Serializable never succeeds. At
     * run time each cast is reached only after its matching isAssignableFrom test has passed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The test runs on the declared config class, not on the runtime object. Parcelable is
        // checked first, so a type implementing both interfaces is stored with putParcelable under
        // the key "CONFIG", which the destination must read back by the same name.
        if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)) {
          result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)) {
          result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
          // If the config type implements neither interface, getArguments throws instead of
          // returning a Bundle, so the failure appears only when the arguments are read during
          // navigation.
          throw UnsupportedOperationException(MintingUnitAlreadyActivatedDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same packing as the already-activated dialog: the config goes under "CONFIG", Parcelable is
   * preferred over Serializable, and anything else throws.
   */
  private data class ToMintingUnitActivatedDialog(
    val CONFIG: MintingUnitActivatedDialogConfig
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_mintingUnitActivatedDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MintingUnitActivatedDialogConfig::class.java)) {
          result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitActivatedDialogConfig::class.java)) {
          result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
          throw UnsupportedOperationException(MintingUnitActivatedDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same packing, keyed "CONFIG", for the expired-unit dialog action.
   */
  private data class ToMintingUnitExpiredDialog(
    val CONFIG: MintingUnitExpiredDialogConfig
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_mintingUnitExpiredDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
          result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitExpiredDialogConfig::class.java)) {
          result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
          throw UnsupportedOperationException(MintingUnitExpiredDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Same packing, keyed "CONFIG", for the incorrect-account dialog action.
   */
  private data class ToMintingUnitIncorrectAccountDialog(
    val CONFIG: MintingUnitIncorrectAccountDialogConfig
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_mintingUnitIncorrectAccountDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
          result.putParcelable("CONFIG", this.CONFIG as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MintingUnitIncorrectAccountDialogConfig::class.java)) {
          result.putSerializable("CONFIG", this.CONFIG as Serializable)
        } else {
          throw UnsupportedOperationException(MintingUnitIncorrectAccountDialogConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the NavDirections interface, so the private class never leaks to callers.
     */
    fun toMintingUnitAlreadyActivatedDialog(CONFIG: MintingUnitAlreadyActivatedDialogConfig):
        NavDirections = ToMintingUnitAlreadyActivatedDialog(CONFIG)

    /**
     * This action takes no arguments, so ActionOnlyNavDirections carries just the id, with an
     * empty arguments Bundle.
     */
    fun toMintingUnitIncorrectActivationWalletDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.to_mintingUnitIncorrectActivationWalletDialog)

    fun toMintingUnitActivatedDialog(CONFIG: MintingUnitActivatedDialogConfig): NavDirections =
        ToMintingUnitActivatedDialog(CONFIG)

    fun toMintingUnitExpiredDialog(CONFIG: MintingUnitExpiredDialogConfig): NavDirections =
        ToMintingUnitExpiredDialog(CONFIG)

    fun toMintingUnitIncorrectAccountDialog(CONFIG: MintingUnitIncorrectAccountDialogConfig):
        NavDirections = ToMintingUnitIncorrectAccountDialog(CONFIG)

    /**
     * When a caller omits the arguments, donationMode 0 and FROM "-?-" are forwarded to
     * GraphHomeDirections.toCamera.
     */
    fun toCamera(donationMode: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(donationMode, FROM)

    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * isForceLogout defaults to false, so a plain toInitial() call asks for a non-forced logout.
     */
    fun toInitial(isForceLogout: Boolean = false): NavDirections = GraphHomeDirections.toInitial(isForceLogout)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * donationMode may be null and is passed through as is, while ID must be non-null.
     */
    fun toPlatinDealDonationScreen(ID: String, donationMode: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, donationMode)

    fun toSmartContractPaymentScreen(qrResult: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(qrResult)

    /**
     * chainId is forwarded unchanged, and the same holds for the deactivation and old-unit
     * variants below.
     */
    fun toMintingUnitActivation(chainId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(chainId)

    fun toMintingUnitDeactivation(chainId: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(chainId)

    fun toOldMintingUnitActivation(chainId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(chainId)

    fun toOldMintingUnitDeactivation(chainId: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(chainId)

    /**
     * Both this action and the donation success dialog below take no arguments and simply
     * delegate.
     */
    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
