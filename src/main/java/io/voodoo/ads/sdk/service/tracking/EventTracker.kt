/*
 * Sends ad event trackers through the local store so that a failed send does not lose them. track
 * first records the event's POST body and its GET URLs as pending rows, then tries every pending
 * row in the store's order. All work runs on one executor thread owned by the single lazy
 * instance.
 */
package io.voodoo.ads.sdk.service.tracking

import android.content.Context
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.Ad.AdEvent
import io.voodoo.ads.sdk.domain.usecase.DeleteTrackerUseCase
import io.voodoo.ads.sdk.domain.usecase.GetPendingTrackersUseCase
import io.voodoo.ads.sdk.domain.usecase.SendTrackerUseCase
import io.voodoo.ads.sdk.domain.usecase.TrackerRecorder
import io.voodoo.ads.sdk.service.di.AppServices
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsAd
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Records an ad event's trackers, then sends every pending tracker and deletes each one that was
 * sent; one that fails stays stored and goes with the next send.
 */
internal class EventTracker private constructor() {

    // A single thread, so that two sends never take the same pending tracker
    private val executor = Executors.newSingleThreadExecutor()

    fun track(context: Context, event: AdEvent, campaign: Ad, ad: VoodooAdsAd, className: String) {
        executor.execute {
            // Off the main thread: the first use opens the database
            val repository = AppServices.getInstance().trackerRepository
            val recorder = TrackerRecorder(repository)
            val timestamp = System.currentTimeMillis()
            val body = JSONObject()
                .put("event", event.key)
                .put("adId", ad.id)
                .put("campaignId", campaign.id)
                .put("placementId", campaign.placementId)
            // Rows are recorded before any send, so a failed send leaves them for the next track
            // call. An impression with two tracker URLs stores three rows: one POST and two GETs.
            recorder.trackPost(body.toString(), className, timestamp)
            campaign.trackers[event].orEmpty().forEach { recorder.trackGet(it, className, timestamp) }

            // Every pending row is tried, including older rows left by earlier failed sends. With
            // NoOpLocalTrackerApi the list is empty, so nothing is sent.
            GetPendingTrackersUseCase(repository).execute().forEach { tracker ->
                if (SendTrackerUseCase(repository).execute(tracker) is ApiResponse.Success) {
                    DeleteTrackerUseCase(repository).execute(tracker)
                }
            }
        }
    }

    companion object {
        private val tracker by lazy { EventTracker() }

        fun getInstance(): EventTracker = tracker
    }
}
