/*
 * Sends a Retrofit response to callbacks. A successful non-null body goes to onSuccess, and the
 * error body's error_description goes to onFailure. handleError passes a Throwable's localized
 * message to onException.
 */
package com.veldevo.platincoins.rest.helper

import org.json.JSONObject
import retrofit2.Response

class ResponseHandler {

    companion object {

        fun <T> handleResponse(response: Response<T>, onSuccess: (T) -> Unit, onFailure: (String) -> Unit) {
            if (response.isSuccessful) {
                // A successful response with a null body calls neither callback.
                response.body()?.let {
                    onSuccess(it)
                }

            } else {
                try {
                    response.errorBody()?.string()?.let { errorResponse ->
                        onFailure(JSONObject(errorResponse).getString("error_description"))
                    }
                } catch (e: Exception) {
                    // Reached when the error body isn't JSON or lacks error_description; a null
                    // exception message is sent as "null".
                    onFailure(e.message.toString())
                }
            }
        }

        fun handleError(error: Throwable, onException: (String?) -> Unit) {
            onException(error.localizedMessage)
        }
    }

}
