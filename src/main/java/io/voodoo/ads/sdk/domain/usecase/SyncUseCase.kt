package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.data.api.parameters.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.data.api.response.ApiResponse
import io.voodoo.ads.sdk.domain.model.SyncResult
import io.voodoo.ads.sdk.domain.repository.AdRepository

class SyncUseCase(private val adRepository: AdRepository) {
    /**
     * The SyncResult inside the response can be null; check before use.
     */
    fun execute(urlSyncParametersBuilder: UrlSyncParametersBuilder) : ApiResponse<SyncResult?> {
        return adRepository.sync(urlSyncParametersBuilder)
    }
}
