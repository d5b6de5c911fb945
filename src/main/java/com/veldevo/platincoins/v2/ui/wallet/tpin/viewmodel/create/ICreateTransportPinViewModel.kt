/*
 * Adds the confirmation-PIN and focus callbacks that the create screens need.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create

import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.IBaseTransportPinViewModel

interface ICreateTransportPinViewModel : IBaseTransportPinViewModel {
    fun onConfirmationPinChanged(confirmationPin: String)
    fun onPinFocusChanged(hasFocus: Boolean)
}
