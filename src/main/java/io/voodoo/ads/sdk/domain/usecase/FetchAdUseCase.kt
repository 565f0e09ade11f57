/*
 * Requests an ad by handing the URL parameter builder to the ad repository; the returned
 * ApiResponse may carry a null Ad, so callers check both.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.data.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.repository.AdRepository

class FetchAdUseCase(private val adRepository: AdRepository) {
    fun execute(urlRequestAdParametersBuilder: UrlRequestAdParametersBuilder) : ApiResponse<Ad?> {
        return adRepository.fetchAd(urlRequestAdParametersBuilder)
    }
}
