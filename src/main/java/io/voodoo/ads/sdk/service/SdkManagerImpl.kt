/*
 * Holds the SDK's process-wide state. initialize fills the settings from the manifest, attaches
 * the context and starts a background sync. The create methods build ads, register them by id and
 * pass this object to them so they can read its state. FullScreenAdActivity later finds its ad
 * through getAd.
 */
package io.voodoo.ads.sdk.service

import android.content.Context
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.data.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.usecase.SyncUseCase
import io.voodoo.ads.sdk.service.ad.BannerAd
import io.voodoo.ads.sdk.service.ad.BaseAd
import io.voodoo.ads.sdk.service.ad.FullScreenAd
import io.voodoo.ads.sdk.service.di.AppServices
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsBannerAd
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsFullScreenAd
import io.voodoo.ads.sdk.service.remote.config.SdkConfig
import io.voodoo.ads.sdk.service.util.getApplicationMetaData
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * The host app's entry point: initialize once with a context, then create and request ads.
 */
object SdkManagerImpl : SdkManager {

    @Volatile private var initialized = false
    @Volatile private var loggingEnabled = false

    // Every ad created, by id, so that FullScreenAdActivity finds its ad
    private val ads = ConcurrentHashMap<String, BaseAd>()

    /**
     * Reads the publisher id and the server URL from the app's manifest meta-data (a missing one
     * throws RuntimeException), then syncs the SDK's settings in the background.
     */
    fun initialize(context: Context) {
        val settings = SdkConfig.settings()
        settings.publisherId = context.getApplicationMetaData("VoodooAdsPublisherId")
        settings.serverUrl = context.getApplicationMetaData("VoodooAdsServerUrl")
        val services = AppServices.getInstance()
        services.attachContext(context)
        // This is set after publisherId and serverUrl, so the volatile write makes both visible to
        // any thread that then reads true. It is set before the sync ends, so requests may run
        // while enabled and requestTimeoutMs still hold their defaults.
        initialized = true
        // Each initialize call starts a new sync thread. A Failure leaves the previous settings
        // unchanged.
        thread {
            val response = SyncUseCase(services.adRepository)
                .execute(UrlSyncParametersBuilder(settings.serverUrl, settings.publisherId))
            if (response is ApiResponse.Success) {
                settings.enabled = response.data.enabled
                settings.requestTimeoutMs = response.data.requestTimeout
            }
        }
    }

    fun setLoggingEnabled(enabled: Boolean) {
        // This only stores the flag; other code reads it through isLoggingEnabled.
        loggingEnabled = enabled
    }

    override fun isLoggingEnabled(): Boolean = loggingEnabled

    override fun isEnabled(): Boolean = SdkConfig.settings().enabled

    override fun isInitialized(): Boolean = initialized

    fun createFullScreenAd(suffix: String?): VoodooAdsFullScreenAd {
        val format = PlacementFormat.INTERSTITIAL
        return keep(FullScreenAd(applicationContext(), BaseAd.generateId(format, suffix), format, suffix, this))
    }

    fun createBannerAd(suffix: String?): VoodooAdsBannerAd {
        val format = PlacementFormat.BANNER
        return keep(BannerAd(applicationContext(), BaseAd.generateId(format, suffix), format, suffix, this))
    }

    /**
     * Returns null when no ad with that id was created in this process.
     */
    internal fun getAd(id: String): BaseAd? = ads[id]

    /**
     * An ad whose id is already in the map replaces the earlier one, so getAd then returns the
     * newer ad.
     */
    private fun <T : BaseAd> keep(ad: T): T = ad.also { ads[it.id] = it }

    // Before initialize there is no attached context: ads then hold the process's application and
    // their requests report VA_SDK_UNINITIALIZED.
    private fun applicationContext(): Context =
        if (initialized) AppServices.getInstance().appContext
        else Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
