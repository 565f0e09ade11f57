package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.parameters.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.data.api.parameters.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.data.api.response.ApiResponse
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.SyncResult

import okhttp3.ResponseBody

interface AdRepository {
    /**
     * A successful response may still hold a null Ad.
     */
    fun fetchAd(
        urlRequestAdParametersBuilder: UrlRequestAdParametersBuilder
    ): ApiResponse<Ad?>

    fun sync(
        urlSyncParametersBuilder: UrlSyncParametersBuilder
    ): ApiResponse<SyncResult?>

    /**
     * Callers receive the OkHttp ResponseBody and must close it.
     */
    fun downloadUrl(url : String) : ApiResponse<ResponseBody>
}
