/*
 * The host adds the view from getBannerView to its layout, as ExampleActivity does before
 * requesting.
 */
package io.voodoo.ads.sdk.service.interfaces

import android.view.View

/**
 * An ad shown in a view that the host app puts in its layout.
 */
interface VoodooAdsBannerAd : VoodooAdsAd {
    fun getBannerView(): View
}
