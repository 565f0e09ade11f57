/*
 * AdRequest's reply channel: onRequestSuccess receives a valid Ad, and onRequestFailed receives
 * the mapped VARequestError.
 */
package io.voodoo.ads.sdk.service.interfaces

import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.VARequestError

/**
 * The outcome of an AdRequest, called on the main thread.
 */
interface AdRequestCallback {
    fun onRequestSuccess(campaign: Ad)
    fun onRequestFailed(error: VARequestError)
}
