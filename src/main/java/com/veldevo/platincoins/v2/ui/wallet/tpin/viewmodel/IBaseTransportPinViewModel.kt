/*
 * Contract for the PIN screens: input callbacks go in, and LiveData states and one-shot Unit
 * events come out.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel

import androidx.lifecycle.LiveData

interface IBaseTransportPinViewModel {
    fun onNextButtonClicked()
    fun onPinChanged(pin: String)
    /**
     * A plain value computed on demand; nextButtonState carries it to observers.
     */
    val isNextButtonAvailable: Boolean
    val nextButtonState: LiveData<Boolean>
    val pinValidationState: LiveData<Boolean>
    val progressPercentDialogState: LiveData<Boolean>
    val successWalletLoginEvent: LiveData<Unit>
    val errorWalletLoginEvent: LiveData<Unit>
}
