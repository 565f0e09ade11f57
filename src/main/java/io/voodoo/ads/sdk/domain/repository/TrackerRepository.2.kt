package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.response.ApiResponse
import io.voodoo.ads.sdk.domain.model.PendingTracker

/**
 * Keeping pending trackers and sending them are separate operations.
 */
interface TrackerRepository {
    fun getPendingTrackers(): List<PendingTracker>
    fun insertTracker(pendingTracker: PendingTracker)
    fun deleteTracker(pendingTracker: PendingTracker)

    fun sendTracker(pendingTracker: PendingTracker): ApiResponse<Unit>
}
