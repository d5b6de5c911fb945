/*
 * Creates a transport PIN on the export path. It binds the shared creation screen to
 * CreateExportTransportPinViewModel and, in openNextScreen, navigates to the exported wallet
 * screen.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.create

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create.CreateExportTransportPinViewModel
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create.ICreateTransportPinViewModel

class CreateExportTransportPinFragment : BaseCreateTransportPinFragment() {

    /**
     * The view model is scoped to this fragment.
     */
    override val viewModel: ICreateTransportPinViewModel by viewModels<CreateExportTransportPinViewModel>()

    override fun openNextScreen() {
            findNavController().navigate(
                CreateExportTransportPinFragmentDirections.toExportedWalletScreen()
            )
    }
}
