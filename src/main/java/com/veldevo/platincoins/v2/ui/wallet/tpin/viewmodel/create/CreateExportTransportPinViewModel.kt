/*
 * Export variant: a matching PIN only encrypts the existing private key with the entered PIN.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create

class CreateExportTransportPinViewModel : BaseCreateTransportPinViewModel(),
    ICreateTransportPinViewModel {

    override val nextClickAction: () -> Unit
        get() = {
            encryptPrivateKey()
        }

}
