/*
 * The public handle the SDK returns for a placement. Its id is the key in SdkManagerImpl's ad
 * registry.
 */
package io.voodoo.ads.sdk.service.interfaces

/**
 * An ad placement of the host app: request an ad, then show it once available.
 */
interface VoodooAdsAd {
    val id: String
    fun isAdAvailable(): Boolean
    fun requestAd()
    fun showAd()
    fun setVoodooAdsCallback(voodooAdsCallback: VoodooAdsCallBack?)
}
