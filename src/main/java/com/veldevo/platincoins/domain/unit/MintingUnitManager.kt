/*
 * Connects minting-unit QR handling to MintingUnitUsecase. It classifies scanned QR text by scheme
 * and turns the usecase's detail streams into Single view models that add stored wallet addresses.
 * It also builds contract transaction requests from the current wallet's address and public key.
 * There are two parallel paths, one for the plc-bot scheme and one for plc-mu-bot, and each reads
 * its own detail source. Every detail method converts its Observable with singleOrError, so a
 * stream that completes empty or emits more than once becomes an error.
 */
package com.veldevo.platincoins.domain.unit

import com.veldevo.platincoins.App
import com.veldevo.platincoins.data.repository.WalletRepository
import com.veldevo.platincoins.extension.getAppContext
import com.veldevo.platincoins.model.WalletIdentifier
import com.veldevo.platincoins.model.unit.MintingUnitActivationDetails
import com.veldevo.platincoins.model.unit.MintingUnitDeactivationDetails
import com.veldevo.platincoins.model.unit.OldMintingUnitActivationDetails
import com.veldevo.platincoins.model.unit.OldMintingUnitDeactivationDetails
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.request.ActionUnitContractTxRequestParams
import com.veldevo.platincoins.utils.CredentialHolder
import com.veldevo.platincoins.utils.SharedPreferencesUtil
import io.reactivex.Single

class MintingUnitManager {

    /**
     * Built on first access, and only the contract transaction methods below use it.
     */
    private val walletRepository by lazy { WalletRepository(App.context()) }

    /**
     * Created lazily, and every public method except the two QR checks delegates its request to
     * this one instance.
     */
    private val mintingUnitUsecase: MintingUnitUsecase by lazy { MintingUnitUsecaseImpl() }


    /**
     * True only when the text parses to the plc-bot scheme and carries minting-unit event data; a
     * matching scheme without event data gives false.
     */
    fun isScannedQrForMintingUnitAction(qrText: String): Boolean {
        val identifier = WalletIdentifier(qrText)
        return identifier.scheme == "plc-bot"
                && identifier.mintingUnitEventData != null
    }

    /**
     * Counterpart check for the plc-mu-bot scheme, with the same requirement that event data is
     * present.
     */
    fun isScannedQrForOldMintingUnitAction(qrText: String): Boolean {
        val identifier = WalletIdentifier(qrText)
        return identifier.scheme == "plc-mu-bot"
                && identifier.mintingUnitEventData != null
    }

    /**
     * Merges the order's status, package type name, order number and total income with the main
     * and farm wallet addresses; the addresses are read when the item is mapped, not when this
     * method is called.
     */
    fun getActivationDetails(orderId: Int): Single<MintingUnitActivationDetails> {
        return mintingUnitUsecase.getDetails(orderId)
                .map {
                    MintingUnitActivationDetails(
                            it.status, it.packageInfo.type.stringValue,
                            it.orderNum, getMainWalletAddress(),
                            SharedPreferencesUtil.getFarmWalletAddress(), it.totalIncomeAmount
                    )
                }
                .singleOrError()
    }

    fun getOldUnitActivationDetails(orderId: Int): Single<OldMintingUnitActivationDetails> {
        return mintingUnitUsecase.getOldUnitDetails(orderId)
                .map {
                    OldMintingUnitActivationDetails(
                            it.packageInfo.type.stringValue, getMainWalletAddress(),
                            SharedPreferencesUtil.getFarmWalletAddress()
                    )
                }
                .singleOrError()
    }


    /**
     * Uses the same detail request as getActivationDetails but keeps only the package type name
     * and order number.
     */
    fun getDeactivationDetails(orderId: Int): Single<MintingUnitDeactivationDetails> {
        return mintingUnitUsecase.getDetails(orderId)
                .map {
                    MintingUnitDeactivationDetails(it.packageInfo.type.stringValue, it.orderNum)
                }
                .singleOrError()
    }

    fun getOldUnitDeactivationDetails(orderId: Int): Single<OldMintingUnitDeactivationDetails> {
        return mintingUnitUsecase.getOldUnitDetails(orderId)
                .map { OldMintingUnitDeactivationDetails(it.packageInfo.type.stringValue) }
                .singleOrError()
    }

    /**
     * Unlike destroyUnitContractTx, the result is left as the usecase's Observable<Any> without
     * singleOrError; a null wallet address is sent as an empty string.
     */
    fun publishUnitContractTx(orderId: Int) =
            mintingUnitUsecase
                    .publishUnitContractTx(
                            ActionUnitContractTxRequestParams(
                                    walletRepository.walletAddress ?: "",
                                    walletRepository.publicKeyAsHex,
                                    orderId
                            )
                    )

    fun destroyUnitContractTx(orderId: Int): Single<SentTransactionInfo> =
            mintingUnitUsecase
                    .destroyUnitContractTx(
                            ActionUnitContractTxRequestParams(
                                    walletRepository.walletAddress ?: "",
                                    walletRepository.publicKeyAsHex,
                                    orderId
                            )
                    )
                    .singleOrError()

    /**
     * Uses the address cached in shared preferences and asks CredentialHolder only when that value
     * is null.
     */
    private fun getMainWalletAddress(): String {
        return SharedPreferencesUtil.mainWalletAddress
                ?: CredentialHolder.getInstance().getWalletAddress(getAppContext())
    }

}
