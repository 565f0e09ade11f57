/*
 * Drops every insert and delete and always reports an empty pending list. EventTracker sends only
 * what that list returns, so with this store it sends no tracker.
 */
package io.voodoo.ads.sdk.data.api

import io.voodoo.ads.sdk.domain.model.PendingTracker

/**
 * Used when no database could be opened: nothing is stored, so nothing is pending.
 */
class NoOpLocalTrackerApi : LocalApiService {
    override fun getPendingTrackers(): List<PendingTracker> = emptyList()
    override fun insertTracker(pendingTracker: PendingTracker) {}
    override fun deleteTracker(pendingTracker: PendingTracker) {}
}
