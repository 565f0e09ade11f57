/*
 * Serves the SDK's HTTP protocol from a MockWebServer on loopback and wraps the host-app steps
 * that the tests repeat. The dispatcher answers from syncBody, adResponse and trackerCode, so a
 * test changes the server's behaviour by setting those fields. startSdk points the manifest
 * meta-data at this server, initializes the SDK and returns the sync request. request waits for
 * the first callback event. waitUntil pumps the main looper so that work posted there runs, and
 * RecordingCallback turns each callback into a string.
 */
package io.voodoo.ads.sdk

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import io.voodoo.ads.sdk.domain.model.VARequestError
import io.voodoo.ads.sdk.service.SdkManagerImpl
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsAd
import io.voodoo.ads.sdk.service.interfaces.VoodooAdsCallBack
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ad server for tests: MockWebServer on loopback, speaking the SDK's protocol.
 */
class TestAdServer {
    val server = MockWebServer()
    /**
     * Volatile because the dispatcher reads these on MockWebServer's threads while the tests write
     * them on the test thread.
     */
    @Volatile var syncBody = """{"enabled": true, "requestTimeout": 5000}"""
    @Volatile var adResponse: () -> MockResponse = { MockResponse().setBody(adJson()) }
    @Volatile var trackerCode = 200
    val app: Application = RuntimeEnvironment.getApplication()

    init {
        server.dispatcher = object : Dispatcher() {
            // encodedPath leaves out the query, so /ad?publisherId=pub-1 still matches "/ad". Any
            // path not listed, including /media.mp4, gets an empty answer with trackerCode.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/sync" -> MockResponse().setBody(syncBody)
                "/ad" -> adResponse()
                "/media.png" -> MockResponse().setBody(Buffer().write(Base64.decode(PNG, 0)))
                else -> MockResponse().setResponseCode(trackerCode)
            }
        }
        // Port 0 lets the system pick a free port, and url() builds addresses with the port
        // actually chosen.
        server.start(InetAddress.getLoopbackAddress(), 0)
    }

    fun url(path: String) = server.url(path).toString()

    /**
     * The default expiry is a minute ahead, so the ad stays valid for the length of a test. The
     * media and tracker URLs point back at this server.
     */
    fun adJson(expiresAt: Long = System.currentTimeMillis() + 60_000) = """{"id": "c1", "placementId": "p1",
        "expiresAt": $expiresAt, "clickUrl": "$CLICK_URL",
        "trackers": {"impression": ["${url("/track/impression")}"], "click": ["${url("/track/click")}"]},
        "content": {"primary": {"assets": [{"media": {"id": "m1", "type": "image", "url": "${url("/media.png")}"}}]},
        "secondary": {"assets": [{"media": {"id": "m2", "type": "video", "url": "${url("/media.mp4")}"}}]}}}"""

    /** Sets the manifest meta-data as a host app's manifest would. */
    fun setMetaData(publisherId: String?) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                publisherId?.let { putString("VoodooAdsPublisherId", it) }
                // The server URL is set even when the publisher id is left out.
                putString("VoodooAdsServerUrl", url("/"))
            }
    }

    /** Starts the SDK as a host app does and waits for its sync. */
    fun startSdk(): RecordedRequest {
        setMetaData("pub-1")
        SdkManagerImpl.initialize(app)
        return server.takeRequest()
    }

    /** Requests the ad as a host app does and waits for the answer. */
    fun request(ad: VoodooAdsAd): RecordingCallback {
        val callback = RecordingCallback()
        ad.setVoodooAdsCallback(callback)
        ad.requestAd()
        // Only the first event is awaited; later events such as displayed are appended as they
        // come.
        waitUntil { callback.events.isNotEmpty() }
        return callback
    }

    /** The paths that reached the server so far, in order. */
    fun takeAll(): List<String> = generateSequence { server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) }
        .map { "${it.method} ${it.path}" }.toList()

    companion object {
        const val CLICK_URL = "https://play.google.com/store/apps/details?id=com.example.game"
        private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg=="
    }
}

/** Runs the main looper until the condition holds, for work done on the SDK's own threads. */
fun waitUntil(condition: () -> Boolean) {
    // Allows fifteen seconds in all, checking every 10 ms. After that, check throws
    // IllegalStateException with the message "timed out".
    val deadline = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** A host app's callback that notes each event. */
class RecordingCallback : VoodooAdsCallBack {
    val events = mutableListOf<String>()
    override fun onRequestAdSuccess() { events += "success" }
    /**
     * Errors are recorded by name, which gives strings such as VA_NO_FILL that the tests compare.
     */
    override fun onRequestAdFailed(error: VARequestError) { events += error.name }
    override fun onAdDisplayed() { events += "displayed" }
    override fun onAdClicked() { events += "clicked" }
    override fun onAdDismissed() { events += "dismissed" }
}
