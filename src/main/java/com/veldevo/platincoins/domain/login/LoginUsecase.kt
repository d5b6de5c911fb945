/*
 * Declares the login operations (password login, accepting terms with a token, and checking a
 * token), each returned as an RxJava stream.
 */
package com.veldevo.platincoins.domain.login

import com.veldevo.platincoins.rest.v3.entity.LoginResponseData
import com.veldevo.platincoins.rest.v3.request.LoginRequestParams
import com.veldevo.platincoins.rest.v3.response.AcceptTermsResponse
import com.veldevo.platincoins.rest.v3.response.CheckTokenResponse
import io.reactivex.Observable
import io.reactivex.Single

interface LoginUsecase {
    fun login(loginParams: LoginRequestParams): Single<LoginResponseData>
    /**
     * Unlike the other two, this returns an Observable rather than a Single.
     */
    fun acceptTerms(token: String): Observable<AcceptTermsResponse>
    fun checkToken(token: String): Single<CheckTokenResponse>
}
