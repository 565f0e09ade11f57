package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.data.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.SyncResult
import io.voodoo.ads.sdk.domain.repository.AdRepository

class SyncUseCase(private val adRepository: AdRepository) {
    /**
     * A successful response always holds a SyncResult; check for failure before use.
     */
    fun execute(urlSyncParametersBuilder: UrlSyncParametersBuilder) : ApiResponse<SyncResult> {
        return adRepository.sync(urlSyncParametersBuilder)
    }
}
