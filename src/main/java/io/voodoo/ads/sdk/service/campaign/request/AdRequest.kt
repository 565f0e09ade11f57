/*
 * Runs one ad fetch on a new thread and reports the result on the main thread through
 * AdRequestCallback. Success requires an ad that is present and still valid when the result is
 * posted. On a Failure, errorOf picks a VARequestError that is posted to the callback. The same
 * worker thread then sends the failure to the server as a log event.
 */
package io.voodoo.ads.sdk.service.campaign.request

import android.os.Handler
import android.os.Looper
import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.domain.exception.ApiException
import io.voodoo.ads.sdk.domain.exception.NetworkException
import io.voodoo.ads.sdk.domain.exception.ParseException
import io.voodoo.ads.sdk.domain.exception.ServerException
import io.voodoo.ads.sdk.domain.exception.TimeoutException
import io.voodoo.ads.sdk.domain.model.PlacementFormat
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.domain.usecase.FetchAdUseCase
import io.voodoo.ads.sdk.domain.usecase.SendLogEventUseCase
import io.voodoo.ads.sdk.service.di.AppServices
import io.voodoo.ads.sdk.service.interfaces.AdRequestCallback
import io.voodoo.ads.sdk.service.remote.config.SdkConfig
import kotlin.concurrent.thread

/**
 * One ad request: fetched off the main thread, answered on it. No ad, or an invalid one, is
 * VA_NO_FILL; a failed call is also reported to the server as a log event.
 */
internal class AdRequest(
    private val placementFormat: PlacementFormat,
    private val suffix: String?,
    private val callback: AdRequestCallback
) {
    fun execute() {
        val services = AppServices.getInstance()
        val settings = SdkConfig.settings()
        val handler = Handler(Looper.getMainLooper())
        // The server URL and publisher id are read when the worker builds the URL, not when
        // execute is called.
        thread {
            val response = FetchAdUseCase(services.adRepository).execute(
                UrlRequestAdParametersBuilder(settings.serverUrl, settings.publisherId, placementFormat, suffix)
            )
            when (response) {
                is ApiResponse.Success -> {
                    val ad = response.data
                    handler.post {
                        // Validity is checked when the posted block runs. An ad whose expiry has
                        // passed by then, or that has no primary asset, is reported as VA_NO_FILL.
                        if (ad != null && ad.isValid) callback.onRequestSuccess(ad)
                        else callback.onRequestFailed(VARequestError.VA_NO_FILL)
                    }
                }
                is ApiResponse.Failure -> {
                    val exception = response.exception
                    // The callback is queued before the log is sent, so the host learns of the
                    // failure without waiting for the log call. That call's result is not used.
                    handler.post { callback.onRequestFailed(errorOf(exception)) }
                    SendLogEventUseCase(services.logEventRepository).execute(
                        LogEventRequestBody(
                            javaClass.simpleName,
                            "${exception.javaClass.simpleName}: ${exception.message ?: exception.response}",
                            System.currentTimeMillis()
                        )
                    )
                }
            }
        }
    }

    /**
     * GenericApiException, and any type not listed, gives VA_UNKNOWN_ERROR.
     */
    private fun errorOf(exception: ApiException): VARequestError = when (exception) {
        is TimeoutException -> VARequestError.VA_TIMEOUT
        is NetworkException -> VARequestError.VA_NETWORK_ERROR
        is ServerException -> VARequestError.VA_SERVER_ERROR
        is ParseException -> VARequestError.VA_PARSE_ERROR
        else -> VARequestError.VA_UNKNOWN_ERROR
    }
}
