package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.data.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.SyncResult
import okhttp3.ResponseBody

/**
 * Each call returns an ApiResponse, so callers must check for failure.
 */
interface AdRepository {
    /**
     * A successful response may still hold a null Ad.
     */
    fun fetchAd(urlRequestAdParametersBuilder: UrlRequestAdParametersBuilder): ApiResponse<Ad?>
    fun sync(urlSyncParametersBuilder: UrlSyncParametersBuilder): ApiResponse<SyncResult>
    /**
     * The URL is taken as given; nothing is built or checked here.
     * Callers receive the OkHttp ResponseBody and must close it.
     */
    fun downloadUrl(url: String): ApiResponse<ResponseBody>
}
