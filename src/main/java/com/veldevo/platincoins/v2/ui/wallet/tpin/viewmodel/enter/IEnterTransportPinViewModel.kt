/*
 * Marker interface for pin-entry view models that adds nothing to IBaseTransportPinViewModel.
 */
package com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.enter

import com.veldevo.platincoins.v2.ui.wallet.tpin.viewmodel.IBaseTransportPinViewModel

interface IEnterTransportPinViewModel : IBaseTransportPinViewModel
