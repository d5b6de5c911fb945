/*
 * Checks each response's PLC-SIGN signature before the rest of the client sees it. The body is
 * read once into a string and checked by PLCSignVerifier together with the PLC-TIMESTAMP header. A
 * failed check throws SignVerificationException, and responses without a signature header pass
 * unchecked.
 */
package com.veldevo.platincoins.rest.v3.interceptor

import com.veldevo.platincoins.rest.helper.PLCSignVerifier
import com.veldevo.platincoins.rest.v3.NetworkException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class PLCSignInterceptor : Interceptor {

    companion object {
        private const val PLC_SIGN_HEADER_KEY = "PLC-SIGN"
        private const val PLC_TIMESTAMP_HEADER_KEY = "PLC-TIMESTAMP"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val plcSign = response.header(PLC_SIGN_HEADER_KEY)
        val timestamp = response.header(PLC_TIMESTAMP_HEADER_KEY)
        val responseBody = response.body()
        val strContent = responseBody?.string() ?: ""

        if (!plcSign.isNullOrEmpty()) {
            // a response that carries a signature must also carry a timestamp, and the body is verified against both
            if (timestamp.isNullOrEmpty() || !PLCSignVerifier().verify(strContent, timestamp, plcSign)) {
                throw NetworkException.SignVerificationException()
            }
        }

        // Reading the body consumes it, so the response is rebuilt with a new body made from the
        // saved text and the original content type.
        return response.newBuilder().body(ResponseBody.create(responseBody?.contentType(), strContent)).build()
    }
}
