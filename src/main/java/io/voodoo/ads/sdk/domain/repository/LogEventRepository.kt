package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.http.ApiResponse

/**
 * Sends one log event per call.
 * The type argument is Unit?, so no body value comes back.
 */
interface LogEventRepository {
    fun sendLogEvent(logEventRequestBody: LogEventRequestBody): ApiResponse<Unit?>
}
