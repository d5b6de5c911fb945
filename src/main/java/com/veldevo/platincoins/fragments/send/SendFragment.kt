/*
 * Drives the screen for sending coins: user input flows into subjects on SendViewModel, and the
 * view model's streams are drawn back onto the views. Input subscriptions are made once the view
 * exists and end with destroyEventScopeProvider, while output subscriptions are made in onStart
 * and end with scopeProvider. A send click reads the current amount and address and shows a
 * confirmation dialog, and only its positive button calls viewModel.send(). A QR string, taken
 * from the arguments or returned by the camera, is split into an address and an optional amount
 * and fed into the same subjects as typed input.
 */
package com.veldevo.platincoins.fragments.send

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.pelsarix.statushandler.NoErrorThrowable
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup
import com.veldevo.platincoins.GraphHomeDirections
import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.delegate.KotterKnife
import com.veldevo.platincoins.common.delegate.bindView
import com.veldevo.platincoins.common.extension.applyInsetsToPaddingExceptTop
import com.veldevo.platincoins.common.extension.extractOptionalArg
import com.veldevo.platincoins.common.extension.navigateBackWithResultToDestId
import com.veldevo.platincoins.common.extension.navigateForResult
import com.veldevo.platincoins.common.extension.NavigationResult
import com.veldevo.platincoins.domain.FeeMode
import com.veldevo.platincoins.fragments.base.BaseFragmentToolbar
import com.veldevo.platincoins.fragments.camera.CameraFragment
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.rest.v3.getFailedRequestMessage
import com.veldevo.platincoins.utils.DecimalDigitsInputFilter
import com.veldevo.platincoins.utils.DigitsUtils
import com.veldevo.platincoins.utils.InputUtils
import com.veldevo.platincoins.utils.NumberUtil
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import com.veldevo.platincoins.viewmodel.SendViewModel
import com.veldevo.platincoins.views.MessageView
import com.uber.autodispose.autoDisposable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SendFragment : BaseFragmentToolbar(), NavigationResult {

    override fun getLayoutId(): Int = R.layout.fragment_send

    /**
     * The view model is created through SendViewModel.factory() and is kept for the life of this
     * fragment, so its subjects and streams survive view re-creation.
     */
    private val viewModel: SendViewModel by viewModels { SendViewModel.factory() }

    /**
     * Each view is looked up lazily by id through bindView, so none of them may be touched before
     * the view is created or after KotterKnife.reset in onDestroyView.
     */
    private val rootView: View by bindView(R.id.root_view)
    private val scanQrView: ImageView by bindView(R.id.scan_qr_code)

    private val recipientAddressView: EditText by bindView(R.id.recipient_address)
    private val amountView: EditText by bindView(R.id.amount)
    private val totalAmountView: TextView by bindView(R.id.total_amount)
    private val sendView: Button by bindView(R.id.send)
    private val commissionPayerPicker: SingleSelectToggleGroup by bindView(R.id.commission_payer_picker)
    private val progressView: ProgressBar by bindView(R.id.progress)
    private val successMessageView: MessageView by bindView(R.id.success_message)
    private val errorMessageView: MessageView by bindView(R.id.error_message)

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        rootView.applyInsetsToPaddingExceptTop()

        amountView.filters = arrayOf(DecimalDigitsInputFilter())

        // Maps each toggle of the fee picker to the FeeMode the view model gets: the sender button
        // gives OUR, the receiver button gives BEN and the fifty button gives SHA. Any other
        // checked id throws, so a new toggle added to the layout needs a branch here.
        commissionPayerPicker.setOnCheckedChangeListener { _, checkedId: Int ->
            viewModel.commissionPayerSubject.onNext(
                when (checkedId) {
                    R.id.commission_payer_sender -> FeeMode.OUR
                    R.id.commission_payer_receiver -> FeeMode.BEN
                    R.id.commission_payer_fifty -> FeeMode.SHA
                    else -> throw UnsupportedOperationException("Wrong id")
                }
            )
        }

        // skipInitialValue keeps the text present at subscription from being sent. throttleLatest
        // passes the first change at once and then the latest one in each 500 ms window, and
        // distinctUntilChanged drops repeats, including the echo when the view model writes the
        // same address back in onStart.
        recipientAddressView.textChanges()
            .skipInitialValue()
            .throttleLatest(500, TimeUnit.MILLISECONDS)
            .map { it.toString() }
            .distinctUntilChanged()
            .doOnNext { Timber.d("Recipient Address text changes: %s", it) }
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(viewModel.recipientAddressSubject)


        // Clicks are throttled to one per 500 ms. The keyboard is hidden, and navigateToCamera is
        // passed to ensureCameraPermission.
        scanQrView.clicks()
            .throttleLatest(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(
                {
                    Timber.d("Scan QR button has clicked")
                    InputUtils.hideKeyboard(requireContext(), scanQrView)
                    ensureCameraPermission(::navigateToCamera)
                },
                { throwable -> Timber.d(throwable, "Scan QR view clicks OnError") })

        // While the amount field has focus its hint is cleared, and when focus leaves, the
        // value_hint text is put back.
        amountView.focusChanges()
            .skipInitialValue()
            .distinctUntilChanged()
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(
                {
                    Timber.d("Amount view focus has focus: %s", it)
                    if (it) {
                        amountView.hint = null
                    } else {
                        amountView.hint = getString(R.string.value_hint)
                    }
                },
                { throwable -> Timber.d(throwable, "Amount view focusChanges OnError") }
            )

        // The view model receives amounts with a dot as the decimal separator
        amountView.textChanges()
            .skipInitialValue()
            .throttleLatest(500, TimeUnit.MILLISECONDS)
            .map { it.toString().replace(",", ".") }
            .distinctUntilChanged()
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(viewModel.amountSubject)

        sendView.clicks()
            .throttleLatest(500, TimeUnit.MILLISECONDS)
            .flatMapSingle { _ ->
                Single.zip(
                    viewModel.amount.map { it.replace(',', '.') }.firstOrError(),
                    viewModel.recipientAddress.firstOrError(),
                    { t1, t2 -> Pair(t1, t2) })
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(
                { pair ->
                    val amount = DigitsUtils.format(pair.first.toDouble())
                    // The warning text shows the formatted amount and the recipient address, so
                    // the user can check both before confirming.
                    val text =
                        getString(R.string.send_dialog_text_warning, amount, pair.second)
                    // Back only closes the dialog, and nothing is sent.
                    val backBtnCallback =
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                    val sendBtnCallback =
                        DialogInterface.OnClickListener { _, _ -> onSendSureClick() }
                    // The transaction is sent only through the Continue button, which calls
                    // onSendSureClick.
                    showAlertDialog(
                        R.string.app_name,
                        text,
                        R.string.lbl_back,
                        backBtnCallback,
                        R.string.bt_continue,
                        sendBtnCallback
                    )
                },
                { Timber.d("Error get amount and recipient address") }
            )

        // A QR result can arrive as an argument when the fragment is opened, as well as later
        // through onNavigationResult. The farm top-up destination sends to the stored farm wallet.
        handleQr(arguments?.extractOptionalArg("QR_RESULT", String::class.java)
            ?: SharedPreferencesUtil.getFarmWalletAddress().takeIf { findNavController().currentDestination?.id == R.id.plc_farm_transfer })
    }

    /**
     * These view model streams are bound from start to stop, so the screen takes in updates only
     * while it is visible.
     */
    override fun onStart() {
        super.onStart()

        // throttleWithTimeout emits a value only after 1000 ms with no newer one, so the
        // invalid-data error does not flash on the field while the user is still typing.
        viewModel.recipientAddressValidation
            .throttleWithTimeout(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                { isValid ->
                    Timber.d("Recipient address valid: %s", isValid)
                    // A valid address clears the field's error, and an invalid one sets the
                    // invalid_data text.
                    if (isValid) {
                        recipientAddressView.error = null
                    } else {
                        recipientAddressView.error = getString(R.string.invalid_data)
                    }
                },
                { throwable ->
                    Timber.d(throwable, "Error validate recipient address")
                })

        viewModel.amountValidation
            .throttleWithTimeout(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                { status ->
                    Timber.d("Amount validation status: %s", status)
                    // Every status other than VALID shows the string named by its resId on the
                    // amount field.
                    amountView.error = if (status == SendViewModel.AmountValidationStatus.VALID) {
                        null
                    } else {
                        getString(status.resId)
                    }
                }, { throwable ->
                    Timber.d(throwable, "Error validate amount")
                })

        // A 100 ms quiet period is awaited so that quick flips of the enabled state settle before
        // the button is updated.
        viewModel.isSendViewEnabled
            .throttleWithTimeout(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                { isEnabled ->
                    Timber.d("Is send view enabled - %s", isEnabled)
                    sendView.isEnabled = isEnabled
                }, { throwable ->
                    Timber.d(throwable, "Error validate send view")
                })

        // The address can come from typing, from a QR code or from the view model itself.
        viewModel.recipientAddress
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                {
                    Timber.d("Recipient address : %s", it)
                    // The field is rewritten only when its text differs. Calling setText would
                    // fire textChanges again, so skipping equal text keeps the field from looping
                    // and keeps the cursor from jumping. After a write, setSelection puts the
                    // cursor at the end.
                    if (recipientAddressView.text.toString() != it) {
                        recipientAddressView.setText(it)
                        recipientAddressView.setSelection(it.length)
                    }
                },
                { Timber.d(it, "OnError recipient address") }
            )

        // The amount is shown with a comma as the decimal separator
        viewModel.amount
            .distinctUntilChanged()
            .map { it.replace(".", ",") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                {
                    Timber.d("Amount: %s", it)
                    // The comparison is made after the dot has become a comma. For example, the
                    // view model holds "1.5", the field shows "1,5" and nothing is rewritten. If a
                    // rewrite happens, the field's change maps back to "1.5", and
                    // distinctUntilChanged on the input side drops it.
                    if (!TextUtils.equals(amountView.text, it)) {
                        amountView.setText(it)
                        amountView.setSelection(it.length)
                    }
                },
                { Timber.d(it, "OnError amount") }
            )

        // The wallet's totalBalance is rounded by DigitsUtils.roundResult and then formatted
        // before it is shown as the balance.
        viewModel.wallet
            .map { it.totalBalance }
            .map { DigitsUtils.roundResult(it) }
            .map { DigitsUtils.format(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                {
                    Timber.d("Total balance: %s", it)
                    totalAmountView.text = it
                },
                { Timber.d(it, "OnError wallet") }
            )

        // The progress bar is shown only while status.isWorking is true. The 100 ms quiet period
        // keeps short status changes from making it flicker.
        viewModel.status
            .throttleWithTimeout(100, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                { status ->
                    val isVisible = status.isWorking
                    Timber.d("Progress bar is visible - %s", isVisible)
                    progressView.visibility = if (isVisible) View.VISIBLE else View.GONE
                },
                { Timber.d(it, "onError status") })

        // A NoErrorThrowable means there is no error and hides the error message. Any other
        // throwable is shown to the user.
        viewModel.throwable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(scopeProvider)
            .subscribe(
                { throwable ->
                    if (throwable !is NoErrorThrowable) {
                        showErrorMessage(throwable)
                    } else {
                        errorMessageView.hideMessage()
                    }
                },
                { Timber.d(it, "OnError throwable") })
    }

    /**
     * Runs only after the user confirms in the dialog, and takes just the first emission of
     * send(). On success, the message's confirm button navigates back to root_transactions with
     * RESULT_SEND set to RESULT_SEND_OK. On failure, the same error view as other errors is used.
     */
    private fun onSendSureClick() {
        viewModel.send()
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(destroyEventScopeProvider)
            .subscribe(
                { _ ->
                    successMessageView.setOnConfirmClickListener {
                        navigateBackWithResultToDestId(
                            arrayOf(RESULT_SEND to RESULT_SEND_OK),
                            R.id.root_transactions,
                            false
                        )
                    }
                    successMessageView.showMessage(
                        R.drawable.ic_dialog_success,
                        R.string.congratulations,
                        R.string.successful_transaction_dialog_text,
                        R.string.bt_ok
                    )
                },
                { showErrorMessage(it) })
    }

    /**
     * Only the camera's REQUEST_QR result is handled, and its QR_RESULT string goes through
     * handleQr. Any other request code is ignored.
     */
    override fun onNavigationResult(requestCode: Int?, result: Bundle) {
        when (requestCode) {
            REQUEST_QR -> handleQr(result.getString("QR_RESULT"))
        }
    }

    /**
     * Null or blank input does nothing. If WalletIdentifier finds an address, that address and its
     * amount are used. Otherwise, if the whole string passes NumberUtil.isAddressValid, it is used
     * as the address. If neither holds, the input is dropped.
     */
    private fun handleQr(qr: String?) {
        Timber.d("handleQr > %s", qr)
        qr?.let {
            if (!it.isBlank()) {
                val walletIdentifier = WalletIdentifier(it)
                when {
                    !walletIdentifier.address.isNullOrBlank() -> {
                        viewModel.recipientAddressSubject.onNext(walletIdentifier.address!!)

                        // With no amount in the QR code, an empty string is sent so that an amount
                        // left from earlier input is cleared, not kept alongside a new address.
                        if (walletIdentifier.amount.isNullOrBlank()) {
                            viewModel.amountSubject.onNext("")
                        } else {
                            viewModel.amountSubject.onNext(walletIdentifier.amount!!)
                        }
                    }
                    // Reached only when WalletIdentifier found no address. The raw string is taken
                    // as the address and the amount is cleared.
                    NumberUtil.isAddressValid(it) -> {
                        viewModel.recipientAddressSubject.onNext(it)
                        viewModel.amountSubject.onNext("")
                    }
                }
            }
        }
    }


    /**
     * The focus listener is detached and the views cached by bindView are reset, so that the next
     * view creation looks them up again from the new layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        amountView.onFocusChangeListener = null
        KotterKnife.reset(this)
    }

    /**
     * Joins the camera flags with bitwise or into one mask, and opens the camera destination with
     * that mask and "send". REQUEST_QR is passed so the scanned result comes back through
     * onNavigationResult.
     */
    fun navigateToCamera() {
        CameraFragment.FLAG_SEND.or(CameraFragment.FLAG_VENDING)
            .or(CameraFragment.FLAG_PLATIN_HERO_DONATION)
            .or(CameraFragment.FLAG_MINTING_UNIT)
            .or(CameraFragment.FLAG_OLD_MINTING_UNIT)
            .or(CameraFragment.FLAG_PLATIN_DEAL_DONATION)
            .or(CameraFragment.FLAG_SMART_CONTRACT_PAYMENT)
            .let {
                findNavController().navigateForResult(
                    REQUEST_QR,
                    GraphHomeDirections.toCamera(
                        it,
                        "send"
                    )
                )
            }
    }

    private fun showAlertDialog(
        titleRes: Int,
        message: String,
        negativeBtnRes: Int,
        negativeBtnCallback: DialogInterface.OnClickListener,
        positiveBtnRes: Int,
        positiveBtnCallback: DialogInterface.OnClickListener
    ) {
        // The dialog is built with the AppCompat light alert theme, whatever the theme of the
        // activity.
        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.Theme_AppCompat_Light_Dialog_Alert
        )

        builder.setTitle(titleRes)
            .setMessage(message)
            .setNegativeButton(negativeBtnRes, negativeBtnCallback)
            .setPositiveButton(positiveBtnRes, positiveBtnCallback)

        val dialog = builder.create()
        // The dialog's buttons can be looked up only once it is shown, so the content description
        // of the positive button is set in the show listener.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).contentDescription = "btn_continue_send"
        }
        dialog.show()
    }

    /**
     * Shows the failed request's message under the system_error title. Confirming calls
     * clearStatus on the view model, which is how the shown error is reset there.
     */
    fun showErrorMessage(throwable: Throwable) {
        Timber.d(throwable, "Error send transaction")
        errorMessageView.setOnConfirmClickListener { viewModel.clearStatus() }
        errorMessageView.showMessage(
            R.drawable.ic_dialog_error,
            R.string.system_error,
            throwable.getFailedRequestMessage(),
            R.string.bt_ok
        )
    }

    companion object {
        /**
         * RESULT_SEND is the key of the result bundle given to root_transactions, and its value
         * RESULT_SEND_OK equals Activity.RESULT_OK.
         */
        const val RESULT_SEND = "RESULT_SEND"
        const val RESULT_SEND_OK = RESULT_OK

        @JvmField
        val TAG: String = SendFragment::class.java.simpleName
        /**
         * The request code passed with navigateForResult and matched in onNavigationResult to tell
         * the camera's result apart.
         */
        private const val REQUEST_QR: Int = 333

        @JvmStatic
        fun create() = SendFragment()
    }
}
