/*
 * GET trackers hit their own url; POST trackers send their body to event.
 */
package io.voodoo.ads.sdk.domain.model

enum class HttpMethod { GET, POST }
