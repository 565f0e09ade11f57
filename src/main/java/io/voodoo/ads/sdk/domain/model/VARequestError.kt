/*
 * AdRequest maps each ApiException type to one of these, with VA_UNKNOWN_ERROR as the fallback.
 */
package io.voodoo.ads.sdk.domain.model

/**
 * Why an ad request failed, as given to VoodooAdsCallBack.onRequestAdFailed.
 */
enum class VARequestError {
    VA_SDK_DISABLED,
    VA_SDK_UNINITIALIZED,
    VA_NO_FILL,
    VA_TIMEOUT,
    VA_NETWORK_ERROR,
    VA_SERVER_ERROR,
    VA_PARSE_ERROR,
    VA_UNKNOWN_ERROR
}
