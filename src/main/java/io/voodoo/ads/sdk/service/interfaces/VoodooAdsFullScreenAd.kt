package io.voodoo.ads.sdk.service.interfaces

/**
 * An ad shown over the whole screen in its own activity.
 */
interface VoodooAdsFullScreenAd : VoodooAdsAd
