/*
 * Exposes one TrackerRepository so callers can obtain it without constructing it.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.domain.repository.TrackerRepository

interface TrackerRepositoryProvider {
    val trackerRepository: TrackerRepository
}
