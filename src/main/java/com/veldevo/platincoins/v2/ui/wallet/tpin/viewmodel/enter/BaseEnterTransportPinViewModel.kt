/*
 * Shared base for the transport-pin entry screens. The Next button is enabled only while
 * isPinValid accepts the entered pin, and subclasses read the stored hex private key through
 * getWalletHexPrivateKey. On the main thread, a SuccessfulTransportDecrypt event on the EventBus
 * completes the login.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter

import com.veldevo.platincoins.App
import com.veldevo.platincoins.events.SuccessfulTransportDecrypt
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.BaseTransportPinViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base ViewModel class for all Screens with action "Enter Transport Pin"
 */
abstract class BaseEnterTransportPinViewModel : BaseTransportPinViewModel() {

    override val isNextButtonAvailable: Boolean get() {
        return isPinValid(inputtedPin)
    }

    /**
     * Get WalletHexPrivateKey stored in [CredentialHolder]
     * @see CredentialHolder
     */
    protected fun getWalletHexPrivateKey(): String {
        return CredentialHolder.getInstance().hexPrivateKey
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessfulTransportDecrypt(@SuppressWarnings("unused") event: SuccessfulTransportDecrypt) {
        // Settings are saved with a null argument and the wallet-data flag is set before the
        // dialog closes and the success LiveData emits, so observers react after both writes.
        with(CredentialHolder.getInstance()) {
            saveSetting(App.context(), null)
            saveWalletDataSavedFlag(true)
        }
        isProgressPercentDialogActive.value = false
        successWalletLoginLiveData.value = Unit
    }
}
