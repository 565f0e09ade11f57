package io.voodoo.ads.sdk.service.ad

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.logging.Logger
import io.voodoo.ads.sdk.service.campaign.request.AdRequest
import io.voodoo.ads.sdk.service.interfaces.AdRequestCallback
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsAd
import java.util.UUID

/**
 * Holds the result of the latest request in campaign, clearing it on failure, and hands each
 * outcome to the subclass through handleRequestFailed or handleCampaign.
 */
internal abstract class BaseAd(
    protected val context: Context,
    private val adId: String,
    private val placementFormat: PlacementFormat,
    val suffix : String?,
    protected val sdkManager: SdkManager
) : VoodooAdsAd, AdRequestCallback {

    var campaign: Ad? = null
        private set

    override val id: String
        get() = adId

    //region Abstract methods

    /**
     * Notice this base class that the ad request status has change to failed.
     *
     * Further communicate this status to all the tings that needs to react, such as
     * [FullScreenAdActivity] or [FullScreenAd] or anything else.
     *
     * @param error represents the error type that occurred with this ad request.
     */
    protected abstract fun handleRequestFailed(error: VARequestError)

    /**
     * Notify this base class that the ad request status has changed to success
     *
     * Further communicate this status to all the tings that needs to react, such as
     * [FullScreenAdActivity] or [FullScreenAd] or anything else.
     *
     * @param campaign represents the campaign response with all the needed information.
     */
    protected abstract fun handleCampaign(campaign: Ad)

    //endregion

    //region Ad request handling

    override fun onRequestFailed(error: VARequestError) {
        // Cleared before notifying, so one failed request makes isAdAvailable false even after an
        // earlier success.
        this.campaign = null
        handleRequestFailed(error)
    }

    override fun onRequestSuccess(campaign: Ad) {
        // Stored before handleCampaign runs, so the subclass and its listener already see this
        // campaign through isAdAvailable.
        this.campaign = campaign
        handleCampaign(campaign)
    }

    //endregion

    //region VoodooAdsAd

    override fun isAdAvailable(): Boolean = when {
        // A disabled SDK reports no ad even when a valid campaign is held.
        !sdkManager.isEnabled() -> {
            Logger.i("io.voodooads.sdk","[VoodooAds] isAdAvailable : [STATE] The Android VoodooAds SDK is NOT ACTIVE")
            false
        }
        else -> {
            // Local copy lets the null check smart-cast the mutable property.
            val campaign = campaign
            campaign != null && campaign.isValid
        }
    }

    override fun requestAd() {
        when {
            // Checked before isInitialized, so a disabled SDK reports VA_SDK_DISABLED even when it
            // is initialized.
            !sdkManager.isEnabled() -> {
                Logger.w("[VoodooAds] request Ad : [STATE] The Android VoodooAds SDK is NOT ACTIVE",sdkManager.isLoggingEnabled())
                onRequestFailed(VARequestError.VA_SDK_DISABLED)
            }
            sdkManager.isInitialized() -> {
                Logger.i("io.voodooads.sdk","[VoodooAds]request Ad for your app.",sdkManager.isLoggingEnabled())
                // This object is the callback, so the result comes back through onRequestSuccess
                // or onRequestFailed.
                AdRequest(placementFormat, suffix,this).execute()
            }
            else -> {
                Logger.w("[VoodooAds] request Ad : [STATE] The Android VoodooAds SDK is NOT INITIALIZED",sdkManager.isLoggingEnabled())
                onRequestFailed(VARequestError.VA_SDK_UNINITIALIZED)
            }
        }
    }


    //endregion

    companion object {
        /**
         * Generate a unique ad id for a format and a suffix.
         * @param format placement format
         * @param suffix suffix
         * @return [String] unique ad id for a format and a suffix
         */
        fun generateId(format: PlacementFormat, suffix: String?): String {
            // With format value "F" and suffix "top" this gives "F-top" followed directly by the
            // UUID, with no separator. A null suffix gives "F" plus the UUID. The random UUID
            // makes ids differ between calls with the same inputs.
            val builder = StringBuilder(format.value)
            suffix?.let { builder.append("-").append(it) }
            builder.append(UUID.randomUUID())
            return builder.toString()
        }
    }
}
