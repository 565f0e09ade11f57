/*
 * SdkManagerImpl gives banner ads BANNER and full-screen ads INTERSTITIAL.
 */
package io.voodoo.ads.sdk.domain.model

/**
 * value is the format's name in ad requests and ad ids.
 */
enum class PlacementFormat(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial")
}
