/*
 * Wraps Rx network calls so that every failure reaching subscribers has passed through
 * NetworkErrorUtil.handleError, and every result goes through ioToMain.
 */
package com.veldevo.platincoins.rest.v3

import by.pelsarix.statushandler.NoErrorThrowable

import com.veldevo.platincoins.R
import com.veldevo.platincoins.extension.getResStr
import com.veldevo.platincoins.extension.ioToMain
import com.veldevo.platincoins.extension.onErrorResumeNextKt
import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil
import com.veldevo.platincoins.rest.v3.response.base.BaseOAuthResponse
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The request lambda runs inside try, so an exception thrown while building the Observable still
 * arrives as an error Observable instead of escaping to the caller.
 */
fun <T> executeRequest(request: () -> Observable<out BaseResponse<T>>): Observable<T> {
	return try {
		request()
			.flatMap {
				if (!it.isSuccess) throw NetworkErrorUtil.handleError(it)
				// A successful response with null data completes without emitting anything, rather
				// than failing.
				it.data?.let { Observable.just(it) } ?: Observable.empty<T>()
			}
			.onErrorResumeNextKt { error -> Observable.error(NetworkErrorUtil.handleError(error)) }
			.ioToMain()
	} catch (error: Throwable) {
		Observable.error(NetworkErrorUtil.handleError(error))
	}
}

fun <T> Observable<T>.executeConfigRequest(): Observable<T> {
	return try {
		this
			.onErrorResumeNextKt { error -> Observable.error(NetworkErrorUtil.handleError(error)) }
			.ioToMain()
	} catch (error: Throwable) {
		Observable.error(NetworkErrorUtil.handleError(error))
	}
}

/**
 * Unlike executeRequest, this emits the whole response object rather than unwrapped data, and
 * there is no try around building the stream.
 */
fun <T : BaseOAuthResponse> Single<T>.executeOAuthRequest(): Single<T> {
	return this
		.flatMap {
			if (it.isSuccess) Single.just(it)
			else Single.error(NetworkErrorUtil.handleError(it))
		}
		.onErrorResumeNext { error -> Single.error(NetworkErrorUtil.handleError(error)) }
		.ioToMain()
}
/**
 * A NoErrorThrowable yields an empty string, and a NetworkException whose message is null falls
 * back to the generic text.
 */
fun Throwable.getFailedRequestMessage(): String {
	return when (this) {
		is NetworkException -> message ?: getResStr(R.string.msg_err_etc)
		is NoErrorThrowable -> ""
		else -> getResStr(R.string.msg_err_etc)
	}
}
