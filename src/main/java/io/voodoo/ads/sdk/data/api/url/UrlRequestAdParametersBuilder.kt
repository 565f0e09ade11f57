/*
 * Builds the ad request URL with OkHttp's HttpUrl, which encodes each query value.
 */
package io.voodoo.ads.sdk.data.api.url

import io.voodoo.ads.sdk.domain.model.PlacementFormat
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The ad request's URL: the server URL, the "ad" path and the publisher, format and suffix.
 */
class UrlRequestAdParametersBuilder(
    private val serverUrl: String,
    private val publisherId: String,
    private val format: PlacementFormat,
    private val suffix: String?
) {
    /**
     * A null suffix leaves that parameter out. Format BANNER with suffix home adds
     * format=banner&suffix=home after publisherId. A malformed serverUrl makes toHttpUrl throw
     * IllegalArgumentException.
     */
    fun build(): String = serverUrl.toHttpUrl().newBuilder()
        .addPathSegment("ad")
        .addQueryParameter("publisherId", publisherId)
        .addQueryParameter("format", format.value)
        .apply { suffix?.let { addQueryParameter("suffix", it) } }
        .build().toString()
}
