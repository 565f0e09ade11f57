/*
 * Downloads a URL through the ad repository and returns its raw response body wrapped in an
 * ApiResponse.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.repository.AdRepository

import okhttp3.ResponseBody

class DownloadUseCase(private val adRepository: AdRepository) {
    fun execute(url: String) : ApiResponse<ResponseBody> {
        return adRepository.downloadUrl(url)
    }
}
