package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.response.ApiResponse

/**
 * The type argument is Unit, so no body value comes back.
 */
interface LogEventRepository {
    fun sendLogEvent(
        logEventRequestBody: LogEventRequestBody
    ): ApiResponse<Unit>
}
