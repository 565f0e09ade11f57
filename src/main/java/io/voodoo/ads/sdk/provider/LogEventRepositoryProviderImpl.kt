/*
 * Creates its LogEventRepositoryImpl on first access and returns that same instance on every later
 * access.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.data.api.RemoteApi
import io.voodoo.ads.sdk.data.repository.LogEventRepositoryImpl

class LogEventRepositoryProviderImpl(remoteApiService: RemoteApi) :
    LogEventRepositoryProvider {
    override val logEventRepository: LogEventRepositoryImpl by lazy {
        LogEventRepositoryImpl(remoteApiService)
    }
}
