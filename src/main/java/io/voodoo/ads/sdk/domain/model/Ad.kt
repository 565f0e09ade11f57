/*
 * Domain model of a served ad, built by RemoteApiImpl.parseAd from the server's JSON.
 */
package io.voodoo.ads.sdk.domain.model

/**
 * An ad as the server gives it: trackers are the URLs to hit for each event, expiry is in epoch ms.
 */
data class Ad(
    val id: String,
    val placementId: String,
    val expiry: Long,
    val clickUrl: String,
    val trackers: Map<AdEvent, List<String>>,
    val content: Content
) {
    /**
     * An ad can be shown while it has a primary asset and has not expired.
     */
    val isValid: Boolean
        get() = content.primary.assets.isNotEmpty() && expiry > System.currentTimeMillis()

    /** key is the event's name in the server's JSON. */
    enum class AdEvent(val key: String) { AD_IMPRESSION("impression"), AD_CLICK("click") }

    /**
     * isValid looks only at primary. secondary is an empty group when the server sends none. Only
     * media of type image can be shown by CreativeController.
     */
    data class Content(val primary: AssetGroup, val secondary: AssetGroup) {
        data class AssetGroup(val assets: List<Asset>) {
            data class Asset(val media: Media) {
                data class Media(val id: String, val type: String, val url: String)
            }
        }
    }
}
