/*
 * Serves a full-screen ad built from several assets: when BaseAd delivers a campaign, each
 * distinct primary or secondary asset gets a prepared CreativeController, keyed by media id.
 * showAd runs only if isAdAvailable passes, then reports display, tracks an impression and starts
 * FullScreenAdActivity. handleDismissed releases and empties the controllers and resets the click
 * flag; the campaign itself is kept.
 */
package io.voodoo.ads.sdk.service.ad

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.Ad.AdEvent
import io.voodoo.ads.sdk.domain.model.Ad.Content.AssetGroup.Asset
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.logging.Logger
import io.voodoo.ads.sdk.service.campaign.creative.CreativeController
import io.voodoo.ads.sdk.service.tracking.EventTracker
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsCallBack
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsFullScreenAd
import io.voodoo.ads.sdk.ui.FullScreenAdActivity

internal class FullScreenAd(
    context: Context,
    adId: String,
    placementFormat: PlacementFormat,
    suffix : String?,
    sdkManager: SdkManager
) : BaseAd(context, adId, placementFormat, suffix,sdkManager), VoodooAdsFullScreenAd {

    private var listener: VoodooAdsCallBack? = null

    private var clicked = false

    /**
     * Holds at most one controller per asset media id.
     */
    val controllers: HashMap<String, CreativeController> = HashMap()

    //region Methods/Functions

    private fun launchFullScreenActivity() {
        // Only the ad id is put into the intent.
        val intent = FullScreenAdActivity.newIntent(context, id)
        context.startActivity(intent)
    }

    private fun clearControllers() {
        controllers.values.forEach { it.release() }
        controllers.clear()
        // Reset so the next showing starts as not clicked.
        clicked = false
    }

    //endregion

    //region BaseAd abstract functions

    override fun handleRequestFailed(error: VARequestError) {
        listener?.onRequestAdFailed(error)
    }

    override fun handleCampaign(campaign: Ad) {
            val assets = ArrayList<Asset>()

            // Primary assets come first, so with primary [a, b] and secondary [b, c] the map ends
            // up with a, b, c, and b's primary controller is the one kept.
            assets.addAll(campaign.content.primary.assets)
            assets.addAll(campaign.content.secondary.assets)

            // Controllers from an earlier campaign are released before the map is rebuilt.
            this.controllers.values.forEach { it.release() }
            this.controllers.clear()
            assets.forEach {  asset ->
                if (!controllers.containsKey(asset.media.id)){
                    // A null result leaves that media id empty, so a later asset with the same id
                    // can still fill it.
                    CreativeController.create(context,asset, campaign)?.let { controller ->
                        this.controllers[asset.media.id] = controller
                        controller.prepare()
                    }
                }
            }
            // Success is reported only after prepare has been called on each controller.
            this.listener?.onRequestAdSuccess()
    }

    //endregion

    //region Ad state

    fun isClicked(): Boolean = clicked

    fun handleDismissed() {
        this.listener?.onAdDismissed()
        clearControllers()
    }

    fun handleClick() {
        this.clicked = true
        this.listener?.onAdClicked()
    }

    //endregion

    //region VoodooAdsFullScreenAd Functions
    /**
     * setVoodooAdsCallback Set the callback that will be used to communicate ad event.
     *
     * @param voodooAdsCallback callback set
     */
    override fun setVoodooAdsCallback(voodooAdsCallback: VoodooAdsCallBack?) {
        this.listener = voodooAdsCallback
    }

    /**
     * Display an ad from VoodooAds. The ad needs to be ready to be shown,
     * otherwise nothing happens.
     */
    override fun showAd() {
        // False when the SDK is disabled or the campaign is missing or invalid; nothing is
        // reported then.
        if (isAdAvailable()) {
            Logger.i("io.voodooads.sdk","[VoodooAds]\u00a0Showing the ad for the placement ${campaign?.placementId}",sdkManager.isLoggingEnabled())
            // The listener hears of the display before the impression is tracked and before the
            // activity starts.
            this.listener?.onAdDisplayed()
            this.campaign?.let {
                EventTracker.getInstance().track(context, AdEvent.AD_IMPRESSION, it, this, "FullScreenAdActivity")
            }
            launchFullScreenActivity()
        }
    }


    //endregion

}
