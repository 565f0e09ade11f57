package io.voodoo.ads.sdk.domain.model

/**
 * The server's settings for this publisher; requestTimeout is in milliseconds.
 */
data class SyncResult(val enabled: Boolean, val requestTimeout: Long)
