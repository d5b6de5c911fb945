/*
 * Declares the minting-unit operations the manager calls: a detail lookup by order ID for each
 * unit kind, plus publish and destroy contract transaction calls that share one request parameter
 * type, all returning Observables.
 */
package com.veldevo.platincoins.domain.unit

import com.veldevo.platincoins.rest.v3.entity.MintingUnitDetails
import com.veldevo.platincoins.rest.v3.entity.OldMintingUnitDetails
import com.veldevo.platincoins.rest.v3.entity.SentTransactionInfo
import com.veldevo.platincoins.rest.v3.request.ActionUnitContractTxRequestParams
import io.reactivex.Observable

interface MintingUnitUsecase {

    fun getDetails(orderId: Int): Observable<MintingUnitDetails>

    fun getOldUnitDetails(orderId: Int): Observable<OldMintingUnitDetails>

    fun publishUnitContractTx(params: ActionUnitContractTxRequestParams): Observable<Any>

    fun destroyUnitContractTx(params: ActionUnitContractTxRequestParams): Observable<SentTransactionInfo>

}
