/*
 * Implements AdRepository by handing each call straight to the RemoteApi given at construction and
 * returning its ApiResponse unchanged. Nothing is cached, retried or transformed here.
 */
package io.voodoo.ads.sdk.data.repository

import io.voodoo.ads.sdk.data.api.RemoteApi
import io.voodoo.ads.sdk.data.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.data.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.SyncResult
import io.voodoo.ads.sdk.domain.repository.AdRepository
import okhttp3.ResponseBody

class AdRepositoryImpl(private val remoteApiService: RemoteApi) : AdRepository {

    /**
     * The builder is passed on unbuilt; this class adds no parameters of its own.
     */
    override fun fetchAd(urlRequestAdParametersBuilder: UrlRequestAdParametersBuilder): ApiResponse<Ad?> {
        return remoteApiService.requestAd(urlRequestAdParametersBuilder)
    }

    override fun sync(urlSyncParametersBuilder: UrlSyncParametersBuilder): ApiResponse<SyncResult> {
        return remoteApiService.sync(urlSyncParametersBuilder)
    }

    /**
     * Any failure reaches the caller through the returned ApiResponse.
     */
    override fun downloadUrl(url: String): ApiResponse<ResponseBody> {
        return remoteApiService.download(url)
    }
}
