/*
 * Handles the Next click for a single transport pin by showing the progress dialog and starting
 * hexPrivateKeyByPasswordDecrypt; completion arrives through the inherited
 * SuccessfulTransportDecrypt handler.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter

import com.veldevo.platincoins.App
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.DialogUtil

class EnterSingleTransportPinViewModel : BaseEnterTransportPinViewModel(), IEnterTransportPinViewModel {

    override fun onNextButtonClicked() {
        isProgressPercentDialogActive.value = true
        CredentialHolder.getInstance().hexPrivateKeyByPasswordDecrypt(
            App.context(),
            getWalletHexPrivateKey(),
            inputtedPin,
            DialogUtil.callBack)
    }

}
