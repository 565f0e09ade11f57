package io.voodoo.ads.sdk.domain.repository

import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.PendingTracker

/**
 * Keeping pending trackers and sending them are separate operations.
 * Trackers stay pending until deleteTracker is called, even after a send.
 */
interface TrackerRepository {

    fun getPendingTrackers(): List<PendingTracker>

    fun insertTracker(pendingTracker: PendingTracker)

    fun deleteTracker(pendingTracker: PendingTracker)

    fun sendTracker(pendingTracker: PendingTracker): ApiResponse<Unit?>
}
