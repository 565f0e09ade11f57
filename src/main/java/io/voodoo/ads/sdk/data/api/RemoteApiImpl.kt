/*
 * Each RemoteApi call becomes one OkHttp request, executed synchronously on the calling thread
 * through call. call wraps every failure as an ApiException inside ApiResponse.Failure. JSON
 * answers go through callJson, which reads the whole body before parseAd or the sync lambda builds
 * the model. GET requests use full URLs from the builders or from stored trackers; POST paths are
 * joined to SdkConfig's server URL.
 */
package io.voodoo.ads.sdk.data.api

import io.voodoo.ads.sdk.data.api.http.ApiResponse
import io.voodoo.ads.sdk.data.api.request.LogEventRequestBody
import io.voodoo.ads.sdk.data.api.url.UrlRequestAdParametersBuilder
import io.voodoo.ads.sdk.data.api.url.UrlSyncParametersBuilder
import io.voodoo.ads.sdk.domain.exception.ApiException
import io.voodoo.ads.sdk.domain.exception.GenericApiException
import io.voodoo.ads.sdk.domain.exception.NetworkException
import io.voodoo.ads.sdk.domain.exception.ParseException
import io.voodoo.ads.sdk.domain.exception.ServerException
import io.voodoo.ads.sdk.domain.exception.TimeoutException
import io.voodoo.ads.sdk.domain.model.Ad
import io.voodoo.ads.sdk.domain.model.Ad.Content.AssetGroup
import io.voodoo.ads.sdk.domain.model.HttpMethod
import io.voodoo.ads.sdk.domain.model.PendingTracker
import io.voodoo.ads.sdk.domain.model.SyncResult
import io.voodoo.ads.sdk.service.remote.config.SdkConfig
import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Calls the ad server with OkHttp and reads its JSON with org.json. Media downloads go through
 * downloadClient, everything else through apiClient. Event and log posts go to the server URL.
 */
class RemoteApiImpl(private val apiClient: OkHttpClient, private val downloadClient: OkHttpClient) : RemoteApi {

    /**
     * An empty body, as HTTP 204 gives, yields a Success holding null. Any other text must parse
     * as a complete ad, or the call fails with ParseException.
     */
    override fun requestAd(urlRequestAdParametersBuilder: UrlRequestAdParametersBuilder): ApiResponse<Ad?> =
        callJson({ get(urlRequestAdParametersBuilder.build()) }) { text ->
            if (text.isEmpty()) null else parseAd(JSONObject(text))
        }

    override fun sync(urlSyncParametersBuilder: UrlSyncParametersBuilder): ApiResponse<SyncResult> =
        callJson({ get(urlSyncParametersBuilder.build()) }) { text ->
            val json = JSONObject(text)
            // Both keys are required: a missing one throws JSONException, which callJson turns
            // into ParseException.
            SyncResult(json.getBoolean("enabled"), json.getLong("requestTimeout"))
        }

    /**
     * read returns the body itself, so the response stays open here until the caller closes the
     * body.
     */
    override fun download(url: String): ApiResponse<ResponseBody> = call(downloadClient, { get(url) }) { it }

    /**
     * The body is closed unread because only the status matters. A status outside 2xx still
     * becomes ServerException in call.
     */
    override fun sendLogEvent(logEventRequestBody: LogEventRequestBody): ApiResponse<Unit?> =
        call(apiClient, {
            post("log", JSONObject()
                .put("className", logEventRequestBody.className)
                .put("message", logEventRequestBody.message)
                .put("timestamp", logEventRequestBody.timestamp)
                .toString())
        }) { it.close() }

    override fun sendTracker(pendingTracker: PendingTracker): ApiResponse<Unit?> =
        call(apiClient, {
            when (pendingTracker.method) {
                // A GET tracker must carry a url and a POST tracker a body. Otherwise the !!
                // throws NullPointerException, which call reports as GenericApiException.
                HttpMethod.GET -> get(pendingTracker.url!!)
                HttpMethod.POST -> post("event", pendingTracker.body!!)
            }
        }) { it.close() }

    private fun get(url: String) = Request.Builder().url(url).build()

    /**
     * The path is appended to the server URL as plain text with no slash added. The server URL
     * must therefore end with a slash for "log" and "event" to become path segments.
     */
    private fun post(path: String, json: String) = Request.Builder()
        .url(SdkConfig.settings().serverUrl + path)
        .post(json.toRequestBody(JSON))
        .build()

    /**
     * Builds and runs the request and maps each failure to its ApiException: a status out of 2xx
     * to ServerException, a timeout to TimeoutException, any other I/O failure to
     * NetworkException, anything else (such as a malformed URL) to GenericApiException.
     */
    private fun <T> call(client: OkHttpClient, build: () -> Request, read: (ResponseBody) -> T): ApiResponse<T> {
        var url: String? = null
        return try {
            val request = build()
            url = request.url.toString()
            // execute blocks the calling thread, so every RemoteApi method must run off the main
            // thread, as the shown callers do on worker threads.
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                // use closes the error response once its body is in the message. The
                // ServerException thrown here is caught by the ApiException clause below and
                // returned as a Failure.
                throw ServerException(ApiException.formatMessage(response.use { it.body?.string() }, response.code))
            }
            ApiResponse.Success(read(response.body!!))
        } catch (e: ApiException) {
            ApiResponse.Failure(e)
        } catch (e: InterruptedIOException) {
            ApiResponse.Failure(TimeoutException(url, e))
        } catch (e: IOException) {
            ApiResponse.Failure(NetworkException(url, e))
        } catch (e: Exception) {
            ApiResponse.Failure(GenericApiException(ApiException.formatMessage(url, e.toString())))
        }
    }

    /**
     * The body is read whole and closed before parsing. A JSONException is rethrown as
     * ParseException carrying that text, and call's ApiException clause then returns it as a
     * Failure.
     */
    private fun <T> callJson(build: () -> Request, parse: (String) -> T): ApiResponse<T> =
        call(apiClient, build) { body ->
            val text = body.use { it.string() }
            try {
                parse(text)
            } catch (e: JSONException) {
                throw ParseException(text, e)
            }
        }

    /**
     * id, placementId, expiresAt, clickUrl, trackers, content and content.primary are required; a
     * missing one throws JSONException. For trackers {"impression": ["a", "b"]}, the map holds
     * AD_IMPRESSION to [a, b] and AD_CLICK to an empty list, so every AdEvent gets an entry.
     */
    private fun parseAd(json: JSONObject): Ad {
        val trackers = json.getJSONObject("trackers")
        val content = json.getJSONObject("content")
        return Ad(
            id = json.getString("id"),
            placementId = json.getString("placementId"),
            expiry = json.getLong("expiresAt"),
            clickUrl = json.getString("clickUrl"),
            trackers = Ad.AdEvent.values().associateWith { strings(trackers.optJSONArray(it.key)) },
            content = Ad.Content(parseGroup(content.getJSONObject("primary")), parseGroup(content.optJSONObject("secondary")))
        )
    }

    private fun parseGroup(json: JSONObject?): AssetGroup {
        // A missing secondary group arrives as null and gives an empty AssetGroup. A group that is
        // present but has no assets array still throws.
        val assets = json?.getJSONArray("assets") ?: JSONArray()
        return AssetGroup((0 until assets.length()).map { index ->
            val media = assets.getJSONObject(index).getJSONObject("media")
            AssetGroup.Asset(AssetGroup.Asset.Media(media.getString("id"), media.getString("type"), media.getString("url")))
        })
    }

    /**
     * An absent array gives an empty list rather than an error.
     */
    private fun strings(array: JSONArray?): List<String> =
        if (array == null) emptyList() else (0 until array.length()).map { array.getString(it) }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
