/*
 * ExampleActivity's PrintingCallback shows its ad from onRequestAdSuccess. Errors arrive as the
 * VARequestError values that AdRequest maps.
 */
package io.voodoo.ads.sdk.service.interfaces

import io.voodoo.ads.sdk.domain.model.VARequestError

/**
 * The host app's listener for an ad's events, called on the main thread.
 */
interface VoodooAdsCallBack {
    fun onRequestAdSuccess()
    fun onRequestAdFailed(error: VARequestError)
    fun onAdDisplayed()
    fun onAdClicked()
    fun onAdDismissed()
}
