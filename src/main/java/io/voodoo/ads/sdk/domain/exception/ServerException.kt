/*
 * An ApiException built only from a response string, with no cause.
 */
package io.voodoo.ads.sdk.domain.exception

class ServerException internal constructor(response: String?) : ApiException(response)
