/*
 * Exposes one AdRepository to callers that should not construct it themselves.
 */
package io.voodoo.ads.sdk.provider

import io.voodoo.ads.sdk.domain.repository.AdRepository

interface AdRepositoryProvider {
    val adRepository: AdRepository
}
