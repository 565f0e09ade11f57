/*
 * An IOException base that keeps an optional response string, with or without a wrapped cause;
 * formatMessage joins a response with either a status code or an error text.
 */
package io.voodoo.ads.sdk.domain.exception

import java.io.IOException

open class ApiException : IOException {

    val response : String?

    internal constructor(response: String?) {
        this.response = response
    }

    internal constructor(exception : Exception, response: String?) : super(exception) {
        this.response = response
    }

    companion object {
        fun formatMessage(response: String?, status : Int?) : String {
            return "response : $response - $status"
        }

        fun formatMessage(response: String?, error : String?) : String {
            return "response : $response - $error"
        }
    }
}
