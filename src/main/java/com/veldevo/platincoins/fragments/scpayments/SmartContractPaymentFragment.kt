/*
 * Shows and confirms a smart contract payment for the order number carried in the QR_RESULT
 * argument. The argument is parsed to a Long and sent to SmartContractPaymentManager for details,
 * which either fill the summary fields or open the error dialog. A terms switch controls the
 * confirm button. Confirming shows a progress overlay and sends the payment with the wallet
 * address and hex public key from WalletRepository, then opens the completion dialog or the error
 * dialog. Both Rx chains are bound to destroyEventScopeProvider.
 */
package com.veldevo.platincoins.fragments.scpayments

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.navigation.fragment.findNavController
import com.veldevo.platincoins.App
import com.veldevo.platincoins.R
import com.veldevo.platincoins.activities.farm.span.PFSpanStyle
import com.veldevo.platincoins.activities.farm.span.SpannableHelper
import com.veldevo.platincoins.common.extension.extractArg
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.scpayment.SmartContractPaymentManager
import com.veldevo.platincoins.extension.fromSatoshi
import com.veldevo.platincoins.extension.gone
import com.veldevo.platincoins.extension.visible
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.model.scpayment.SmartContractPaymentPerformState
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.entity.SmartContractPaymentDetails
import com.veldevo.platincoins.rest.v3.getFailedRequestMessage
import com.veldevo.platincoins.utils.DateUtil
import com.uber.autodispose.autoDisposable
import io.reactivex.Observable
import java.util.Locale

class SmartContractPaymentFragment : BaseFragmentToolbar() {
  
  /**
   * Both collaborators are built lazily on first access. The repository is first read only when a
   * payment is sent.
   */
  private val smartContractPaymentManager by lazy { SmartContractPaymentManager() }
  private val walletRepository by lazy { WalletRepository(App.context()) }
  
  override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
    // QR_RESULT is mandatory. A missing value reaches the else branch and throws
    // IllegalStateException, and a value that is not a whole number makes toLong throw
    // NumberFormatException.
    val qrResult = arguments?.extractArg<String?>("QR_RESULT")
    
    if (null != qrResult) {
      // NotEnoughMoney opens the insufficient-funds message instead of filling the fields. A
      // stream error passes getFailedRequestMessage to openErrorDialog, which falls back to the
      // generic text when that message is null.
      smartContractPaymentManager.getPaymentDetails(qrResult.toLong())
        .autoDisposable(destroyEventScopeProvider)
        .subscribe(
          { result ->
            when (result) {
              is SmartContractPaymentPerformState.NotEnoughMoney ->
                openErrorDialog(getString(R.string.msg_insufficient_funds_for_confirmation))
              is SmartContractPaymentPerformState.Available ->
                updateUI(result.paymentDetails)
            }
          },
          { e -> openErrorDialog(e.getFailedRequestMessage()) }
        )
      
      // The confirm button's enabled state follows the switch: checking it enables the button and
      // unchecking disables it.
      requireView()
        .findViewById<Switch>(R.id.switch_terms_smart_contract_payment)
        .setOnCheckedChangeListener { _, checked ->
          requireView()
            .findViewById<Button>(R.id.btn_confirm_smart_contract_payment)
            .isEnabled = checked
        }
      requireView()
        .findViewById<TextView>(R.id.tv_terms_smart_contract_payment).apply {
          // Turns the two policy phrases in the terms text into clickable spans. The first lambda
          // opens the gdpr string resource and the second opens the terms resource, each through
          // an ACTION_VIEW intent.
          SpannableHelper.addSpan(
            this,
            getString(PFSpanStyle.PRIVACY_POLICY_DONATION.getTextRes()),
            PFSpanStyle.PRIVACY_POLICY_DONATION,
            PFSpanStyle.TERMS_OF_SERVICE_DONATION,
            Locale.getDefault().language,
            {
              Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(getString(R.string.gdpr))
              }.also { startActivity(it) }
            },
            {
              Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(getString(R.string.terms))
              }.also { startActivity(it) }
            }
          )
        }
      requireView()
        .findViewById<Button>(R.id.btn_confirm_smart_contract_payment).setOnClickListener {
          // The button is disabled before the request, so a second tap cannot send the payment
          // again. Neither callback re-enables it, so only toggling the switch makes it usable
          // again.
          requireView()
            .findViewById<Button>(R.id.btn_confirm_smart_contract_payment)
            .isEnabled = false
          requireView()
            .findViewById<FrameLayout>(R.id.fl_progress_container_smart_contract_payment)
            .visible()
          
          performPayment(qrResult.toLong())
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(
              { sentTransactionInfo ->
                requireView()
                  .findViewById<FrameLayout>(R.id.fl_progress_container_smart_contract_payment)
                  .gone()
                
                // The overlay is hidden on both the success and error paths before leaving or
                // showing the error.
                findNavController()
                  .navigate(SmartContractPaymentFragmentDirections.toSmartContractPaymentCompletedDialog())
              },
              { e ->
                requireView()
                  .findViewById<FrameLayout>(R.id.fl_progress_container_smart_contract_payment)
                  .gone()
                openErrorDialog(e.getFailedRequestMessage())
              }
            )
        }
      
      requireView().findViewById<Button>(R.id.btn_cancel_smart_contract_payment)
        .setOnClickListener { findNavController().navigateUp() }
    } else throw IllegalStateException("Cannot read value for 'QR_RESULT' if no extras have been set")
  }
  
  @LayoutRes override fun getLayoutId() = R.layout.fragment_smart_contract_payment
  
  /**
   * Called only for the Available result. It hides the progress overlay and writes the summary
   * fields.
   */
  @SuppressLint("SetTextI18n")
  private fun updateUI(smartContractPaymentDetails: SmartContractPaymentDetails) {
    requireView()
      .findViewById<FrameLayout>(R.id.fl_progress_container_smart_contract_payment)
      .gone()
    
    requireView().findViewById<TextView>(R.id.tv_order_num_smart_contract_payment)
      .text = smartContractPaymentDetails.orderId.toString()
    // orderAmount is printed as received, whereas frozenAmount goes through fromSatoshi before
    // display.
    requireView().findViewById<TextView>(R.id.tv_total_value_smart_contract_payment)
      .text = smartContractPaymentDetails.orderAmount.toString()
    requireView().findViewById<TextView>(R.id.tv_frozen_value_smart_contract_payment)
      .text = smartContractPaymentDetails.frozenAmount.fromSatoshi().toString()
    // The window runs from now to now plus freezingPeriod, which counts as milliseconds because it
    // is added to currentTimeMillis. For example, a period of 86400000 ends one day after the
    // start.
    requireView().findViewById<TextView>(R.id.tv_freezing_period_smart_contract_payment)
      .text = "${DateUtil.toDonationPeriodDate(System.currentTimeMillis())} - ${
      DateUtil.toDonationPeriodDate(System.currentTimeMillis() + smartContractPaymentDetails.freezingPeriod)
      }"
  }
  
  /**
   * A null message, which is the default, opens the error dialog with the generic retry text
   * instead.
   */
  internal fun openErrorDialog(msg: String? = null) {
    findNavController().navigate(
      msg?.let { SmartContractPaymentFragmentDirections.toSmartContractPaymentErrorDialog(it) }
        ?: SmartContractPaymentFragmentDirections.toSmartContractPaymentErrorDialog(getString(R.string.msg_pls_try_again_layter))
    )
  }
  
  /**
   * Sends the stored wallet address and hex public key with the order number. A null address is
   * passed as an empty string rather than stopping the call.
   */
  private fun performPayment(orderId: Long): Observable<SentTransactionInfo> = smartContractPaymentManager.performPayment(
    walletRepository.walletAddress ?: "",
    walletRepository.publicKeyAsHex,
    orderId
  )
}
