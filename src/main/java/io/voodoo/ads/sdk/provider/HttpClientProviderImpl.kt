/*
 * Builds two clients lazily from the shared builder: API calls get a total call timeout, downloads
 * get none.
 */
package io.voodoo.ads.sdk.provider

import android.content.Context
import io.voodoo.ads.sdk.service.remote.config.SdkConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class HttpClientProviderImpl(context: Context) : HttpClientProvider {

    override val apiHttpClient: OkHttpClient by lazy {
        createClientBuilder(context)
            .callTimeout(SdkConfig.settings().requestTimeout(), TimeUnit.MILLISECONDS)
            .build()
    }

    override val downloadHttpClient: OkHttpClient by lazy {
        createClientBuilder(context)
            .build()
    }

}
