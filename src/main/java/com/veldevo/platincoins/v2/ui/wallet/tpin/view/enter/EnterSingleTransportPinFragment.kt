/*
 * Screen for entering a single transport PIN: it reuses the shared entry layout, sets its own
 * title and moves forward to the wallet import screen through openNextScreen. Unlike the composite
 * screen, a login error does not leave this screen. It only shows a wrong-password toast, so the
 * user can try again.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.enter

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter.EnterSingleTransportPinViewModel
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter.IEnterTransportPinViewModel

class EnterSingleTransportPinFragment : BaseEnterTransportPinFragment() {

    private val viewModelDelegate = viewModels<EnterSingleTransportPinViewModel>()
    override fun getViewModel(): IEnterTransportPinViewModel = viewModelDelegate.value

    /**
     * Evaluated once, when the fragment object is constructed, and not each time the view is
     * recreated.
     */
    private val titleText: String = getResStr(R.string.login_transport_enter_password2)
    override fun getTitleText(): String = titleText

    override fun onPostViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onPostViewCreated(view, savedInstanceState)
        getViewModel().errorWalletLoginEvent.observe(viewLifecycleOwner) {
            showToastMessage(getString(R.string.wrong_password))
        }
    }

    override fun openNextScreen() {
        findNavController().navigate(
            EnterSingleTransportPinFragmentDirections.toImportWalletScreen()
        )
    }
}
