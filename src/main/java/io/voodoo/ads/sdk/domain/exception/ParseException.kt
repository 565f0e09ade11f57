/*
 * Wraps a parsing cause together with the response string given.
 */
package io.voodoo.ads.sdk.domain.exception

class ParseException(response: String?, exception:Exception) : ApiException(exception, response)
