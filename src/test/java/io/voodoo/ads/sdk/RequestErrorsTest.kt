/*
 * Maps each way an ad request can fail to the VARequestError name that the host callback receives.
 * One full-screen ad is used throughout, and the test server's /ad response is swapped before each
 * request. The test also checks the /log report sent for a server error, and that a sync which
 * turns the SDK off makes later requests fail.
 */
package io.voodoo.ads.sdk

import io.voodoo.ads.sdk.service.SdkManagerImpl
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestErrorsTest {

    private val server = TestAdServer()
    /**
     * Created when the test class is constructed, before the test starts the SDK.
     */
    private val ad = SdkManagerImpl.createFullScreenAd(null)

    private fun request(response: () -> MockResponse): String {
        server.adResponse = response
        // single() asserts that the callback got exactly one event, whether success or an error.
        return server.request(ad).events.single()
    }

    @Test
    fun eachFailureReachesTheHostAsItsError() {
        server.startSdk()
        assertEquals("VA_NO_FILL", request { MockResponse().setResponseCode(204) })
        // An expiresAt of 1 lies long in the past, so a well-formed but expired ad also counts as
        // no fill.
        assertEquals("VA_NO_FILL", request { MockResponse().setBody(server.adJson(expiresAt = 1)) })

        assertEquals("VA_SERVER_ERROR", request { MockResponse().setResponseCode(500).setBody("down") })
        // A failed call is reported to the server as a log event
        val log = generateSequence { server.server.takeRequest(10, TimeUnit.SECONDS) }.first { it.path == "/log" }
        val body = JSONObject(log.body.readUtf8())
        assertEquals("AdRequest", body.getString("className"))
        assertEquals("ServerException: response : down - 500", body.getString("message"))
        // The timestamp must lie within a minute of now.
        assertEquals(System.currentTimeMillis().toDouble(), body.getLong("timestamp").toDouble(), 60_000.0)

        assertEquals("VA_PARSE_ERROR", request { MockResponse().setBody("{\"id\": ") })
        assertEquals("VA_NETWORK_ERROR", request { MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) })
        // NO_RESPONSE keeps the socket open without answering, so the request runs until its
        // timeout.
        assertEquals("VA_TIMEOUT", request { MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE) })

        server.syncBody = """{"enabled": false, "requestTimeout": 5000}"""
        server.startSdk()
        waitUntil { !SdkManagerImpl.isEnabled() }
        assertEquals("VA_SDK_DISABLED", request { MockResponse().setBody(server.adJson()) })
    }
}
