package io.voodoo.ads.sdk.data.api.request

/**
 * A log event for the server: where it happened, what happened and when (epoch ms).
 */
data class LogEventRequestBody(val className: String, val message: String, val timestamp: Long)
