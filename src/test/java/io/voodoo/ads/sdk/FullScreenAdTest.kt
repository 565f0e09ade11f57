/*
 * Follows a full-screen ad from request through show, click and back-press dismissal, and checks
 * what each step sends to the test server and to the host callback. The test expects showAd to
 * start FullScreenAdActivity in a new task rather than draw anything itself, so it builds that
 * activity from the recorded intent. It ends by checking that a new request frees the creatives of
 * the one before.
 */
package io.voodoo.ads.sdk

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import io.voodoo.ads.sdk.service.SdkManagerImpl
import io.voodoo.ads.sdk.service.ad.FullScreenAd
import io.voodoo.ads.sdk.service.di.AppServices
import io.voodoo.ads.sdk.ui.FullScreenAdActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullScreenAdTest {

    @Test
    fun requestShowClickAndDismiss() {
        val server = TestAdServer()
        server.startSdk()
        val ad = SdkManagerImpl.createFullScreenAd("level")
        val callback = server.request(ad)
        assertEquals(listOf("success"), callback.events)
        val adRequest = server.server.takeRequest()
        assertEquals("/ad?publisherId=pub-1&format=interstitial&suffix=level", adRequest.path)

        ad.showAd()
        val started = shadowOf(server.app).nextStartedActivity
        assertEquals(FullScreenAdActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The impression: one GET per listed URL and one POST, all sent and deleted
        waitUntil { server.server.requestCount >= 5 }
        val trackers = AppServices.getInstance().trackerRepository
        // An empty pending list shows that each tracker was also deleted after it was sent.
        waitUntil { trackers.getPendingTrackers().isEmpty() }
        // The three requests after the ad request may arrive in any order, so they are keyed by
        // path.
        val sent = List(3) { server.server.takeRequest() }.associateBy { it.path }
        assertNotNull(sent["/media.png"])
        assertNotNull(sent["/track/impression"])
        val event = JSONObject(sent["/event"]!!.body.readUtf8())
        assertEquals("impression", event.getString("event"))
        assertEquals(ad.id, event.getString("adId"))
        assertEquals("c1", event.getString("campaignId"))
        assertEquals("p1", event.getString("placementId"))

        // Only the image asset gets a creative; it shows the fetched media
        val activity = Robolectric.buildActivity(FullScreenAdActivity::class.java, started).setup().get()
        // The content frame holds the FrameLayout set in onCreate. Its first child is the column
        // of creatives and its second is the close button.
        val layout = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val creatives = layout.getChildAt(0) as ViewGroup
        // The ad JSON has an image asset in primary and a video asset in secondary, so a count of
        // one means the video got no creative.
        assertEquals(1, creatives.childCount)
        val creative = creatives.getChildAt(0) as ImageView
        waitUntil { creative.drawable != null }

        creative.performClick()
        val link = shadowOf(server.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game", link.dataString)
        // Seven requests are the five above plus the click tracker and its event.
        waitUntil { server.server.requestCount >= 7 }

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // Dismissal is expected to clear the image that the creative was showing.
        assertNull(creative.drawable)
        assertEquals(listOf("success", "displayed", "clicked", "dismissed"), callback.events)

        // A new request releases the creatives of the one before
        server.request(ad)
        val held = (ad as FullScreenAd).controllers.values.single().view
        waitUntil { held.drawable != null }
        server.request(ad)
        assertNull(held.drawable)
    }
}
