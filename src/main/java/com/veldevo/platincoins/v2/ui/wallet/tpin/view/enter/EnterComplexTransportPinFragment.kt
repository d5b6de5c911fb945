/*
 * Screen for entering the composite transport PIN. It shows the shared entry layout with its own
 * title and listens for two view-model events. A login error returns to the previous destination
 * with RESULT_PART_DECRYPT_REJECTED, and a successful partial decrypt returns with
 * RESULT_PART_DECRYPTED. The result is sent as a pair keyed by "private key encrypted".
 * openNextScreen moves forward to the wallet import screen instead.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.common.extension.navigateBackWithResult
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.v2.ui.wallet.tpin.view.TransportPinActivity
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter.EnterComplexTransportPinViewModel
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter.IEnterComplexTransportPinViewModel

class EnterComplexTransportPinFragment : BaseEnterTransportPinFragment() {

    /**
     * The viewModels delegate creates the fragment-scoped view model lazily, on the first read of
     * value.
     */
    private val viewModelDelegate = viewModels<EnterComplexTransportPinViewModel>()
    override fun getViewModel(): IEnterComplexTransportPinViewModel = viewModelDelegate.value

    private val titleText: String = getResStr(R.string.login_transport_enter_composite_password)
    override fun getTitleText(): String = titleText

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onPostViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so
        // recreating the view does not leave duplicate observers.
        getViewModel().errorWalletLoginEvent.observe(viewLifecycleOwner) {
            finishWithResult(TransportPinActivity.RESULT_PART_DECRYPT_REJECTED)
        }
        getViewModel().successPartComplexPinDecryptEvent.observe(viewLifecycleOwner) {
            finishWithResult(TransportPinActivity.RESULT_PART_DECRYPTED)
        }
    }

    override fun openNextScreen() {
        findNavController().navigate(
            EnterComplexTransportPinFragmentDirections.toImportWalletScreen()
        )
    }

    private fun finishWithResult(resultCode: Int) {
        navigateBackWithResult("private key encrypted" to resultCode)
    }
}
