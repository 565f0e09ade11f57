/*
 * Sends one pending tracker through the tracker repository and returns the ApiResponse, whose
 * nullable Unit payload carries no data.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class SendTrackerUseCase(private val trackerRepository: TrackerRepository) {
    fun execute(pendingTracker: PendingTracker) : ApiResponse<Unit?> {
        return trackerRepository.sendTracker(pendingTracker)
    }
}
