/*
 * Result type of every RemoteApi call. Failure extends ApiResponse<Nothing>, so through out it
 * fits any ApiResponse<T>.
 */
package io.voodoo.ads.sdk.data.api.http

import io.voodoo.ads.sdk.domain.exception.ApiException

/**
 * The outcome of one call: the data on success, else the ApiException that says what failed.
 */
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class Failure(val exception: ApiException) : ApiResponse<Nothing>()
}
