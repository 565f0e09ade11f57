/*
 * Checks openExternalLink on the application. An ordinary web link is started unchanged. A Play
 * store details link is rewritten to a market link aimed at the store app, but only once the
 * package manager can resolve that market intent.
 */
package io.voodoo.ads.sdk

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import io.voodoo.ads.sdk.service.util.openExternalLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinksTest {

    @Test
    fun storeLinksOpenTheStoreAppWhenPresentOtherLinksGoAsGiven() {
        val app = RuntimeEnvironment.getApplication()
        app.openExternalLink("https://example.com/offer?id=7")
        // No resolve info is registered yet, so the link is expected to go out unchanged.
        assertEquals("https://example.com/offer?id=7", shadowOf(app).nextStartedActivity.dataString)

        val store = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                name = "StoreActivity"
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
            }
        }
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"))
        // Registering a resolver for this exact market intent is what makes the store app count as
        // present.
        shadowOf(app.packageManager).addResolveInfoForIntent(market, store)
        app.openExternalLink(TestAdServer.CLICK_URL)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=com.example.game", started.dataString)
        // The started intent is aimed at the resolved package, not left for any handler.
        assertEquals("com.android.vending", started.component!!.packageName)
    }
}
