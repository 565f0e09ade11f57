/*
 * Hosts a banner ad's creative inside the host app's layout. show moves the controller's view out
 * of any previous parent, fills the frame with it and reports the display. A tap reports the click
 * and opens the click URL, and detaching from the window reports the dismissal.
 */
package io.voodoo.ads.sdk.ui.views

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import io.voodoo.ads.sdk.domain.model.Ad.AdEvent
import io.voodoo.ads.sdk.service.ad.BannerAd
import io.voodoo.ads.sdk.service.tracking.EventTracker
import io.voodoo.ads.sdk.service.util.openExternalLink

/**
 * The banner's view in the host app's layout: show puts the creative in it, a tap is a click,
 * leaving the window dismisses the banner.
 */
class BannerAdView internal constructor(context: Context, private val bannerAd: BannerAd) : FrameLayout(context) {

    init {
        setOnClickListener { click() }
    }

    fun show() {
        // Clearing first means repeated show calls leave only the current creative. With no
        // controller the frame stays empty, but the display is still reported.
        removeAllViews()
        bannerAd.controller?.view?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        bannerAd.handleDisplayed()
    }

    private fun click() {
        val campaign = bannerAd.campaign ?: return
        bannerAd.handleClick()
        EventTracker.getInstance().track(context, AdEvent.AD_CLICK, campaign, bannerAd, "BannerAdView")
        context.openExternalLink(campaign.clickUrl)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bannerAd.handleDismissed()
    }
}
