/*
 * Exposes the cached wallet stream and the address data for the stored wallet address. The lookup
 * tries contract types in a fixed order: minting, funding, deal, then prirotia. It emits the first
 * result that has transactions, or the prirotia result regardless of its transactions.
 */
package com.veldevo.platincoins.viewmodel

import by.pelsarix.statushandler.viewmodel.SimpleViewModel

import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.domain.TransactionsType
import com.veldevo.platincoins.domain.wallet.WalletUsecase
import com.veldevo.platincoins.model.Wallet
import com.veldevo.platincoins.rest.v3.entity.AddressData
import com.veldevo.platincoins.utils.CredentialHolder

import io.reactivex.Flowable
import io.reactivex.Observable

class WalletViewModel(
    val repository: WalletRepository
) : SimpleViewModel() {

    private val walletUsecase: WalletUsecase by lazy { WalletUsecase() }

    /**
     * Replays every wallet emission to later subscribers over one upstream subscription. The 1
     * only sets the starting buffer size, not a limit.
     */
    val wallet: Flowable<Wallet> = repository.wallet.cacheWithInitialCapacity(1)

    // Looks up the contract types in turn until one has transactions
    val addressData: Observable<AddressData>
        get() {
            // Each read of addressData builds a new chain from the address stored at that moment.
            val address = repository.walletAddress
            return when {
                // With a null or empty address, the chain completes without emitting and without
                // calling walletUsecase.
                address.isNullOrEmpty() -> Observable.empty()
                else -> walletUsecase.getAddressInfo(
                    address, type = TransactionsType.MINTING_CONTRACT
                )
                    .flatMap { addressData ->
                        CredentialHolder.getInstance().saveWalletInfo(addressData.toLocal())
                        when {
                            // For example, if minting has no tx and funding does, the funding
                            // result is emitted, and deal and prirotia are never queried.
                            addressData.tx.isEmpty() -> walletUsecase.getAddressInfo(
                                address, type = TransactionsType.FUNDING_CONTRACT
                            )
                                .flatMap { fundingContractsData ->
                                    when {
                                        fundingContractsData.tx.isEmpty() -> walletUsecase.getAddressInfo(
                                            address, type = TransactionsType.DEAL_CONTRACT
                                        ).flatMap { dealContractsData ->
                                            when {
                                                // Last fallback: the prirotia-contract result is
                                                // emitted even if its tx list is empty.
                                                dealContractsData.tx.isEmpty() -> walletUsecase.getAddressInfo(
                                                    address, type = TransactionsType.PRIROTIA_CONTRACT
                                                )
                                                else -> Observable.just(dealContractsData)
                                            }
                                        }
                                        else -> Observable.just(fundingContractsData)
                                    }
                                }
                            else -> Observable.just(addressData)
                        }
                    }
            }
        }

    companion object {
        fun factory(): WalletViewModelFactory = WalletViewModelFactory()
    }
}
