/*
 * Contract between the SDK and its ad server. Each call returns an ApiResponse instead of
 * throwing, so callers branch on Success or Failure.
 */
package io.voodoo.ads.sdk.data.api

import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.data.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.SyncResult
import okhttp3.ResponseBody

/**
 * The ad server's calls. No ad (HTTP 204) is a success with a null Ad.
 */
interface RemoteApi {
    fun requestAd(urlRequestAdParametersBuilder: UrlRequestAdParametersBuilder): ApiResponse<Ad?>
    fun sync(urlSyncParametersBuilder: UrlSyncParametersBuilder): ApiResponse<SyncResult>
    /**
     * The body comes back unread and still open, and the caller must close it, as
     * CreativeController does with use.
     */
    fun download(url: String): ApiResponse<ResponseBody>
    fun sendLogEvent(logEventRequestBody: LogEventRequestBody): ApiResponse<Unit?>
    fun sendTracker(pendingTracker: PendingTracker): ApiResponse<Unit?>
}
