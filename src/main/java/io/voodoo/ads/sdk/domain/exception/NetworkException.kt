/*
 * Wraps a network cause and keeps the request URL as response.
 */
package io.voodoo.ads.sdk.domain.exception

class NetworkException(url : String?, exception:Exception) : ApiException(exception, url)
