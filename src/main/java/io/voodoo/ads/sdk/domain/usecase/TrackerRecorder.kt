/*
 * Queues trackers for later sending by inserting PendingTracker records into the repository; a GET
 * record keeps a URL and a POST record keeps a body, each with a class name and timestamp.
 */
package io.voodoo.ads.sdk.domain.usecase

import io.voodoo.ads.sdk.domain.model.HttpMethod
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.repository.TrackerRepository

class TrackerRecorder(private val trackerRepository: TrackerRepository) {
    /**
     * No body is passed, so it keeps PendingTracker's default.
     */
    fun trackGet(url: String, className: String, timestamp: Long) {
        trackerRepository.insertTracker(
            PendingTracker(
                url = url,
                className = className,
                timestamp = timestamp,
                method = HttpMethod.GET
            )
        )
    }

    /**
     * No url is passed, so it keeps PendingTracker's default.
     */
    fun trackPost(body: String, className: String, timestamp: Long) {
        trackerRepository.insertTracker(
            PendingTracker(
                body = body,
                className = className,
                timestamp = timestamp,
                method = HttpMethod.POST
            )
        )
    }
}
