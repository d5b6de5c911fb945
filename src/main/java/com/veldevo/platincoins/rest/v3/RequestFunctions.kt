package com.veldevo.platincoins.rest.v3

import com.veldevo.platincoins.rest.v3.error.NetworkErrorUtil
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.reflect.KFunction1

/**
 * Same as executeRequest, on a request that is already built.
 */
fun <T> Observable<out BaseResponse<T>>.executeRequest(): Observable<T> = executeRequest { this }

/**
 * Unwraps a response: its data on success (nothing when data is null), its mapped error otherwise.
 */
fun executeRequestMapper(response: BaseResponse<*>): Observable<*> {
	if (!response.isSuccess) return Observable.error<Any>(NetworkErrorUtil.handleError(response))
	return response.data?.let { Observable.just(it) } ?: Observable.empty<Any>()
}

/**
 * Maps any stream error to a NetworkException.
 */
fun <T> executeRequestErrorHandler(error: Throwable): Observable<T> =
	Observable.error(NetworkErrorUtil.handleError(error))

/**
 * Turns ::executeRequestMapper into an Rx mapper typed by the response it is given: a B that is a
 * BaseResponse<R> maps to an Observable<R>.
 */
@Suppress("UNCHECKED_CAST")
fun <R, B : BaseResponse<R>> KFunction1<BaseResponse<*>, Observable<*>>.toRxFunction(): Function<B, Observable<R>> =
	Function { this(it) as Observable<R> }
