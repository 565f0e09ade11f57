/*
 * Drives one banner through request, show, click and removal from the screen against the test
 * server. At each step it checks which requests reached the server and which callback events
 * arrived, in order. It then checks that a new request frees the previous creative's image.
 */
package io.voodoo.ads.sdk

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import io.voodoo.ads.sdk.service.SdkManagerImpl
import io.voodoo.ads.sdk.service.ad.BannerAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {

    @Test
    fun requestShowClickAndLeave() {
        val server = TestAdServer()
        server.startSdk()
        val ad = SdkManagerImpl.createBannerAd("home")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ad.getBannerView() as ViewGroup
        activity.setContentView(view)

        val callback = server.request(ad)
        // The first recorded request is the ad request, because startSdk has already taken the
        // sync.
        assertEquals("/ad?publisherId=pub-1&format=banner&suffix=home", server.server.takeRequest().path)

        ad.showAd()
        val creative = view.getChildAt(0) as ImageView
        // Five requests are the sync, the ad request and the three that the show sets off: media,
        // impression tracker and event.
        waitUntil { creative.drawable != null && server.server.requestCount >= 5 }
        assertEquals(
            setOf("GET /media.png", "GET /track/impression", "POST /event"),
            server.takeAll().toSet()
        )

        view.performClick()
        val link = shadowOf(server.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(TestAdServer.CLICK_URL, link.dataString)
        // Two more requests: the click tracker and its event.
        waitUntil { server.server.requestCount >= 7 }
        assertEquals(setOf("GET /track/click", "POST /event"), server.takeAll().toSet())

        // Replacing the content detaches the banner view, which is what reports the dismissal.
        activity.setContentView(android.view.View(activity))
        assertEquals(listOf("success", "displayed", "clicked", "dismissed"), callback.events)

        // A new request releases the creative it replaces
        server.request(ad)
        val held = (ad as BannerAd).controller!!.view
        waitUntil { held.drawable != null }
        server.request(ad)
        assertNull(held.drawable)
    }
}
