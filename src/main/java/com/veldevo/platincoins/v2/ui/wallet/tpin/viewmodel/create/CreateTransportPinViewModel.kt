/*
 * Create variant: a matching PIN first creates a wallet from the saved pin code, then encrypts its
 * private key with the entered transport PIN.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create

import com.veldevo.platincoins.App
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.SharedPreferencesUtil

class CreateTransportPinViewModel : BaseCreateTransportPinViewModel(),
    ICreateTransportPinViewModel {

    /**
     * Wallet creation is called before encryption.
     */
    override val nextClickAction: () -> Unit
        get() = {
            CredentialHolder.getInstance()
                .createWallet(App.context(), SharedPreferencesUtil.getSavedPinCode())
            encryptPrivateKey()
        }

}
