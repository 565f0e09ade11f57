/*
 * Checks that trackers which fail to send stay in the tracker repository and go again with the
 * next send, oldest first. Failures are simulated by changing the code that the test server
 * answers with.
 */
package io.voodoo.ads.sdk

import io.voodoo.ads.sdk.service.SdkManagerImpl
import io.voodoo.ads.sdk.service.di.AppServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackerRetentionTest {

    @Test
    fun aFailedSendStaysStoredAndGoesWithTheNextSend() {
        val server = TestAdServer()
        server.startSdk()
        val ad = SdkManagerImpl.createBannerAd(null)
        assertEquals(listOf("success"), server.request(ad).events)
        val trackers = AppServices.getInstance().trackerRepository

        server.trackerCode = 503
        ad.showAd()
        // With trackers answered by 503, the impression tracker and the event from the show both
        // fail, so two items stay pending.
        waitUntil { server.server.requestCount >= 5 }
        assertEquals(2, trackers.getPendingTrackers().size)

        server.trackerCode = 200
        ad.getBannerView().performClick()
        // The list empties only once the retried items and the click's own items have all been
        // sent.
        waitUntil { trackers.getPendingTrackers().isEmpty() }
        // Oldest first: the failed impression trackers go again, before the click's
        assertEquals(
            listOf("POST /event", "GET /track/impression", "POST /event", "GET /track/impression", "POST /event", "GET /track/click"),
            server.takeAll().filter { it.startsWith("POST") || it.startsWith("GET /track") }
        )
    }
}
