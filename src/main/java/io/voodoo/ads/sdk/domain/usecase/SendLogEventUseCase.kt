/*
 * Sends one log event body through the log event repository; the ApiResponse has a nullable Unit
 * payload, so the payload itself carries no data.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.repository.LogEventRepository

class SendLogEventUseCase(private val logEventRepository: LogEventRepository) {
    fun execute(logEventRequestBody: LogEventRequestBody) : ApiResponse<Unit?> {
        return logEventRepository.sendLogEvent(logEventRequestBody)
    }
}
