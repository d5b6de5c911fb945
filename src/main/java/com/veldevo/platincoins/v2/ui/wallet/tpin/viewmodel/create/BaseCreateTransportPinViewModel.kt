/*
 * Adds a confirmation PIN and the create step to the base view model. The next button depends on
 * the first PIN's length alone. On click, a mismatch emits the error event and a match runs the
 * subclass's nextClickAction. EventBus success or error events hide the progress dialog and emit
 * the matching event.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create

import com.veldevo.platincoins.App
import com.veldevo.platincoins.events.ErrorCreateWalletEvent
import com.veldevo.platincoins.events.SuccessfulTransportCreate
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.DialogUtil
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.BaseTransportPinViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseCreateTransportPinViewModel :
    BaseTransportPinViewModel(),
    ICreateTransportPinViewModel {
    /**
     * The setter refreshes button state, though availability ignores this value.
     */
    protected var inputtedConfirmationPin: String = ""
        set(value) {
            field = value
            nextButtonAvailableLiveData.value = isNextButtonAvailable
        }
    abstract val nextClickAction: () -> Unit

    override fun onConfirmationPinChanged(confirmationPin: String) {
        inputtedConfirmationPin = confirmationPin
    }

    override fun onPinFocusChanged(hasFocus: Boolean) {
        // While focused, the PIN is reported valid so no error shows mid-typing; losing focus with
        // "12" reports false.
        isInputtedPinValid.value = if (hasFocus) true else isPinValid(inputtedPin)
    }

    override val isNextButtonAvailable: Boolean
        get() = isPinValid(inputtedPin)

    override fun onNextButtonClicked() {
        // Exact string comparison: "1234" against "1235" emits the error event instead of running
        // nextClickAction.
        when (inputtedPin) {
            inputtedConfirmationPin -> nextClickAction()
            else -> errorWalletLoginLiveData.value = Unit
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessfulTransportCreate(event: SuccessfulTransportCreate?) {
        isProgressPercentDialogActive.value = false
        successWalletLoginLiveData.value = Unit
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onErrorCreateWallet(event: ErrorCreateWalletEvent?) {
        isProgressPercentDialogActive.value = false
        errorWalletLoginLiveData.value = Unit
    }

    protected fun encryptPrivateKey() {
        // The dialog is shown before the call and is hidden by the success, error or
        // wrong-password handlers.
        isProgressPercentDialogActive.value = true
        CredentialHolder.getInstance()
            .hexPrivateKeyByPasswordEncrypt(App.context(), inputtedPin, DialogUtil.callBack)
    }
}
