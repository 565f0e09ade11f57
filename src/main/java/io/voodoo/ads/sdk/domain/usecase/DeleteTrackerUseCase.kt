/*
 * Removes one pending tracker by passing it straight to the tracker repository, with no checks of
 * its own.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class DeleteTrackerUseCase(private val trackerRepository: TrackerRepository) {
    fun execute(pendingTracker: PendingTracker) {
        trackerRepository.deleteTracker(pendingTracker)
    }
}
