/*
 * Hands out a fresh OkHttpClient.Builder with OkHttp's defaults, which the caller configures and
 * builds.
 */
package io.voodoo.ads.sdk.data.api.http

import okhttp3.OkHttpClient

/**
 * Starts every client of the SDK from OkHttp's defaults.
 */
class HttpClientFactory {
    fun createBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
}
