/*
 * Wraps navigation actions that leave the minting-unit activation dialog as NavDirections objects,
 * each pairing an action id with an argument Bundle for the Navigation library. Four private data
 * classes each hold one dialog config and write it into the Bundle under the key "CONFIG" when
 * navigation asks for arguments. The companion object is the only way to get these objects. One
 * action carries no arguments. The remaining functions forward their parameters unchanged to
 * GraphHomeDirections and return its result.
 */
package com.veldevo.platincoins.fragments.unit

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
 * The unchecked-cast suppression here and the cast suppression on each getArguments cover the
 * casts to Parcelable or Serializable, which run only after an isAssignableFrom check has picked
 * the matching branch.
 */
@Suppress("UNCHECKED_CAST")
class MintingUnitActivationDialogFragmentDirections private constructor() {
  /**
   * As a data class, two directions holding equal CONFIG values compare equal and share a hash
   * code. Its private visibility means only toMintingUnitAlreadyActivatedDialog can build one.
   */
  private data class ToMintingUnitAlreadyActivatedDialog(
    val CONFIG: MintingUnitAlreadyActivatedDialogConfig
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_mintingUnitAlreadyActivatedDialog

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      // A new Bundle is built on every call, with a single entry under the key "CONFIG", which the
      // target dialog must read back with that exact key.
      val result = Bundle()
      // The check runs on the declared config class, not on the instance, so it picks the same
      // branch on every call. Parcelable is tested first: a config type implementing both
      // interfaces is stored with putParcelable, not putSerializable.
      if (Parcelable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)) {
        result.putParcelable("CONFIG", this.CONFIG as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MintingUnitAlreadyActivatedDialogConfig::class.java)) {
        result.putSerializable("CONFIG", this.CONFIG as Serializable)
      } else {
        // Reached only when the config class implements neither interface, and then every call
        // throws before any Bundle is returned.
        throw UnsupportedOperationException(MintingUnitAlreadyActivatedDialogConfig::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Same argument handling as ToMintingUnitAlreadyActivatedDialog, but it holds a
   * MintingUnitActivatedDialogConfig and uses its own action id.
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
        throw UnsupportedOperationException(MintingUnitActivatedDialogConfig::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Same pattern, keyed "CONFIG", for the expired-unit dialog config.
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
        throw UnsupportedOperationException(MintingUnitExpiredDialogConfig::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Same pattern, keyed "CONFIG", for the incorrect-account dialog config.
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
        throw UnsupportedOperationException(MintingUnitIncorrectAccountDialogConfig::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * Wraps the given config without copying it, so the Bundle is built from this same object when
     * arguments are requested.
     */
    fun toMintingUnitAlreadyActivatedDialog(CONFIG: MintingUnitAlreadyActivatedDialogConfig):
        NavDirections = ToMintingUnitAlreadyActivatedDialog(CONFIG)

    /**
     * ActionOnlyNavDirections carries just the action id and an empty argument Bundle, so the
     * destination gets no config.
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
     * The defaults, flag 0 and FROM "-?-", are passed on unchanged when the caller omits them.
     */
    fun toCamera(flag: Int = 0, FROM: String = "-?-"): NavDirections =
        GraphHomeDirections.toCamera(flag, FROM)

    /**
     * This function and the others below return whatever GraphHomeDirections builds for the same
     * call, so the action id and arguments come from there.
     */
    fun toLock(): NavDirections = GraphHomeDirections.toLock()

    fun toSend(): NavDirections = GraphHomeDirections.toSend()

    fun toTransferToFarm(): NavDirections = GraphHomeDirections.toTransferToFarm()

    fun toSetupMainWallet(): NavDirections = GraphHomeDirections.toSetupMainWallet()

    fun toSetupFarmWallet(): NavDirections = GraphHomeDirections.toSetupFarmWallet()

    /**
     * With no argument, false is forwarded.
     */
    fun toInitial(removeExpressWalletsPartially: Boolean = false): NavDirections =
        GraphHomeDirections.toInitial(removeExpressWalletsPartially)

    fun toTransactions(): NavDirections = GraphHomeDirections.toTransactions()

    fun toExplorer(TRANSACTIONID: String): NavDirections =
        GraphHomeDirections.toExplorer(TRANSACTIONID)

    fun toPlatinHeroDonationScreen(QRRESULT: String): NavDirections =
        GraphHomeDirections.toPlatinHeroDonationScreen(QRRESULT)

    /**
     * A null url is passed through as is; only ID is required.
     */
    fun toPlatinDealDonationScreen(ID: String, url: String?): NavDirections =
        GraphHomeDirections.toPlatinDealDonationScreen(ID, url)

    /**
     * qrResult may be null and is forwarded without a check.
     */
    fun toSmartContractPaymentScreen(qrResult: String?): NavDirections =
        GraphHomeDirections.toSmartContractPaymentScreen(qrResult)

    /**
     * category is passed through untouched; this function and the three after it differ only in
     * which GraphHomeDirections function receives it.
     */
    fun toMintingUnitActivation(category: Int): NavDirections =
        GraphHomeDirections.toMintingUnitActivation(category)

    fun toMintingUnitDeactivation(category: Int): NavDirections =
        GraphHomeDirections.toMintingUnitDeactivation(category)

    fun toOldMintingUnitActivation(category: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitActivation(category)

    fun toOldMintingUnitDeactivation(category: Int): NavDirections =
        GraphHomeDirections.toOldMintingUnitDeactivation(category)

    fun toAccountBlocked(): NavDirections = GraphHomeDirections.toAccountBlocked()

    /**
     * Takes no arguments and simply delegates, like toAccountBlocked above.
     */
    fun toDonationSuccessDialog(): NavDirections = GraphHomeDirections.toDonationSuccessDialog()
  }
}
