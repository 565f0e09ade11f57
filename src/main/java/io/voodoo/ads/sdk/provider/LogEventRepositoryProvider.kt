/*
 * Exposes one LogEventRepository so callers can obtain it without constructing it.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.domain.repository.LogEventRepository

interface LogEventRepositoryProvider {
    val logEventRepository: LogEventRepository
}
