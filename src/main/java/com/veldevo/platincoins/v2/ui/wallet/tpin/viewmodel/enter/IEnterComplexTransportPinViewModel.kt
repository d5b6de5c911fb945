package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter

import androidx.lifecycle.LiveData

/**
 * Adds the intermediate-step stream for multi-part pin entry.
 */
interface IEnterComplexTransportPinViewModel : IEnterTransportPinViewModel {

    //emits when SuccessfulPartTransportDecrypt event is received
    val successPartComplexPinDecryptEvent: LiveData<Unit>
}
