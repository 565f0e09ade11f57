/*
 * Storage contract for trackers that wait to be sent: EventTracker inserts them, lists them, and
 * deletes each one after a successful send.
 */
package io.voodoo.ads.sdk.data.api

import io.voodoo.ads.sdk.domain.model.PendingTracker

/**
 * Local store of the trackers that wait to be sent.
 */
interface LocalApiService {
    fun getPendingTrackers(): List<PendingTracker>
    fun insertTracker(pendingTracker: PendingTracker)
    fun deleteTracker(pendingTracker: PendingTracker)
}
