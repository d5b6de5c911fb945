/*
 * Classifies scanned QR strings for a scanner screen. Raw codes pushed into qrSubscriber are
 * throttled, then each code is tested against the enabled QrType entries in declaration order. The
 * first match's bit flag is logged to analytics with the from tag and emitted on recognized if
 * scanFlag contains that bit; otherwise 0 is emitted.
 */
package com.veldevo.platincoins.viewmodel

import androidx.lifecycle.ViewModel

import com.veldevo.platincoins.common.analytic.Analytics
import com.veldevo.platincoins.domain.donation.platindeal.PlatinDealManager
import com.veldevo.platincoins.domain.donation.platinhero.PlatinHeroManager
import com.veldevo.platincoins.domain.scpayment.SmartContractPaymentManager
import com.veldevo.platincoins.domain.unit.MintingUnitManager
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.utils.BuildUtils
import com.veldevo.platincoins.utils.NumberUtil
import com.veldevo.platincoins.utils.SecureBoxHelper

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

import kotlin.math.pow

import org.reactivestreams.Subscriber

class CameraViewModel(private val scanFlag: Int, private val from: String) :
  ViewModel() {

  /**
   * Keeps only entries whose available flag is true, in enum order, and caches them so each scan
   * replays the same list.
   */
  private val allTypes =
    Flowable.fromArray(* QrType.values()).filter { it.available }.cache()

  // Not replayed: coming back to the scanner (the fragment keeps this model) must not route the
  // last code again.
  private val qrSubject = PublishProcessor.create<String>()
  /**
   * Exposes the processor only as a Subscriber, so callers can push codes but cannot subscribe
   * through this field.
   */
  val qrSubscriber: Subscriber<String> = qrSubject

  /**
   * throttleLatest passes the first code at once, then at most the latest code of each one-second
   * window, dropping the codes in between.
   */
  val qr: Flowable<String> =
    qrSubject.throttleLatest(1, TimeUnit.SECONDS)

  //FLAG_NONE if the code is not recognized or not allowed by scanFlag
  val recognized: Flowable<Int> = qr.switchMapSingle { scanned ->
    allTypes.filter { it.check(scanned) }
      .map { it.flag }
      .first(0)
      .doOnSuccess { flag ->
        Analytics.Event.SCAN_QR.withTag(from).track(
          "action_type" to flagToName(flag, scanned)
        )
      }
      .filter { (it and scanFlag) != 0 }
      .toSingle(0)
  }

  /**
   * Each entry's bit is 2 to the power of its ordinal, e.g. WALLET_SIMPLE 1, VENDING 4,
   * IMPORT_WALLET 8. Reordering or inserting entries changes later flag values and the match
   * priority, because recognition takes the first matching type.
   */
  private enum class QrType(val available: Boolean = true) {
    WALLET_SIMPLE {
      override fun check(qr: String): Boolean {
        val id = WalletIdentifier(qr)
        return id.schemeType.isSimpleWallet && NumberUtil.isAddressValid(id.address)
      }
    },
    WALLET_EXPLORER {
      override fun check(qr: String): Boolean {
        return NumberUtil.isAddressValid(qr)
      }
    },
    /**
     * A disabled entry still occupies an ordinal, so the flags of the entries after it do not
     * shift.
     */
    VENDING(BuildUtils.HAS_VENDING) {
      override fun check(qr: String): Boolean {
        val id = WalletIdentifier(qr)
        return id.schemeType == WalletIdentifier.SchemeType.VENDING && NumberUtil.isAddressValid(id.address)
      }
    },
    IMPORT_WALLET {
      override fun check(qr: String): Boolean {
        // Dashes are stripped first, so a key written in dashed groups matches by its bare length.
        val len = qr.replace("-", "").length
        return len == BuildUtils.SINGLE_KEY_LENGTH || len == BuildUtils.COMPLEX_KEY_LENGTH
      }
    },
    SECURE_BOX(BuildUtils.HAS_SECURE_BOX) {
      override fun check(qr: String): Boolean {
        return SecureBoxHelper.extractDataFromQR(qr) != null
      }
    },
    PLATIN_HERO_DONATION {
      override fun check(qr: String): Boolean {
        return PlatinHeroManager().isScannedQRForDonation(qr)
      }
    },
    MINTING_UNIT {
      override fun check(qr: String): Boolean {
        return MintingUnitManager().isScannedQrForMintingUnitAction(qr)
      }
    },
    OLD_MINTING_UNIT {
      override fun check(qr: String): Boolean {
        return MintingUnitManager().isScannedQrForOldMintingUnitAction(qr)
      }
    },
    PLATIN_DEAL_DONATION {
      override fun check(qr: String): Boolean {
        return PlatinDealManager().isScannedQRForDonation(qr)
      }
    },
    SMART_CONTRACT_PAYMENT {
      override fun check(qr: String): Boolean {
        return SmartContractPaymentManager().isScannedQrForSmartContractPayment(qr)
      }
    };

    abstract fun check(qr: String): Boolean

    /**
     * Computed through floating-point pow; e.g. SMART_CONTRACT_PAYMENT at ordinal 9 gives 512.
     */
    val flag: Int
      get() = 2.0.pow(ordinal.toDouble()).toInt()
  }

  companion object {
    /**
     * Emitted on recognized when no enabled type matches or the matched bit is absent from
     * scanFlag.
     */
    const val FLAG_NONE = 0
    val FLAG_WALLET_SIMPLE = QrType.WALLET_SIMPLE.flag
    val FLAG_WALLET_EXPLORER = QrType.WALLET_EXPLORER.flag
    val FLAG_VENDING = QrType.VENDING.flag
    val FLAG_IMPORT_WALLET = QrType.IMPORT_WALLET.flag
    val FLAG_SECURE_BOX = QrType.SECURE_BOX.flag
    val FLAG_PLATIN_HERO_DONATION = QrType.PLATIN_HERO_DONATION.flag
    val FLAG_MINTING_UNIT = QrType.MINTING_UNIT.flag
    val FLAG_OLD_MINTING_UNIT = QrType.OLD_MINTING_UNIT.flag
    val FLAG_PLATIN_DEAL_DONATION = QrType.PLATIN_DEAL_DONATION.flag
    val FLAG_SMART_CONTRACT_PAYMENT = QrType.SMART_CONTRACT_PAYMENT.flag

    /**
     * Maps a flag to the analytics action label. Flag 0 and types without a branch, such as
     * minting unit or deal donation, are reported as unknown. The simple-wallet label appends the
     * scheme parsed from the code.
     */
    private fun flagToName(flag: Int, qr: String): String {
      return when (flag) {
        FLAG_WALLET_SIMPLE -> "wallet: " + WalletIdentifier(qr).scheme
        FLAG_WALLET_EXPLORER -> "wallet: explorer"
        FLAG_VENDING -> "vending"
        FLAG_IMPORT_WALLET -> "import"
        FLAG_SECURE_BOX -> "securebox"
        FLAG_PLATIN_HERO_DONATION -> "donation"
        else -> "unknown"
      }
    }

    /**
     * Lets a ViewModelProvider build the model with scanFlag and the analytics tag from passed
     * into its constructor.
     */
    fun factory(scanFlag: Int, from: String): CameraViewModelFactory {
      return CameraViewModelFactory(scanFlag, from)
    }
  }
}
