package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.http.ApiResponse

/**
 * Sends one log event per call.
 */
interface LogEventRepository {
    fun sendLogEvent(logEventRequestBody: LogEventRequestBody): ApiResponse<Unit?>
}
