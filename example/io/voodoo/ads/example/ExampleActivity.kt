/*
 * Demonstrates the SDK from a host activity. onCreate initializes it, creates a banner and a
 * full-screen ad, and places the banner's view in the layout. It then attaches a PrintingCallback
 * to each ad and requests both. Each callback logs its events and shows its ad as soon as that
 * ad's request succeeds, so the two ads load and show independently.
 */
package io.voodoo.ads.example

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.service.SdkManagerImpl
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsAd
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsCallBack

/**
 * A host app's screen: starts the SDK, requests a full-screen ad and a banner, shows each once
 * loaded and prints every event. The app's manifest carries VoodooAdsPublisherId and
 * VoodooAdsServerUrl.
 */
class ExampleActivity : Activity() {

    /**
     * ExampleRun reads this list and counts the entries ending in onAdDisplayed; callbacks append
     * to it on the main thread.
     */
    val events = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the create calls. Ads created earlier hold the process's
        // application, and their requests report VA_SDK_UNINITIALIZED.
        SdkManagerImpl.initialize(this)

        val banner = SdkManagerImpl.createBannerAd("home")
        val fullScreen = SdkManagerImpl.createFullScreenAd("level_end")
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // 150 is in raw pixels, as LayoutParams takes them.
            addView(banner.getBannerView(), LinearLayout.LayoutParams.MATCH_PARENT, 150)
        })
        banner.setVoodooAdsCallback(PrintingCallback("banner", banner))
        fullScreen.setVoodooAdsCallback(PrintingCallback("full-screen", fullScreen))
        banner.requestAd()
        fullScreen.requestAd()
    }

    private inner class PrintingCallback(private val name: String, private val ad: VoodooAdsAd) : VoodooAdsCallBack {
        private fun print(event: String) {
            events += "$name: $event"
            println("[example] $name: $event")
        }

        override fun onRequestAdSuccess() {
            print("onRequestAdSuccess")
            ad.showAd()
        }

        override fun onRequestAdFailed(error: VARequestError) = print("onRequestAdFailed $error")
        override fun onAdDisplayed() = print("onAdDisplayed")
        override fun onAdClicked() = print("onAdClicked")
        override fun onAdDismissed() = print("onAdDismissed")
    }
}
