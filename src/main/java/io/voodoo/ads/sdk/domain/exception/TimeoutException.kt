/*
 * Wraps a timeout cause and keeps the request URL as response.
 */
package io.voodoo.ads.sdk.domain.exception

class TimeoutException(url: String?, exception: Exception) : ApiException(exception, url)
