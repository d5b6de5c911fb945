/*
 * Creates a transport PIN on the new-wallet path. It binds the shared creation screen to
 * CreateTransportPinViewModel and, in openNextScreen, navigates to the new wallet fragment.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.view.create

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create.CreateTransportPinViewModel
import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.create.ICreateTransportPinViewModel

class CreateTransportPinFragment : BaseCreateTransportPinFragment() {

    override val viewModel: ICreateTransportPinViewModel by viewModels<CreateTransportPinViewModel>()

    override fun openNextScreen() {
       findNavController().navigate(CreateTransportPinFragmentDirections.actionCreateTransportPinFragmentToNewWalletFragment())

    }

}
