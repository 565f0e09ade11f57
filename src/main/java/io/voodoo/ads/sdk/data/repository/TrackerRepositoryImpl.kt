/*
 * Implements TrackerRepository over two sources given at construction: getPendingTrackers,
 * insertTracker and deleteTracker go to LocalApiService, while sendTracker goes to RemoteApi. No
 * state is kept in this class.
 */
package io.voodoo.ads.sdk.data.repository

import io.voodoo.ads.sdk.data.api.LocalApiService
import io.voodoo.ads.sdk.data.api.RemoteApi
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class TrackerRepositoryImpl(
    private val remoteDataSource: RemoteApi,
    private val localApiService: LocalApiService
) :
    TrackerRepository {

    override fun getPendingTrackers(): List<PendingTracker> {
        return localApiService.getPendingTrackers()
    }

    override fun insertTracker(pendingTracker: PendingTracker) {
        localApiService.insertTracker(pendingTracker)
    }

    override fun deleteTracker(pendingTracker: PendingTracker) {
        localApiService.deleteTracker(pendingTracker)
    }

    /**
     * Only sends; the caller decides from the returned ApiResponse whether to call deleteTracker
     * afterwards.
     */
    override fun sendTracker(pendingTracker: PendingTracker): ApiResponse<Unit?> {
        return remoteDataSource.sendTracker(pendingTracker)
    }

}
