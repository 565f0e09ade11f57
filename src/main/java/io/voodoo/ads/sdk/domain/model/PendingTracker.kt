package io.voodoo.ads.sdk.domain.model

/**
 * A tracker waiting to be sent: GET ones carry a url, POST ones a body. id is 0 until stored.
 */
data class PendingTracker(
    val id: Long = 0,
    val url: String? = null,
    val body: String? = null,
    val className: String,
    val timestamp: Long,
    val method: HttpMethod
)
