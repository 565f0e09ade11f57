/*
 * Builds the sync URL. A malformed serverUrl makes toHttpUrl throw IllegalArgumentException, which
 * RemoteApiImpl.call reports as GenericApiException.
 */
package io.voodoo.ads.sdk.data.api.url

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The sync's URL: the server URL, the "sync" path and the publisher.
 */
class UrlSyncParametersBuilder(private val serverUrl: String, private val publisherId: String) {
    fun build(): String = serverUrl.toHttpUrl().newBuilder()
        .addPathSegment("sync")
        .addQueryParameter("publisherId", publisherId)
        .build().toString()
}
