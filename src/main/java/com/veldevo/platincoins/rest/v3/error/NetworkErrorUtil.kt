/*
 * Turns failed responses and thrown errors into NetworkException instances. The two overloads for
 * parsed bodies take an exception from the body's error data and fall back to
 * UnknownNetworkException. The Throwable overload returns a NetworkException unchanged and reads
 * the error body of a Retrofit HttpException as an OAuth error. It wraps any other throwable
 * through fromSystemException.
 */
package com.veldevo.platincoins.rest.v3.error

import com.google.gson.Gson
import com.veldevo.platincoins.rest.v3.NetworkException
import com.veldevo.platincoins.rest.v3.response.base.BaseOAuthResponse
import com.veldevo.platincoins.rest.v3.response.base.BaseResponse
import retrofit2.HttpException

internal class NetworkErrorUtil {

    companion object {

        fun <T> handleError(baseResponse: BaseResponse<T>?): NetworkException {
            // Common errors win over field errors, and only the first entry of a list is used. For
            // example, two common errors and one field error yield the first common error's
            // exception.
            val error =
                baseResponse?.error?.common?.firstOrNull()
                    ?: baseResponse?.error?.fieldName?.firstOrNull()
            val exception = error?.exception ?: NetworkException.UnknownNetworkException()
            return handleError(exception)
        }

        fun handleError(oAuthResponse: BaseOAuthResponse?): NetworkException {
            return oAuthResponse?.error?.exception?.apply {
                errorDescription = oAuthResponse.errorDescription
            } ?: NetworkException.UnknownNetworkException()
        }

        fun handleError(error: Throwable): NetworkException {
            return parseError(error)
        }

        private fun parseError(error: Throwable): NetworkException {
            return when (error) {
                is NetworkException -> error
                else -> (error as? HttpException)?.let { parseHttpError(it) }
                    ?: NetworkException.fromSystemException(error)
            }
        }

        private fun parseHttpError(error: HttpException): NetworkException {
            val gson = Gson()
            val body = error.response()?.errorBody()
            // Any parse failure, including an unreadable or absent body, gives null here and ends
            // in UnknownNetworkException.
            val oAuthErrorResponse: BaseOAuthResponse? = try {
                gson.fromJson(body?.charStream(), BaseOAuthResponse::class.java)
            } catch (e: Throwable) {
                null
            }
            val exception = oAuthErrorResponse?.error?.exception

            // The OAuth description is copied onto the chosen exception so callers see the
            // server's message.
            return if (oAuthErrorResponse != null && exception != null) {
                exception.errorDescription = oAuthErrorResponse.errorDescription
                exception
            } else {
                NetworkException.UnknownNetworkException()
            }
        }
    }
}
