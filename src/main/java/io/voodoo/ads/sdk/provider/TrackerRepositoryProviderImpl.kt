/*
 * The remote and local services are only captured at construction; one TrackerRepositoryImpl is
 * built from them when trackerRepository is first read, then reused.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.data.api.LocalApiService
import io.voodoo.ads.sdk.data.api.RemoteApi
import io.voodoo.ads.sdk.data.repository.TrackerRepositoryImpl

class TrackerRepositoryProviderImpl(
    remoteApiService: RemoteApi,
    localApiService: LocalApiService
) : TrackerRepositoryProvider {

    override val trackerRepository: TrackerRepositoryImpl by lazy {
        TrackerRepositoryImpl(remoteApiService, localApiService)
    }
}
