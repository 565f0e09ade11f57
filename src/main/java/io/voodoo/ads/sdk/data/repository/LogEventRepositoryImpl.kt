/*
 * Implements LogEventRepository by forwarding each event body to RemoteApi.sendLogEvent and
 * returning its response; nothing is queued or retried here.
 */
package io.voodoo.ads.sdk.data.repository

import io.voodoo.ads.sdk.data.api.RemoteApi
import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.repository.LogEventRepository

class LogEventRepositoryImpl(private val remoteApiService: RemoteApi) :
    LogEventRepository {
    override fun sendLogEvent(logEventRequestBody: LogEventRequestBody): ApiResponse<Unit?> {
        return remoteApiService.sendLogEvent(logEventRequestBody)
    }
}
