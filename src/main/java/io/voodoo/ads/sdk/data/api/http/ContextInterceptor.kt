/*
 * Adds six X-VA headers describing the app and the device to each request before passing it down
 * the OkHttp chain.
 */
package io.voodoo.ads.sdk.data.api.http

import android.content.Context
import io.voodoo.ads.sdk.service.util.getAppName
import io.voodoo.ads.sdk.service.util.getAppVersion
import io.voodoo.ads.sdk.service.util.getConnectivity
import io.voodoo.ads.sdk.service.util.getDeviceType
import io.voodoo.ads.sdk.service.util.getLocale
import io.voodoo.ads.sdk.service.util.getOrientationString
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the app and device context on every request as headers, read afresh for each request.
 */
class ContextInterceptor(private val context: Context) : Interceptor {
    /**
     * header replaces any earlier value of the same name, and the locale goes out as a language
     * tag such as en-US. With the synchronous execute that RemoteApiImpl uses, these getters run
     * on the worker thread that made the call.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("X-VA-App-Name", context.getAppName())
            .header("X-VA-App-Version", context.getAppVersion())
            .header("X-VA-Device-Type", context.getDeviceType())
            .header("X-VA-Connectivity", context.getConnectivity())
            .header("X-VA-Locale", context.getLocale().toLanguageTag())
            .header("X-VA-Orientation", context.getOrientationString())
            .build()
    )
}
