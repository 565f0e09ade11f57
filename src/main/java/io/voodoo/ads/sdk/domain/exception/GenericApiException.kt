/*
 * An ApiException built from a response string alone, without cause.
 */
package io.voodoo.ads.sdk.domain.exception

class GenericApiException internal constructor(response: String?) : ApiException(response)
