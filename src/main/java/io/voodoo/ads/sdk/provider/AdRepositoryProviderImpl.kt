/*
 * Builds one AdRepositoryImpl on first access to adRepository and returns that same instance
 * afterwards.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.data.api.RemoteApi
import io.voodoo.ads.sdk.data.repository.AdRepositoryImpl

class AdRepositoryProviderImpl(
    remoteApiService: RemoteApi,
) : AdRepositoryProvider {

    override val adRepository: AdRepositoryImpl by lazy {
        AdRepositoryImpl(remoteApiService)
    }
}
