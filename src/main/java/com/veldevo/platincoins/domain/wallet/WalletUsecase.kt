/*
 * Builds and submits wallet transactions through the V2 REST API, and fetches paged address
 * history. Each public transaction method runs the same two steps: a create call returns a
 * StandardTx holding an encoded payload and a map of inputs, then sendTxV2 signs each input value
 * with the shared CredentialHolder and posts the payload and signatures together. The API client
 * comes from the stored remote config each time it is used, so the base URL follows whatever
 * config is current. RxJava flatMap chains the steps, so the send step runs only after the create
 * step emits.
 */
package com.veldevo.platincoins.domain.wallet

import com.veldevo.platincoins.domain.TransactionsType
import com.veldevo.platincoins.domain.config.RemoteAppConfigStorage
import com.veldevo.platincoins.extension.appContext
import com.veldevo.platincoins.rest.RestModule
import com.veldevo.platincoins.rest.V2Api
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.executeRequest
import com.veldevo.platincoins.rest.v3.entity.AddressData
import com.veldevo.platincoins.rest.v3.entity.RemoteAppConfig
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.entity.StandardTx
import com.veldevo.platincoins.rest.v3.request.CreateDealTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreateFundingTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreatePriroTiaTxRequestParams
import com.veldevo.platincoins.rest.v3.request.CreateStandardTxRequestParams
import com.veldevo.platincoins.rest.v3.request.SendTxRequestParams
import com.veldevo.platincoins.utils.CredentialHolder

import io.reactivex.Observable

class WalletUsecase {

    /**
     * Read from storage on every access rather than cached; when it is null, a null URL is passed
     * on to RestModule.
     */
    private val remoteAppConfig: RemoteAppConfig?
        get() = RemoteAppConfigStorage.getRemoteAppConfig()

    /**
     * The custom getter runs on every use, so each request asks RestModule for a Retrofit instance
     * built from the current plcApiUrl; it is declared to throw when the config is not
     * initialized.
     */
    private val v2Api: V2Api
        @Throws(NetworkException.ConfigIsNotInitializedException::class)
        get() = RestModule.getRetrofitInstance(remoteAppConfig?.plcApiUrl, appContext).create(V2Api::class.java)


    /**
     * With the defaults this requests page 0 with 10 items, and a null type is passed to the API
     * unchanged.
     */
    fun getAddressInfo(
        address: String,
        page: Int = DEFAULT_PAGE_FOR_ADDRESS_INFO,
        size: Int = DEFAULT_PAGE_SIZE_FOR_ADDRESS_INFO,
        type: TransactionsType? = null
    ): Observable<AddressData> {
        return executeRequest { v2Api.getAddressInfo(address, type, page, size) }
    }


    /**
     * Runs the same create-then-send flow as transferCoinsByAddress; the two differ only in the
     * params the caller builds.
     */
    fun transferCoinsToMainWallet(
        createStandardTxParams: CreateStandardTxRequestParams
    ): Observable<SentTransactionInfo> {
        return invokeTransferCoinsFlow(createStandardTxParams)
    }

    fun transferCoinsByAddress(
        createStandardTxParams: CreateStandardTxRequestParams
    ): Observable<SentTransactionInfo> {
        return invokeTransferCoinsFlow(createStandardTxParams)
    }

    private fun invokeTransferCoinsFlow(
        createStandardTxParams: CreateStandardTxRequestParams
    ): Observable<SentTransactionInfo> {
        // If the create request errors, the error propagates downstream and sendTxV2 is never
        // called.
        return createStandardTx(createStandardTxParams).flatMap { standardTxData ->
            sendTxV2(standardTxData.payload, standardTxData.inputs)
        }
    }

    private fun createStandardTx(createStandardTxParams: CreateStandardTxRequestParams): Observable<StandardTx> {
        return executeRequest { v2Api.createStandardTx(createStandardTxParams) }
    }

    /**
     * Creates a funding contract transaction, then signs and sends it like a standard transfer.
     */
    fun performPlatinHeroDonation(createFundingTxRequestParams: CreateFundingTxRequestParams): Observable<SentTransactionInfo> {
        return createFundingTx(createFundingTxRequestParams).flatMap { fundingTxData ->
            sendTxV2(fundingTxData.payload, fundingTxData.inputs)
        }
    }

    private fun createFundingTx(createTxParams: CreateFundingTxRequestParams): Observable<StandardTx> {
        return executeRequest { v2Api.createFundingContract(createTxParams) }
    }

    /**
     * Works like performPlatinHeroDonation for deal contracts; the response has the same
     * StandardTx shape.
     */
    fun performPlatinDealDonation(createDealTxRequestParams: CreateDealTxRequestParams): Observable<SentTransactionInfo> {
        return createPlatinDealTx(createDealTxRequestParams).flatMap { fundingTxData ->
            sendTxV2(fundingTxData.payload, fundingTxData.inputs)
        }
    }

    private fun createPlatinDealTx(params: CreateDealTxRequestParams): Observable<StandardTx> {
        return executeRequest { v2Api.createDealContract(params) }
    }

    /**
     * Follows the same create-then-send pattern for the PriroTia contract transaction.
     */
    fun performSmartContractPayment(createPriroTiaTxRequestParams: CreatePriroTiaTxRequestParams): Observable<SentTransactionInfo> {
        return createPriroTiaTx(createPriroTiaTxRequestParams).flatMap { fundingTxData ->
            sendTxV2(fundingTxData.payload, fundingTxData.inputs)
        }
    }

    private fun createPriroTiaTx(params: CreatePriroTiaTxRequestParams): Observable<StandardTx> {
        return executeRequest { v2Api.createPriroTiaContractTx(params) }
    }

    /**
     * Signing happens inside the caller's flatMap, after the create response arrives. mapValues
     * keeps the keys, so each signature stays paired with its input, and an empty inputs map sends
     * an empty signatures map.
     */
    private fun sendTxV2(
        encodedPayload: String,
        inputs: Map<String, String>
    ): Observable<SentTransactionInfo> {
        // Each input is signed and the signature is sent in lower case
        val preparedInputs = inputs.mapValues { input ->
            CredentialHolder.getInstance().prepareSignature(input.value).lowercase()
        }
        // v2Api is read inside the lambda, so the client is resolved when executeRequest invokes
        // it.
        return executeRequest {
            v2Api.sendTxV2(
                SendTxRequestParams(
                    payload = encodedPayload,
                    signatures = preparedInputs
                )
            )
        }
    }


    companion object {
        private const val DEFAULT_PAGE_FOR_ADDRESS_INFO = 0
        private const val DEFAULT_PAGE_SIZE_FOR_ADDRESS_INFO = 10
    }

}
