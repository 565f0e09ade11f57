/*
 * Reads the pending trackers held by the tracker repository and returns that list unchanged to the
 * caller.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class GetPendingTrackersUseCase(private val trackerRepository: TrackerRepository) {
    fun execute() : List<PendingTracker> {
        return trackerRepository.getPendingTrackers()
    }
}
