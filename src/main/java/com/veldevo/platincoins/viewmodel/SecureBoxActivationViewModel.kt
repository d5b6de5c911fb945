/*
 * Builds a secure-box activation URL from the stored remote config's base web URL, the device
 * language, the current wallet address and the device's activation data. The result is exposed as
 * a Flowable wrapped by statusHandler's single-request handling.
 */
package com.veldevo.platincoins.viewmodel

import by.pelsarix.statushandler.viewmodel.SimpleViewModel
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.model.securebox.ActivationData
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import io.reactivex.Flowable
import java.util.Locale

class SecureBoxActivationViewModel(
    walletRepository: WalletRepository,
    activationData: ActivationData
) : SimpleViewModel() {

    companion object {
        fun factory(activationData: ActivationData) = SecureBoxActivationViewModelFactory(activationData)
    }

    /**
     * Only the first wallet address emitted is used, so later address changes do not produce a new
     * URL.
     */
    val activationUrl: Flowable<String> = statusHandler.wrapSingleRequest {
        walletRepository.walletAddressFlowable.map { walletAddress ->
            buildString {
                append(remoteAppConfig?.plcWebUrl)
                append(Locale.getDefault().language)
                append("/activation/")
                append(walletAddress)
                append("/")
                append(activationData.serialNumber)
                append("/")
                append(activationData.devicePublicKey)
                append("/")
                append(activationData.macAddress)
            }
        }.firstOrError()
    }

    /**
     * Re-read from storage on every access, so the URL uses whatever config is stored when the map
     * runs.
     */
    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.getRemoteAppConfig()

}
