/*
 * Handles the Next click for a complex transport pin: it shows the progress dialog and starts
 * complexPrivateKeyByPasswordDecryptComplex with the stored key and the entered pin. A
 * SuccessfulPartTransportDecrypt event hides the dialog and emits on
 * successPartComplexPinDecryptEvent. The full-success path is handled by the base class handler.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.veldevo.platincoins.App
import com.veldevo.platincoins.events.complex_key.SuccessfulPartTransportDecrypt
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.DialogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterComplexTransportPinViewModel : BaseEnterTransportPinViewModel(), IEnterComplexTransportPinViewModel {

    /**
     * Created lazily on first access and exposed only as read-only LiveData through
     * successPartComplexPinDecryptEvent.
     */
    private val successPartComplexPinDecrypt by lazy { MutableLiveData<Unit>() }

    override fun onNextButtonClicked() {
        isProgressPercentDialogActive.value = true
        CredentialHolder.getInstance().complexPrivateKeyByPasswordDecryptComplex(
            App.context(),
            getWalletHexPrivateKey(),
            inputtedPin,
            DialogUtil.callBack
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessfulPartTransportDecrypt(@SuppressWarnings("unused") event: SuccessfulPartTransportDecrypt) {
        isProgressPercentDialogActive.value = false
        successPartComplexPinDecrypt.value = Unit
    }

    override val successPartComplexPinDecryptEvent: LiveData<Unit>
        get() = successPartComplexPinDecrypt
}
