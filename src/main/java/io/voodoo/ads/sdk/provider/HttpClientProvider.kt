/*
 * Declares two OkHttp clients plus a default builder that implementations start from.
 */
package io.voodoo.ads.sdk.provider

import android.content.Context
import io.voodoo.ads.sdk.data.api.http.ContextInterceptor
import io.voodoo.ads.sdk.data.api.http.HttpClientFactory
import okhttp3.OkHttpClient

interface HttpClientProvider {
    val apiHttpClient: OkHttpClient?
    val downloadHttpClient: OkHttpClient?

    fun createClientBuilder(context: Context): OkHttpClient.Builder {
        val builder = HttpClientFactory().createBuilder()
        // Each client built from this builder carries the ContextInterceptor.
        builder.addInterceptor(ContextInterceptor(context))
        return builder
    }
}
