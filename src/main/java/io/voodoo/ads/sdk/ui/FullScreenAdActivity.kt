/*
 * Shows a full-screen ad that it looks up by the id in its intent, and finishes at once when the
 * id is unknown, the ad is of another type or its campaign is null. The controllers' views are
 * stacked in a column, with a close button laid over them. A tap on any creative goes through
 * click, which notifies the ad, tracks the event and opens the campaign's click URL. The close
 * button and back both go through dismiss.
 */
package io.voodoo.ads.sdk.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import io.voodoo.ads.sdk.R
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.Ad.AdEvent
import io.voodoo.ads.sdk.service.SdkManagerImpl
import io.voodoo.ads.sdk.service.ad.FullScreenAd
import io.voodoo.ads.sdk.service.tracking.EventTracker
import io.voodoo.ads.sdk.service.util.hideNavigationUI
import io.voodoo.ads.sdk.service.util.openExternalLink

/**
 * Shows a full-screen ad's prepared creatives over the whole screen. A tap on one is a click;
 * the close button or back dismisses the ad and finishes.
 */
class FullScreenAdActivity : Activity() {

    /**
     * Set only after onCreate has found both the ad and its campaign. dismiss clears it, so a
     * second dismiss (back after close) does not notify the ad again.
     */
    private var ad: FullScreenAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideNavigationUI()
        // A missing extra, an unknown id or an ad that is not a FullScreenAd all give null here.
        val ad = intent.getStringExtra(EXTRA_AD_ID)?.let { SdkManagerImpl.getAd(it) } as? FullScreenAd
        val campaign = ad?.campaign
        if (ad == null || campaign == null) {
            finish()
            return
        }
        this.ad = ad

        val creatives = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        ad.controllers.values.forEach { controller ->
            // A recreated activity takes the views over from the previous one
            (controller.view.parent as? ViewGroup)?.removeView(controller.view)
            controller.view.setOnClickListener { click(ad, campaign) }
            // A height of 0 with weight 1 shares the column equally, so two creatives get half the
            // height each.
            creatives.addView(controller.view, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        }
        val close = Button(this).apply {
            setText(R.string.va__close)
            setOnClickListener { dismiss() }
        }
        setContentView(FrameLayout(this).apply {
            addView(creatives, MATCH_PARENT, MATCH_PARENT)
            // The button is added after the creatives, so it draws on top of them.
            addView(close, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        })
    }

    @Deprecated("Back dismisses the ad")
    override fun onBackPressed() {
        dismiss()
    }

    private fun click(ad: FullScreenAd, campaign: Ad) {
        ad.handleClick()
        EventTracker.getInstance().track(this, AdEvent.AD_CLICK, campaign, ad, "FullScreenAdActivity")
        openExternalLink(campaign.clickUrl)
    }

    private fun dismiss() {
        ad?.handleDismissed()
        ad = null
        finish()
    }

    companion object {
        private const val EXTRA_AD_ID = "io.voodoo.ads.sdk.AD_ID"

        /**
         * Ads hold the application context, so the activity starts in a new task.
         */
        fun newIntent(context: Context, adId: String): Intent =
            Intent(context, FullScreenAdActivity::class.java)
                .putExtra(EXTRA_AD_ID, adId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
