/*
 * Serves a single-creative banner ad: when BaseAd hands over a campaign, one prepared
 * CreativeController is built from its first primary asset, while BannerAdView, created with this
 * ad, reports clicks, display and dismissal through the handle methods to the app's
 * VoodooAdsCallBack.
 */
package io.voodoo.ads.sdk.service.ad

import android.content.Context
import android.view.View
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.Ad.AdEvent
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.service.campaign.creative.CreativeController
import io.voodoo.ads.sdk.service.tracking.EventTracker
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsBannerAd
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsCallBack
import io.voodoo.ads.sdk.ui.views.BannerAdView

internal class BannerAd(
    context: Context,
    adId: String,
    placementFormat: PlacementFormat,
    suffix : String?,
    sdkManager: SdkManager
    ) : BaseAd(context, adId, placementFormat, suffix , sdkManager), VoodooAdsBannerAd {

    /**
     * Every callback is skipped while no listener is set.
     */
    private var listener: VoodooAdsCallBack? = null

    /**
     * Only handleCampaign assigns it; it stays null until the first successful request.
     */
    var controller : CreativeController? = null
        private set

    private var clicked = false

    /**
     * Built once per ad, so getBannerView always returns this same view.
     */
    private val bannerView: BannerAdView = BannerAdView(context, this)

    override fun handleRequestFailed(error: VARequestError) {
        listener?.onRequestAdFailed(error)
    }

    override fun handleCampaign(campaign: Ad) {
       // Frees the previous creative before its reference is overwritten on a repeat request.
       controller?.release()
       // Only the first primary asset is used; any others are ignored.
       controller = CreativeController.create(context, campaign.content.primary.assets[0], campaign)
        controller?.prepare()
        listener?.onRequestAdSuccess()
    }

    //region Ad state

    fun isClicked(): Boolean = clicked

    fun handleClick() {
        clicked = true
        listener?.onAdClicked()
    }

    fun handleDisplayed() {
        listener?.onAdDisplayed()
    }

    fun handleDismissed() {
        listener?.onAdDismissed()
    }

    //endregion

    //region VoodooAdsBannerAd

    override fun getBannerView(): View = bannerView

    override fun setVoodooAdsCallback(voodooAdsCallback: VoodooAdsCallBack?) {
        this.listener = voodooAdsCallback
    }

    override fun showAd() {
        campaign?.let {
            // The impression is tracked only when a campaign is held; the view is shown either
            // way.
            EventTracker.getInstance().track(context, AdEvent.AD_IMPRESSION, it, this, "BannerAdView")
        }
        bannerView.show()
    }

    //endregion
}
